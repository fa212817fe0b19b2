/*
 * Two public strings, a budget id and its value, both null until filled.
 */
package com.taldalix.oriental.services.bean;

public class ServiceBudgetListResp {
    public String budget_id;
    public String budget_value;
}
