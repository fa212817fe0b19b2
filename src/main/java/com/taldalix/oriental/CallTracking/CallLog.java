/*
 * One call record: its id, time, number, type, status, key, duration and an integer send status.
 */
package com.taldalix.oriental.CallTracking;

public class CallLog {
    public int call_id;
    public String call_date_time;
    public String call_number;
    public String call_type_id;
    public String call_status_id;
    public String call_log_key;
    public String call_duration;
    public int send_status;
}
