/*
 * Wraps the fused location client to produce fixes on demand. The constructor builds a
 * high-accuracy request, runs a settings check and creates the callback, so startLocationUpdates
 * can be called straight away. Each result batch passes every non-null fix to the LocSuccess
 * listener, stores it as the global location, and then removes the updates, so one start yields at
 * most one batch. Because the callback reads the listener field when a batch arrives, a listener
 * set just after starting is still called.
 */
package com.taldalix.oriental.Utility;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.taldalix.oriental.Retrofit.LocSuccess;

public class LocationHelper {

    private Context mCtx;
    private FusedLocationProviderClient client;
    private LocationCallback mLocationCallback;
    private LocationRequest mLocationRequest;
    private LocSuccess locSuccessListener;

    public LocationHelper(Context context) {
        this.mCtx = context;
        client = LocationServices.getFusedLocationProviderClient(mCtx);
        settingRequest();
    }

    public void setLocSuccessListener(LocSuccess locSuccessListener) {
        this.locSuccessListener = locSuccessListener;
    }

    public void startLocationUpdates() {
        if (ContextCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(mCtx,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Updates are requested only when fine or coarse permission is granted; otherwise
            // nothing happens and the listener is never called. Results are delivered on the
            // calling thread's looper.
            client.requestLocationUpdates(mLocationRequest, mLocationCallback, Looper.myLooper());
        }
    }

    public void stopLocationUpdates() {
        client.removeLocationUpdates(mLocationCallback);
    }

    public void settingRequest() {
        mLocationRequest = LocationRequest.create();
        // Both intervals are in milliseconds: updates are wanted every 10 seconds, but are
        // accepted as often as every 5 seconds.
        mLocationRequest.setInterval(10000);
        mLocationRequest.setFastestInterval(5000);
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(mLocationRequest);
        builder.setAlwaysShow(false);

        SettingsClient settingsClient = LocationServices.getSettingsClient(mCtx);
        Task<LocationSettingsResponse> task = settingsClient.checkLocationSettings(builder.build());
        task.addOnCompleteListener(new OnCompleteListener<LocationSettingsResponse>() {
            @Override
            public void onComplete(@NonNull Task<LocationSettingsResponse> task) {
            }
        });

        mLocationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                Log.e("settingRequest", "mLocationCallback " + locationResult.getLocations().size());
                // A batch can hold several fixes. The listener is called once for each, and the
                // last one is the fix left as the global location.
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {
                        Log.e("settingRequest",
                                "mLocationCallback " + location.getLatitude() + " - " + location.getLongitude());
                        if (locSuccessListener != null) {
                            locSuccessListener.onSuccess(location);
                        }
                        Utils.getInstance().setGlobalLocation(location);
                    }
                }
                // Updates are removed after the first batch, so getting another fix needs another
                // startLocationUpdates call.
                stopLocationUpdates();
            }
        };

    }

}
