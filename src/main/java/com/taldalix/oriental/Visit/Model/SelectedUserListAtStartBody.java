/*
 * Pairs a user id with a to-do date, both held as text.
 */
package com.taldalix.oriental.Visit.Model;

public class SelectedUserListAtStartBody {

    public String user_id;
    public String todo_date;
}
