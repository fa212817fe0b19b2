/*
 * One travel mode; fare_per_km is a String, so any cost math must parse it first.
 */
package com.taldalix.oriental.Model;

public class TravelMode {
    public String mode_id;
    public String travel_mode;
    public String image_url;
    public String fare_per_km;
    public String company_id;
    public String status_id;
}
