/*
 * One dynamic field definition of seven Strings; view_status and mandatory_status must be compared
 * as text.
 */
package com.taldalix.oriental.Model;

public class ToDoDynamicFields {

    public String dynamic_field_id;
    public String client_order_type;
    public String title;
    public String description;
    public String view_status;
    public String mandatory_status;
    public String status_id;
}
