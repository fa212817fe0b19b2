/*
 * Groups three nested holders with public text fields. Client carries a client's enquiry totals,
 * Enquiry carries one enquiry's header, and Product carries one product line. The header covers
 * client contact, assignment, branch, status, dates and money, and the product line covers
 * quantity, measurements and prices. The outer class has no fields, so each part is a separate
 * object.
 */
package com.taldalix.oriental.Model;

/** The parts of a stored enquiry or order, as GetEnquiryByID returns them; all values are text. */
public class EnqByIdResp {

    /** The client's enquiry counts and amounts. */
    public static class Client {
        public String total_enq;
        public String closed_enq;
        public String lost_enq;
        public String grand_total;
        public String advance;
    }

    /**
     * The header of one enquiry: client contact, assigned and creating users, branch, status,
     * follow-up, closure and sale dates, and totals with discount, tax and advance.
     */
    public static class Enquiry {
        /**
         * These fields carry no name annotations. With Gson, which BaseActivity's client uses,
         * each field is filled from the key of exactly its name, capitals included, so renaming
         * DiscountType or TaxAmount would leave it null.
         */
        public String DiscountType;
        public String advance;
        public String assigned_user_id;
        public String branch_id;
        public String branch_name;
        public String client_email;
        public String client_id;
        public String client_location;
        public String client_mobile_number;
        public String client_name;
        public String comments;
        public String company_id;
        public String created_date;
        public String created_user_id;
        public String discount;
        public String discount_percentage;
        public String enquiry_status_name;
        public String expected_closure;
        /** "yyyy-MM-dd H:mm:ss" */
        public String follow_up_date;
        public String follow_up_date_left;
        public String full_name;
        public String grand_total;
        public String innvoice_id;
        public String last_updated_date;
        public String last_updated_date_left;
        public String priority_id;
        public String roundof;
        public String sale_date;
        public String sale_date_left;
        public String status_id;
        public String total_sale_value;
        public String total_tax;
        public String whatsapp_linked;
    }

    /**
     * One product line of an enquiry: product ids and text, quantity, measurements in feet, inch,
     * width, sqft and sqmt, unit, rate, prices with and without tax, tax amount and sale value.
     */
    public static class Product {
        public String TaxAmount;
        public String enquiry_products_id;
        public String product_id;
        public String product;
        public String product_type_no;
        public String quantity;
        public String rate;
        public String price;
        public String price_without_tax;
        public String sale_value;
        public String long_description;
        public String feet;
        public String inch;
        public String width;
        public String sqft_value;
        public String sqmt_value;
        public String uom;
    }
}
