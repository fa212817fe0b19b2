/*
 * Describes one call entry as eleven String fields, date-time and duration included, so their
 * format is left to whoever fills the object.
 */
package com.taldalix.oriental.Model;

public class SendCallBody {
    public String call_log_key;
    public String call_status_id;
    public String real_time_status;
    public String user_id;
    public String role_id;
    public String arrayindex;
    public String call_type_id;
    public String call_number;
    public String call_date_time;
    public String call_duration;
    public String company_id;
}
