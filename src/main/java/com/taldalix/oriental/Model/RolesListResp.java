/*
 * One role entry: id and name, both Strings.
 */
package com.taldalix.oriental.Model;

public class RolesListResp {
    public String role_id;
    public String role_name;
}
