/*
 * Holds a single text field, location; nothing else travels with it.
 */
package com.taldalix.oriental.Model;

public class DistanceResp {
    public String location;
}
