/*
 * Six String fields for a sign-up request; Password is capitalised, unlike the others.
 */
package com.taldalix.oriental.Model;

public class SignUpBody {
    public String company_full_name;
    public String Password;
    public String contact_name;
    public String primary_email;
    public String location_details;
    public String primary_contact;
}
