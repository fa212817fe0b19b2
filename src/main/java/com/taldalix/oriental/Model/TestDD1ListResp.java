/*
 * One option with user_dynamic_dropdown1 and name, both Strings.
 */
package com.taldalix.oriental.Model;

public class TestDD1ListResp {

    public String user_dynamic_dropdown1;
    public String name;
}
