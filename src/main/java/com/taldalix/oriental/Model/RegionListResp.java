/*
 * One region row with id, name and location, all Strings.
 */
package com.taldalix.oriental.Model;

public class RegionListResp {
    public String region_master_id;
    public String region_name;
    public String location;
}
