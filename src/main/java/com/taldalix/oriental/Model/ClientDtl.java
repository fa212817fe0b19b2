/*
 * Holds only the client's id and name, both kept as text.
 */
package com.taldalix.oriental.Model;

/** A stored client that already uses a mobile number. */
public class ClientDtl {
    public String client_id;
    public String client_name;
}
