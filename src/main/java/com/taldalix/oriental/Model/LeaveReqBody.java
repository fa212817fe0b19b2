/*
 * Flat set of public String fields for one leave request, with no constructor or checks, so any
 * field left unset stays null.
 */
package com.taldalix.oriental.Model;

public class LeaveReqBody {
    public String leave_request_master_id;
    public String user_id;
    public String company_id;
    public String leave_request_type_id;
    public String leave_request_status_id;
    public String from_date;
    public String to_date;
    public String comment;
    public String reason;
    public String status_id;
    public String Difference_In_Days;
    public String leave_from_date_status_id;
    public String leave_to_date_status_id;
    public String lid;
}
