/*
 * Holds one enquiry record as plain public fields: a comment, the client, the enquiry itself, its
 * documents and its product lines. Every value is a String, counts and money amounts included, so
 * any code doing arithmetic on grand_total, quantity or similar must parse it first and handle
 * blanks. The class has no methods, so all reading and writing happens directly on the fields.
 */
package com.taldalix.oriental.OrientalProduct;

import com.taldalix.oriental.Model.EnqByIdResp;

import java.util.List;

public class OrientalEnqByIdResp {
    public String comment;
    /**
     * client, enquiry and products take their types from the classes nested in EnqByIdResp in the
     * Model package, so code reading them gets those types, not the Client, Enquiry and Product
     * classes declared inside this class.
     */
    public EnqByIdResp.Client client;
    public EnqByIdResp.Enquiry enquiry;
    /**
     * Elements are typed only as Object, so nothing here fixes the shape of a document entry, and
     * callers must check the type before casting.
     */
    public List<Object> enquiry_docs;
    public List<EnqByIdResp.Product> products;

    /**
     * Non-static inner class, so creating one outside this class needs an enclosing
     * OrientalEnqByIdResp instance. It keeps client-level totals such as total_enq, closed_enq and
     * lost_enq next to the contact and location fields, all as text.
     */
    public class Client {
        public String AddContact;
        public String advance;
        public String assigned_user_id;
        public String client_branch;
        public String client_email;
        public String client_id;
        public String client_location;
        public String client_mobile_number;
        public String client_name;
        public String client_region_id;
        public String client_type_id;
        public String closed_enq;
        public String closed_prodts;
        public String comments;
        public String company_id;
        public String created_date;
        public String created_user_id;
        public String drop_down_1;
        public String drop_down_2;
        public String grand_total;
        public String last_check_in;
        public String lastfollow_up_date;
        public String lastupdate_date;
        public String lastupdated_user_id;
        /**
         * Coordinates are text and must be parsed to double before any distance or map use.
         */
        public String location_lat;
        public String location_lng;
        public String lost_enq;
        public String lost_prodts;
        public String opening_balance;
        public String status_id;
        public String text_box_1;
        public String text_box_2;
        public String total_enq;
        public String total_prodts;
        public String whatsapp_linked;
    }

    /**
     * Non-static inner class for the enquiry header. Each *_left field sits next to its matching
     * date field (for example follow_up_date and follow_up_date_left), and these are also plain
     * text.
     */
    public class Enquiry {
        public String DiscountType;
        public String Unopened_enquiry;
        public String advance;
        public String aging_date_left;
        public String assigned_user_id;
        public String balance;
        public String branch_id;
        public String branch_name;
        public String budget_id;
        public String budget_value;
        public String client_email;
        public String client_id;
        public String client_location;
        public String client_mobile_number;
        public String client_name;
        public String comment_name;
        public String comment_types_id;
        public String comments;
        public String company_id;
        public String created_date;
        public String created_user_id;
        public String currency_id;
        public String currency_shortform;
        public String currency_symbol;
        public String discount;
        public String discount_percentage;
        public String drop_down_1;
        public String drop_down_2;
        public String drop_down_3;
        public String drop_down_4;
        public String enq_type_id;
        public String enquiry_id;
        public String enquiry_status_id;
        public String enquiry_status_master_id;
        public String enquiry_status_name;
        public String expected_closure;
        public String expected_closure_left;
        public String follow_up_date;
        public String follow_up_date_left;
        public String full_name;
        public String grand_total;
        public String in_quot_count;
        public String innvoice_id;
        public String last_updated_date;
        public String last_updated_date_left;
        public String last_updated_user_id;
        public String priority_id;
        public String region_id;
        public String region_name;
        public String returned;
        public String roundof;
        public String sale_date;
        public String sale_date_left;
        public String source_id;
        public String source_name;
        public String status_id;
        public String substatus;
        public String substatus_name;
        public String tag_users_json;
        public String text_box_1;
        public String text_box_2;
        public String text_box_3;
        public String text_box_4;
        public String total;
        public String total_enq;
        public String total_products;
        public String total_sale_value;
        public String total_tax;
        public String updated_user;
        public String whatsapp_linked;
    }

    /**
     * Non-static inner class for one product line. price, rate, quantity and tax are strings, and
     * so are the feet, inch, width, sqft_value and sqmt_value measures; none of them is computed
     * here.
     */
    public class Product {
        public String TaxAmount;
        public String enquiry_products_id;
        public String feet;
        public String inch;
        public String long_description;
        public String price;
        public String price_without_tax;
        public String primary_unit_id;
        public String product;
        public String product_id;
        public String quantity;
        public String rate;
        public String returned;
        public String sale_value;
        public String serial_num;
        public String sqft_value;
        public String sqmt_value;
        public String status_id;
        public String tax;
        public String tax_mode;
        public String taxamountvalue;
        public String unit_name;
        public String uom;
        public String width;
    }
}
