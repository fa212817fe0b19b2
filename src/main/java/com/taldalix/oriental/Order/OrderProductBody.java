/*
 * Eight public text fields with no defaults; any the caller leaves unset stays null in the body.
 */
package com.taldalix.oriental.Order;

/** The body of the order screen's product search: by name or by item code. */
public class OrderProductBody {
    public String company_id;
    public String limit;
    public String flag;
    public String region_id;
    public String branch_id;
    public String user_id;
    public String Client_Name_For_Search;
    public String item_code_for_search;
}
