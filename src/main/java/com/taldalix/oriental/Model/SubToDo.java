package com.taldalix.oriental.Model;

public class SubToDo {
    public String company_id;
    public String todo_master_id;
    public String todo_slave_id;
    public String todo_status_id;
    public String title;
    public String updated_date;
    public String created_date;
    public String updated_user_id;
    public String created_user_id;
    public String status_id;
    public String todo_datetime;
}
