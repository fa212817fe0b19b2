/*
 * One priority entry with priority_id and priority_name plus company and status, all Strings.
 */
package com.taldalix.oriental.Model;

public class ToDoPriority {

    public String priority_id;
    public String priority_name;
    public String company_id;
    public String status_id;
}
