/*
 * Holds one client search result as five public strings, all set once by the constructor. Nothing
 * checks them, so any of them may be null or empty.
 */
package com.taldalix.oriental.bean;

/** A client found by the client search: id, name, location, mobile number and email. */
public class ClientlistsearchBean {
    public String clientid;
    public String clientname;
    public String clientlocation;
    public String clientphonenumber;
    public String clientemail;

    public ClientlistsearchBean(String clientid, String clientname, String clientlocation, String clientphonenumber, String clientemail) {
        this.clientid = clientid;
        this.clientname = clientname;
        this.clientlocation = clientlocation;
        this.clientphonenumber = clientphonenumber;
        this.clientemail = clientemail;
    }
}
