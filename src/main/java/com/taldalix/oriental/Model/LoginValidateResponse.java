/*
 * Wraps the login-check reply: a nested Credencial record of user and company fields plus a
 * separate auth String. Unlike LoginResponse, every Credencial field, ids and status included, is
 * a String, so the two cannot be copied field for field without conversion.
 */
package com.taldalix.oriental.Model;

public class LoginValidateResponse {

    /**
     * Stays null if never set, so reading credencial.user_id needs a null check first.
     */
    public Credencial credencial;
    public String auth;

    /**
     * Non-static inner class, so creating one by hand needs an outer instance.
     */
    public class Credencial{
        public String user_id;
        public String company_id;
        public String full_name;
        public String email;
        public String password;
        public String contact;
        public String user_code;
        public String designation;
        public String role;
        public String role_name;
        public String user_logo;
        public String region_id;
        public String region_name;
        public String default_region_id;
        public String reporting;
        public String reporting_user_name;
        public String branch_id;
        public String branch_name;
        public String enable_mail_report;
        public String status_id;
        public String dprt_id;
        public String business_nature_id;
        public String company_full_name;
        public String designation_name;
        public String otp_status;
        public String settings_pricing_types_id;

        public String dprt_name;
        public String no_users;
        public String currency_id;
        public String currency_symbol;
        public String br_currency_id;
        public String br_currency_symbol;
        public String currency_shortform;
        public String status_cmp;
        public String financial_month_id;
        public String user_dd_1;
        public String user_dd_2;

        public String text_box_1;
        public String text_box_2;
        public String logo_uuid;
    }
}
