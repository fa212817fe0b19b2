/*
 * Sign-up reply with result, company_id and user_id, all Strings.
 */
package com.taldalix.oriental.Model;

public class SignUpResp {

    public String result;
    public String company_id;
    public String user_id;
}
