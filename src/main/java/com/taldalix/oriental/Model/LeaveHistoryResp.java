/*
 * Holds a leave-history result as two lists: one Datum row per request and GridSummery rows with
 * totals. Every value, ids, dates and day figures included, is kept as a String, and the classes
 * have no logic, so callers read the public fields directly.
 */
package com.taldalix.oriental.Model;

import java.util.List;

public class LeaveHistoryResp {
    public List<Datum> data;
    public List<GridSummery> grid_summery;

    /**
     * Non-static inner class, so building one by hand needs an enclosing instance, as in resp.new
     * Datum().
     */
    public class Datum{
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
        public String full_name;
        public String designation_name;
        public String leave_request_type_name;
        public String leave_request_status_name;
        public String from_date_status_name;
        public String to_date_status_name;
        public String leave_from_date_status_id;
        public String leave_to_date_status_id;
        public String Difference_In_Days;
    }

    /**
     * Every summary value is a String, so any sum or comparison needs parsing first.
     */
    public class GridSummery{
        public String All_count;
        public String Approved;
        public String Rejected;
        public String Waitlist;
        public String LopL;
        public String SpecialL;
        public String CasualL;
        public String LongL;
        public String SickL;
    }
}
