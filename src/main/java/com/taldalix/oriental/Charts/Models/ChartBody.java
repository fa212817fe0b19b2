/*
 * Holds the company, user, type, region, branch and date-range strings for a chart request.
 */
package com.taldalix.oriental.Charts.Models;

public class ChartBody
{
    public String company_id;
    public String To_date;
    public String S_FromDate;
    public String user_id;
    public String type_id;
    public String region_id;
    public String branch_id;
}
