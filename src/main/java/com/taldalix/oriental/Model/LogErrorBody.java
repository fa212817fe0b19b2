/*
 * Six public String fields describing one error entry; any field left unset stays null.
 */
package com.taldalix.oriental.Model;

public class LogErrorBody {
    public String module;
    public String message;
    public String username;
    public String user_id;
    public String company_id;
    public String company;
}
