/*
 * Callback that receives latitude, longitude and address, all as strings.
 */
package com.taldalix.oriental.Retrofit;

public interface LocSuccessListener {
    void onSuccess(String lat,String lng,String address);
}
