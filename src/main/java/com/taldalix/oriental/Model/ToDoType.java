/*
 * One to-do type entry with id, type_name, company and status, all Strings.
 */
package com.taldalix.oriental.Model;

public class ToDoType {

    public String todo_type_id;
    public String type_name;
    public String company_id;
    public String status_id;
}
