/*
 * Holds the filter and sort criteria for an enquiry list request: strings for single choices, and
 * lists for multi-select filters. EnquiryFr reads it from the shared Utils instance, logs it as
 * JSON and sends it with the request.
 */
package com.taldalix.oriental.Enquiry;

import java.util.List;

public class EnquiryListBody
{
    public String client_id_enq_list;
    public String S_today_followup_list;
    public String S_CustromerCompany;
    public String S_FromDate;
    public String S_ToDate;
    public String S_DateRangeMode;
    public String S_Login_User_ID;
    public String S_FollowUpDate;
    public String S_ClosureDate_Sort_By;
    public String S_FollowUpDate_Sort_By;
    public String S_Updated_Sort_By;
    public String sort_type;
    public String S_ORDERBY;
    public String S_comment;

    /**
     * Each of these lists can hold several selected values at once.
     */
    public List<String> S_region;
    public List<String> S_assigned;
    public List<String> S_enquirystatus;
    public List<String> S_SearchHWC;


    public String save_search_sort_code;

}
