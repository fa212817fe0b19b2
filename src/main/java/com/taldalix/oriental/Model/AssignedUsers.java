/*
 * Pairs a user id with the full name shown for that user.
 */
package com.taldalix.oriental.Model;

/** A user an enquiry or order can be assigned to. */
public class AssignedUsers {
    public String user_id;
    public String full_name;
}
