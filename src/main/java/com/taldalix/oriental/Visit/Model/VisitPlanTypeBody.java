/*
 * Three text fields and nothing else; unset ones stay null.
 */
package com.taldalix.oriental.Visit.Model;

public class VisitPlanTypeBody {

    public String General_type_dd;
    public String Target_type_dd;
    public String vw_client;
}
