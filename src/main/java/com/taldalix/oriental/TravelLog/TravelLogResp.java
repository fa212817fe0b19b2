/*
 * Holds a travel log response as nested plain fields: travel wraps a travel_data list of
 * TravelData rows. Every row value is a String, including distances, fare_per_km and the
 * coordinates, so any fare or distance arithmetic must parse them first.
 */
package com.taldalix.oriental.TravelLog;

import java.util.List;

public class TravelLogResp {
    public Travel travel;

    /**
     * Both nested classes are non-static, so each instance is tied to an enclosing TravelLogResp.
     */
    public class Travel {
        public List<TravelData> travel_data;
    }

    public class TravelData {
        public String actual_date_time;
        public String actual_distance;
        public String check_in_out_id;
        public String check_name;
        public String check_type_id;
        public String checkinout_uid;
        public String client_id;
        public String client_name;
        public String comments;
        public String company_id;
        public String distance;
        public String edit_status;
        public String edited_distance;
        public String extra_expense;
        public String fare_per_km;
        public String full_name;
        public String lat;
        public String linked_with_id;
        public String lng;
        public String location;
        public String status_id;
        public String system_date_time;
        public String time_diff;
        public String travel_mode;
        public String travelmode_type;
        public String user_id;
        public String visit_mode_id;
        public String visit_type_id;
    }
}
