/*
 * Carries the signed-in user's profile together with company settings and a set of boolean feature
 * switches. Field types are mixed: user_id and company_id are int here, while region_id and
 * branch_id are String, so comparing across them needs conversion.
 */
package com.taldalix.oriental.Model;

public class LoginResponse {

    /**
     * As an int, an absent value reads as 0, not null, so 0 cannot be told apart from unset.
     */
    public int user_id;
    public int company_id;
    public String full_name;
    public String email;
    public String password;
    public String contact;
    public String user_code;
    public int designation;
    public String designation_name;
    public String role_name;
    public String role;
    public String user_logo;
    public String region_id;
    public String region_name;
    public String default_region_id;
    public String reporting_user_name;
    public String branch_id;
    public String branch_name;
    public String first_name;
    public String enable_mail_report;
    public int status_id;
    public int on_duty_code;
    /**
     * Boolean switches default to false when never assigned, so a missing flag reads as turned
     * off.
     */
    public boolean CHECKIN_OUT;
    public boolean ERROR_LOG;
    public boolean LEAVE_APPROVE;
    public boolean call_track;
    public boolean new_order;
    public boolean edit_order;
    public boolean vw_order;
    public String b2bb2c;
    public boolean sub_todo;
    public boolean target_module_status;
    public String business_nature_id;
    public String company_full_name;
    public int GEN_QUOT_status;
    public String GEN_QUOT_description;
    public String dprt_id;
    public boolean TODO_TYPE_TARGET;
    public boolean TODO_TYPE_GENERAL;
    public boolean APP_UPDATE;
    /**
     * Versions are raw Strings, so comparing them needs parsing first; plain String order puts
     * "10" before "9".
     */
    public String todo_app_version_playstore;
    public String todo_app_version_drive;
    public String lite_app_version_drive;
    public boolean vw_client;
    public boolean gps_track;
    public boolean products;
    public String otp_status;
    public String no_users;
    public String settings_pricing_types_id;
    public String currency_id;
    public String currency_symbol;
    public String br_currency_id;
    public String br_currency_symbol;
    public String currency_shortform;
    public String status_cmp;
    public boolean stock_status;
    public String financial_month_id;
    public boolean add_client;
    public boolean edit_client;
    public String text_box_1;
    public String text_box_2;
    public String user_dd_1;
    public String user_dd_2;
    public String app_number;
    public String firebase_key;
    public boolean vw_enquiry;
    public boolean edit_enquiry;
    public boolean new_enquiry;
    public int reporting;
    public boolean view_report;
    public boolean view_user_manag_status;
    public boolean on_off_duty;
    public boolean notification_status;
    public String logo_uuid;
    public boolean vw_service;
}
