/*
 * One to-do mode entry: id, name, company and status, all Strings.
 */
package com.taldalix.oriental.Model;

public class ToDoMode {

    public String mode_id;
    public String mode_name;
    public String company_id;
    public String status_id;
}
