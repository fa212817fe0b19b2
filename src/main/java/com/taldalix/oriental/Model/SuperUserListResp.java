/*
 * One user record of 31 String fields, the same set as OrderAdvancedSearch.User, but in a separate
 * class, so changing one leaves the other as it is.
 */
package com.taldalix.oriental.Model;

public class SuperUserListResp {

    public String user_id;
    public String company_id;
    public String full_name;
    public String password;
    public String email;
    public String contact;
    public String user_code;
    public String mobile_fcm_token;
    public String web_fcm_token;
    /**
     * designation is a String here but an int in LoginResponse, so values copied across need
     * conversion.
     */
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
