/*
 * Wraps one list of ReportingUser rows.
 */
package com.taldalix.oriental.Model;

import java.util.List;

public class ReportingUsers {

    public List<ReportingUser> reporting_users;

    public class ReportingUser {
        public String user_id;
        public String full_name;
        public String reporting;
        /**
         * Defaults to false and is the only non-String field in the row.
         */
        public boolean isChecked;
    }

}
