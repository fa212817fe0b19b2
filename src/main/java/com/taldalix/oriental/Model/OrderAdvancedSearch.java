/*
 * Bundles seven lists of lookup rows used for searching orders: client types, regions, users,
 * enquiry statuses, dynamic fields, priorities and saved sort choices. Each list holds instances
 * of one non-static inner class, and every inner field is a String, including count and status
 * flags such as view_status.
 */
package com.taldalix.oriental.Model;

import java.util.List;

public class OrderAdvancedSearch {

    public List<ClientType> client_types;
    public List<ClientRegion> client_region;
    public List<User> users;
    public List<EnqStatu> enq_status;
    public List<Dynamic> dynamic;
    public List<Priority> priority;
    public List<SaveSearchSort> save_search_sort;

    /**
     * count is a String; parse it before adding or comparing totals.
     */
    public class ClientType {
        public String type_id;
        public String type_name;
        public String company_id;
        public String status_id;
        public String types;
        public String count;
    }

    public class ClientRegion {
        public String region_master_id;
        public String region_name;
        public String location;
        public String company_id;
        public String currency_id;
        public String status_id;
        public String created_date;
        public String last_updated_date;
    }

    /**
     * Same 31 fields, in the same order, as SuperUserListResp, but a separate class, so a change
     * to one is not seen by the other.
     */
    public class User {
        public String user_id;
        public String company_id;
        public String full_name;
        public String password;
        public String email;
        public String contact;
        public String user_code;
        public String mobile_fcm_token;
        public String web_fcm_token;
        public String designation;
        public String role;
        public String user_logo;
        public String region_id;
        public String default_region_id;
        public String reporting;
        public String branch_id;
        public String text_box_1;
        public String user_dd_1;
        public String user_dd_2;
        public String text_box_2;
        public String enable_mail_report;
        public String status_id;
        public String created_date;
        public String created_user_id;
        public String last_updated_date;
        public String last_updated_user_id;
        public String otp;
        public String mobile_fcm_time;
        public String web_fcm_time;
        public String otp_status;
        public String otp_updated_date;
    }

    public class EnqStatu {
        public String enquiry_master_id;
        public String enquiry_status_id;
        public String enquiry_status_name;
        public String company_id;
        public String status_id;
        public String count;
    }

    public class Dynamic {
        public String dynamic_field_id;
        public String client_order_type;
        public String title;
        public String description;
        public String view_status;
        public String mandatory_status;
        public String status_id;
    }

    public class Priority {
        public String priority_id;
        public String name;
        public String status_id;
        public String company_id;
    }


    public class SaveSearchSort {
        public String save_search_sort_code;
        public String save_search_sort_name;
        public String advanced_search_code;
    }
}
