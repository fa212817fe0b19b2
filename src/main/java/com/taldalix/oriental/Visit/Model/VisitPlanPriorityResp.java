/*
 * Pairs a priority id with its priority name, both kept as text.
 */
package com.taldalix.oriental.Visit.Model;

public class VisitPlanPriorityResp {

    public String priority_id;
    public String priority_name;
}
