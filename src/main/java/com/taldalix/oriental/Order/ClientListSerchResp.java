/*
 * Four public text fields; ClintListSearchInOrderAdapter binds each to one text view of a row.
 */
package com.taldalix.oriental.Order;

/** One client of the order screen's client search; a row shows its name, location, mobile and id. */
public class ClientListSerchResp {
    public String client_id;
    public String client_name;
    public String client_location;
    public String client_mobile_number;
}
