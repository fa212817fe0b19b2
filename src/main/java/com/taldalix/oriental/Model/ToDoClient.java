/*
 * One client record of 35 String fields covering contact details, enquiry and product counts,
 * balances and location.
 */
package com.taldalix.oriental.Model;

public class ToDoClient {

    public String company_id;
    public String client_id;
    public String client_type_id;
    public String comments;
    public String created_user_id;
    public String created_date;
    public String client_region_id;
    public String status_id;
    public String lastupdate_date;
    public String lastupdated_user_id;
    public String client_name;
    public String client_email;
    public String drop_down_1;
    public String drop_down_2;
    public String text_box_1;
    public String text_box_2;
    public String client_mobile_number;
    public String client_location;
    public String client_branch;
    public String assigned_user_id;
    /**
     * Money and count fields such as grand_total, advance and total_enq are Strings too, so sums
     * need parsing.
     */
    public String grand_total;
    public String AddContact;
    public String total_prodts;
    public String lost_prodts;
    public String closed_prodts;
    public String total_enq;
    public String lost_enq;
    public String closed_enq;
    public String advance;
    public String opening_balance;
    /**
     * location_lat and location_lng are Strings; Double.parseDouble throws NumberFormatException
     * on an empty value and NullPointerException on null, so check before parsing.
     */
    public String location_lat;
    public String location_lng;
    public String last_check_in;
    public String lastfollow_up_date;
    public String whatsapp_linked;
}
