/*
 * Filter and sort settings for an order-list query: single choices are Strings and multi-choice
 * filters, namely S_assigned, S_enquirystatus, S_SearchHWC and S_region, are List<String>. Lists
 * left unset are null, not empty, so code that builds the body must decide which to fill.
 */
package com.taldalix.oriental.Model;

import java.util.List;

public class OrderListBody {
    public String S_Login_User_ID;
    public String S_ORDERBY;
    public String S_FollowUpDate_Sort_By;
    public String S_Updated_Sort_By;
    public List<String> S_assigned;
    public String S_CustromerCompany;
    public String S_FollowUpDate;
    public String S_DateRangeMode;
    public String S_FromDate;
    public String S_ToDate;
    public List<String> S_enquirystatus;
    public List<String> S_SearchHWC;
    public String S_Invoice;
    public String S_today_followup_list;
    public List<String> S_region;
    public String client_id_enq_list;
    public String sort_type;
    public String save_search_sort_code;
    public String S_ClosureDate_Sort_By;
}
