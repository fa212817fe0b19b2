/*
 * Pairs a branch master id with its branch name, both as text.
 */
package com.taldalix.oriental.Model;

public class BranchListResp {
    public String branch_master_id;
    public String branch_name;
}
