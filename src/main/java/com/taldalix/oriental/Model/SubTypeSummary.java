/*
 * One target summary row; sum_target and sum_target_achieved are Strings and need parsing before
 * comparison.
 */
package com.taldalix.oriental.Model;

public class SubTypeSummary {
    public String t_name;
    public String c_id;
    public String sum_target;
    public String sum_target_achieved;
    public String dprt_id;
    public String s_name;
}
