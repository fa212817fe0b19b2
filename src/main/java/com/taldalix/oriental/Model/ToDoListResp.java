/*
 * Carries a to-do list reply: summary counts, the to-do rows in CList, and Group_wise entries that
 * each hold a list of per-user groupings. Group_wise_branch, Group_wise_region and Group_wise_dprt
 * are declared, but no field here uses those types, so only per-user grouping is reachable from
 * this object.
 */
package com.taldalix.oriental.Model;

import java.util.List;

public class ToDoListResp {
    public List<TodoTypeSummery> todo_type_summery;
    public List<CList> list;
    public List<Group_wise> Group_wise;

    /**
     * Every summary count is a String, so parse before showing or adding.
     */
    public class TodoTypeSummery {
        public String target;
        public String Activity;
        public String Todays_count;
        public String Visit;
        public String General;
        public String hot_count;
        public String cold_count;
        public String warm_count;
        public String open_count;
        public String closed_count;
        public String All_count;
        public String Client;
        public String pending_count;
        public String imidiate_count;
    }

    public class CList {
        /**
         * Defaults to false and is the only boolean in the row.
         */
        public boolean isChecked;
        public String todo_master_id;
        public String todo_type_id;
        public String company_id;
        public String todo_mode_id;
        public String mode_name;
        public String assigned_user_id;
        public String full_name;
        public String client_id;
        public String client_name;
        public String client_location;
        public String comments;
        public String title;
        public String prority_id;
        public String priority_name;
        public String todo_datetime;
        public String todo_status_id;
        public String status_name;
        public String created_date;
        public String created_user_id;
        public String updated_date;
        public String updated_user_id;
        public String status_id;
        public String cre_full_name;
        public String type_name;
    }

    /**
     * Wraps a single list, so user groups sit one level deeper than the other lists.
     */
    public class Group_wise {

        public List<Group_wise_user> Group_wise_user;
    }

    public class Group_wise_user {
        public String assigned_user_id;
        public String grp_count;
        public String full_name;
    }

    public class Group_wise_branch {
        public String branch_id;
        public String grp_count;
        public String branch_name;
    }

    public class Group_wise_region {
        public String region_id;
        public String grp_count;
        public String region_name;
    }

    public class Group_wise_dprt {
        public String dprt_id;
        public String grp_count;
        /**
         * dprt_name is a List<Object>, unlike the String names in the other group classes.
         */
        public List<Object> dprt_name;
    }
}
