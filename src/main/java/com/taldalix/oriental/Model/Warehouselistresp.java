/*
 * Pairs a warehouse code with its warehouse name, both kept as text.
 */
package com.taldalix.oriental.Model;

public class Warehouselistresp {
    public String warehouse_code;
    public String warehouse_name;
}
