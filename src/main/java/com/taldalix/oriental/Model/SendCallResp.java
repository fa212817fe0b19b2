/*
 * Repeats all eleven SendCallBody fields, adds client_contact_id and client_name, and carries four
 * int totals.
 */
package com.taldalix.oriental.Model;

public class SendCallResp {
    public String call_log_key;
    public String client_contact_id;
    public String client_name;
    public String role_id;
    public String user_id;
    public String arrayindex;
    public String call_status_id;
    public String call_type_id;
    public String call_number;
    public String call_date_time;
    public String call_duration;
    public String company_id;
    public String real_time_status;
    /**
     * These four ints read 0 when never set, unlike the String fields, which read null.
     */
    public int CLIENT_CALLS;
    public int CALL_CENTER;
    public int NO_CALLS;
    public int ALL_CALLS;
}
