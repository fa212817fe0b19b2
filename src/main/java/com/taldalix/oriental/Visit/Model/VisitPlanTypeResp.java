/*
 * Pairs a to-do type id with its type name, both as text.
 */
package com.taldalix.oriental.Visit.Model;

public class VisitPlanTypeResp {

    public String todo_type_id;
    public String type_name;
}
