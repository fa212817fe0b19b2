/*
 * Holds two status ids and a status name, all as text.
 */
package com.taldalix.oriental.Visit.Model;

public class VisitPlanStatusResp {

    public String todo_status_id;
    public String status_id;
    public String status_name;
}
