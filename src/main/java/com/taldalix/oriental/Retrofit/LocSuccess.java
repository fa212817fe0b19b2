/*
 * Callback that receives a single Android Location object.
 */
package com.taldalix.oriental.Retrofit;

import android.location.Location;

public interface LocSuccess {
    void onSuccess(Location location);
}
