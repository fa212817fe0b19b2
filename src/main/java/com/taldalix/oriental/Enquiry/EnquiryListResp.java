/*
 * Holds one page of the enquiry list reply: the rows in data, label/total pairs in summary, and
 * top-level counters. Every value, including amounts, dates and counts, is a string, so callers
 * parse numbers and dates themselves. EnquiryFr starts with an empty instance whose data is an
 * empty list, hands it to the adapter, and then passes each reply to the adapter.
 */
package com.taldalix.oriental.Enquiry;

import java.util.List;

public class EnquiryListResp
{
   /**
    * The adapter reads its rows from here; a reply without this field leaves it null.
    */
   public List<Datum> data;
   public List<Summary>summary;

    /**
     * Counters for the whole query, not for the rows on this page.
     */
    public String month;
    public String quarter;
    public String closed;
    public String pending;
    public String upcoming;
    public String balance;
    public String week;
    public String bal_upcoming;
    public String bal_pending;
    public String closed_balance;
    public String tdyclosure;
    public String ystrdayupdate;
    public String updatetdy;
    public String followups;

    /**
     * A label paired with its total, both kept as text.
     */
    public class Summary
    {
        public String total;
        public String summary;
    }


    /**
     * One enquiry row with its client, status, follow-up, ownership, region, branch, custom fields
     * and money totals.
     */
    public class Datum
    {
      public String enquiry_id;
      public String client_id;
      public String client_name;
      public String client_mobile_number;
      public String client_location;
      public String client_email;
      public String priority_id;
      /**
       * Budget and currency appear both as ids and, further down, as resolved names and symbols.
       */
      public String budget_value;
      public String budget_id;
      public String currency_id;
      public String enquiry_status_id;
      public String enquiry_status_name;
      public String enquiry_status_master_id;
      public String follow_up_date;
      public String last_updated_date;
      public String created_date;
      public String created_user_id;
      public String assigned_user_id;
      public String region_id;
      public String branch_id;
      public String company_id;
      public String last_updated_user_id;
      public String comments;
      public String full_name;
      public String currency_shortform;
      public String region_name;
      public String branch_name;
        public String updated_user;
        public String drop_down_1;
        public String drop_down_2;
        public String drop_down_3;
        public String drop_down_4;
        /**
         * Money fields are strings, so arithmetic on them needs parsing first, and an empty string
         * fails to parse.
         */
        public String total_sale_value;
        public String innvoice_id;
        public String text_box_1;
        public String text_box_2;
        public String text_box_3;
        public String text_box_4;
        public String source_id;
        public String status_id;
        public String substatus;
        public String expected_closure;
        public String substatus_name;
        public String source_name;
        public String comment_types_id;
        public String whatsapp_linked;
        public String tag_users_json;
        /**
         * The _left fields sit next to the matching date fields; their contents come from the
         * server as text.
         */
        public String follow_up_date_left;
        public String aging_date_left;
        public String sale_date;
        public String sale_date_left;
        public String last_updated_date_left;
        public String comment_name;
        public String expected_closure_left;
        public String currency_symbol;
        public String Unopened_enquiry;
        public String total_products;
        public String grand_total;
        public String discount;
        public String total;
        public String total_enq;
        /**
         * DiscountType and discount_percentage say how discount applies; the client does no
         * discount math.
         */
        public String DiscountType;
        public String total_tax;
        public String discount_percentage;
        public String roundof;
        public String order_check;
        public String in_quot_count;
        public String advance;
        public String returned;
        public String balance;
    }
}
