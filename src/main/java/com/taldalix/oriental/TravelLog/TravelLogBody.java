/*
 * Request fields for a travel log query, all strings: date range, company, user, branch and
 * region.
 */
package com.taldalix.oriental.TravelLog;

public class TravelLogBody {
    public String ToDate;
    public String company_id;
    public String date;
    public String user_id;
    public String FromDate;
    public String branch;
    public String region;
}
