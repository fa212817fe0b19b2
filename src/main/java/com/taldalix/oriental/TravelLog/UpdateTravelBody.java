/*
 * Carries an edited distance and edit status for one check_in_out_id, all as strings.
 */
package com.taldalix.oriental.TravelLog;

public class UpdateTravelBody {
    public String check_in_out_id;
    public String edit_status;
    public String edited_distance;
}
