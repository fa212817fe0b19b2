package com.taldalix.oriental.Model;

/**
 * Plain lookup row.
 */
public class ToDoStatus {

    public String todo_status_id;
    public String status_name;
    public String company_id;
    public String status_id;
}
