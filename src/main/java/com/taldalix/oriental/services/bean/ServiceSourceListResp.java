/*
 * Two public strings, a source id and its name, both null until filled.
 */
package com.taldalix.oriental.services.bean;

public class ServiceSourceListResp {
    public String source_id;
    public String source_name;
}
