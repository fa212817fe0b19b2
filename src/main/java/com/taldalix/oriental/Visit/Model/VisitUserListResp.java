/*
 * Wraps a list of users, each a user id with a full name.
 */
package com.taldalix.oriental.Visit.Model;

import java.util.List;

public class VisitUserListResp {

    public List<User> users;

    public static class User {
        public String user_id;
        public String full_name;
    }
}
