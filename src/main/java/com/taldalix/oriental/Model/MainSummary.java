/*
 * Three String values, heading, count and amount, with no logic.
 */
package com.taldalix.oriental.Model;

public class MainSummary {

    public String HEADING;
    public String COUNT;
    public String AMOUNT;
}
