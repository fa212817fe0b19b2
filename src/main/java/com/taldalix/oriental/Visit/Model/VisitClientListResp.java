/*
 * One client of a visit list, with its last check-in and to-do time as text.
 */
package com.taldalix.oriental.Visit.Model;

public class VisitClientListResp {

    public String client_id;
    public String client_name;
    public String client_location;
    public String last_check_in;
    public String todo_datetime;
}
