/*
 * Holds one target's figures as ints in a fixed scheme: each of q1 to q4 has _A, _B and _C values,
 * matching _ach values, a _target and an _achiv total, with To_target and t_achiev beside them.
 * The fields are declared in no set order, so look them up by name; unset ints read 0.
 */
package com.taldalix.oriental.Model;

import java.util.List;

public class TargetResp {
    public List<String> months;
    public int q4_A;
    public int q4_A_ach;
    public int q4_target;
    public int t_achiev;
    public int q2_A;
    public int q1_achiv;
    public int q3_C_ach;
    public int q3_target;
    public int q3_A_ach;
    public int q2_achiv;
    public int q1_C;
    public int q2_target;
    public int q1_B_ach;
    public int q4_C_ach;
    public int q2_C_ach;
    public int q2_B;
    public int q2_C;
    public String target_name;
    public String image_uuid;
    public int q4_B;
    public int q3_A;
    public int q3_C;
    public int q1_C_ach;
    public int q4_C;
    public int To_target;
    public int q2_B_ach;
    public int q4_B_ach;
    public int q3_B;
    public String target_type_id;
    public int q1_A_ach;
    public int q1_A;
    public int q3_B_ach;
    public int q1_target;
    public int q2_A_ach;
    public int target_settings;
    public int q4_achiv;
    public int q3_achiv;
    public int q1_B;
    public int weightage;
}
