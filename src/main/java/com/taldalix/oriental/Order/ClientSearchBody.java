/*
 * Five public text fields with no defaults; any left unset stays null.
 */
package com.taldalix.oriental.Order;

/** The body of the order screen's client search. */
public class ClientSearchBody {
    public String Client_Name_For_Search;
    public String company_id;
    public String limit;
    public String flag;
    public String user_id;
}
