/*
 * A plain pair of string id and name, read and written through getters and setters. Both start out
 * null.
 */
package com.taldalix.oriental.bean;

/** An id and a name, one row of a picker list (branch, source, budget, assigned user). */
public class CommonClass {
    private String itemId;
    private String itemName;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
