/*
 * One travel type row; count, the audit dates and the user ids are all Strings, and the class has
 * no logic.
 */
package com.taldalix.oriental.Model;

public class TravelType {

    public String company_id;
    public String travelmode_type;
    public String travelmode_type_id;
    public String status_id;
    public String created_user_id;
    public String created_date;
    public String last_updated_user_id;
    public String last_updated_date;
    public String count;
}
