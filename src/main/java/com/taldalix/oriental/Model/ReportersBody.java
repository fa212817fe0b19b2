/*
 * Report query parameters, all Strings; the range pairs S_FromDate with To_date, two differently
 * styled names.
 */
package com.taldalix.oriental.Model;

public class ReportersBody {

    public String company_id;
    public String service_user_id;
    public String user_id;
    public String user_branch_id;
    public String user_region_id;
    public String S_FromDate;
    public String To_date;
    public String ass_crea_user_id;
}
