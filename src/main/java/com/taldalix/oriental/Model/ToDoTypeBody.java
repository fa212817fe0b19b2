/*
 * Three String settings; vw_client is a String here though LoginResponse keeps it as a boolean.
 */
package com.taldalix.oriental.Model;

public class ToDoTypeBody {
    public String vw_client;
    public String General_type_dd;
    public String Target_type_dd;
}
