/*
 * Pairs a mode id with its mode name, both kept as text.
 */
package com.taldalix.oriental.Visit.Model;

public class VisitPlanModeResp {

    public String mode_id;
    public String mode_name;
}
