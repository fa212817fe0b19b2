/*
 * Finds the device's position, turns it into an address and shows both in a non-cancelable dialog
 * with a map, then passes the result to a LocSuccessListener when the user taps Continue. Fixes
 * reach getAddress from a cached global location, a one-shot fused request through LocationHelper,
 * a one-shot LocationManager listener on the network and GPS providers, or the GPS provider's last
 * known fix. getAddress rounds each fix into the shared lat and log fields, geocodes it or falls
 * back to a server lookup that fills strAddress later, and refreshes the dialog, whose map redraws
 * from those same fields. The constructor has to run first, because every later call uses the
 * dialog views and the location manager it sets up.
 */
package com.taldalix.oriental.Utility;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.gson.JsonElement;
import com.taldalix.oriental.Model.DistanceResp;
import com.taldalix.oriental.Model.LogErrorBody;
import com.taldalix.oriental.R;
import com.taldalix.oriental.Retrofit.LocSuccess;
import com.taldalix.oriental.Retrofit.LocSuccessListener;
import com.taldalix.oriental.activity.BaseActivity;
import com.taldalix.oriental.session.SessionLite;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnMapReadyCallback so that showLocationDialog can pass this object to getMapAsync and
 * have onMapReady draw the current lat and log.
 */
public class GpsLocation implements OnMapReadyCallback {

    /**
     * Prefixes the module name sent by errorLog and tags the log lines written by the server
     * callbacks.
     */
    private static final String TAG = "GpsLocation";
    private static final long MIN_DISTANCE_CHANGE = 0;
    private static final long MIN_TIME_BW_UPDATES = 10;
    private final static int MIN_DECIMAL = 3; //** Three point decimals

    /**
     * The dialog and its views are built once by initLocationDialog and reused by every later
     * showLocationDialog call.
     */
    private Dialog locationDialog;
    private LocationManager mLocationManager;
    private LocationListener locationListener;
    private TextView txtAccuracy;
    private TextView txtLocation;
    private Button btnLocationMgr;
    private Button btnRetry;
    private Button btnContinue;
    private AVLoadingIndicatorView avlProgress;

    /**
     * Hold the last fix, rounded to MIN_DECIMAL places. They are reset to 0.0 before each lookup
     * and are also what Continue reports, so 0.0 can mean that no fix has arrived yet.
     */
    private Double lat;
    private Double log;
    /**
     * Address text shown in the dialog and passed to the listener. It comes from the geocoder,
     * from a mock or unknown placeholder, or later from the asynchronous server lookup.
     */
    private String strAddress;

    private boolean isLocRequested = false;
    private boolean isAddressFound = false;
    private Context mCtx;
    private FusedLocationProviderClient client;
    private LocSuccessListener locSuccessListener;

    /**
     * The order matters: requestLocation needs both mLocationManager and locationListener from
     * iniLocationManager and the avlProgress view from initLocationDialog, so it must be called
     * last.
     */
    public GpsLocation(Context context) {
        this.mCtx = context;
        client = LocationServices.getFusedLocationProviderClient(mCtx);
        iniLocationManager();
        initLocationDialog();
        requestLocation();
    }

    /**
     * Starts a lookup. A cached global fix is geocoded and shown at once, and a fused request is
     * then always started so that a fresher fix can replace it.
     */
    public void getCurrentLocation() {
        isAddressFound = false;
        // The method returns silently unless at least one of fine or coarse location is granted,
        // and in that case no dialog appears.
        if (ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Zeroing here makes Continue report 0.0 and 0.0 until a fix is processed.
        lat = 0.0;
        log = 0.0;
        try {

            if (Utils.getInstance().getGlobalLocation() != null) {
                getAddress(Utils.getInstance().getGlobalLocation());
            } else {
                // With no cached fix, the dialog opens with an empty accuracy line and whatever
                // strAddress holds while the fused request runs.
                showLocationDialog("");
            }

            requestFusedLocation();

        } catch (Exception e) {
            // If anything above throws, the dialog is still shown and the GPS provider's last
            // known fix is used as a fallback.
            showLocationDialog("");
            getLocationFromProvider();
            errorLog("getCurrentLocation", " Exception " + e.getMessage());
        }
    }

    /**
     * Fallback that geocodes the GPS provider's last known fix. If the platform has none, it does
     * nothing, leaving the dialog as it is.
     */
    private void getLocationFromProvider() {
        errorLog("getLocationFromProvider", "getLocationFromProvider");
        if (ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(mCtx, "NO PERMISSION GRANTED", Toast.LENGTH_LONG).show();
            return;
        }
        Location location = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location != null) {
            getAddress(location);
        }
    }

    private void initGoogleApi() {
    }

    /**
     * Reads the fused client's last location. With type 0 the fix is geocoded and shown; with any
     * other type it is only stored as the global location. In both cases the LocationManager
     * request is then started.
     */
    public void getGoogleLocation(int type) {

        client.flushLocations();

        if (ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        Task<Location> task = client.getLastLocation();
        task.addOnSuccessListener(new OnSuccessListener<Location>() {
            @Override
            public void onSuccess(Location location) {
                btnRetry.setAlpha(1.0f);
                if (location != null) {
                    if (type == 0) {
                        getAddress(location);
                    }
                    Utils.getInstance().setGlobalLocation(location);
                }
                // Runs even when the fused client returned no location, so the one-shot
                // LocationManager listener can still produce a fix.
                requestLocation();
                avlProgress.setVisibility(View.GONE);
            }

        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                // A failed task, as opposed to a null location, is what opens the retry or
                // continue prompt.
                onFailureAlert();
            }
        });
    }

    /**
     * Non-cancelable prompt. Try again restarts the whole lookup, and Continue reports zero
     * coordinates.
     */
    private void onFailureAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
        builder.setTitle("GPS not Available");
        builder.setCancelable(false);
        builder.setMessage("Couldn't fetch the location due to poor signal strength !");
        builder.setPositiveButton("Try again", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getCurrentLocation();
                // This call does nothing if a LocationManager request is already pending, because
                // of the isLocRequested guard.
                requestLocation();
            }
        });
        builder.setNegativeButton("Continue without Location", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // String.valueOf(0.0) gives "0.0", so the listener receives "0.0", "0.0" and
                // whatever address was last set, which may be null.
                lat = 0.0;
                log = 0.0;
                if (locSuccessListener != null) {
                    locSuccessListener.onSuccess(String.valueOf(lat), String.valueOf(log), strAddress);
                }
            }
        });
        builder.create().show();
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setLocSuccessListener(LocSuccessListener locSuccessListener) {
        this.locSuccessListener = locSuccessListener;
    }

    /**
     * Updates the accuracy and address text, then shows the dialog or refreshes it if it is
     * already up, and reloads the map so it centres on the current lat and log.
     */
    private void showLocationDialog(String strAccuracy) {
        try {

            txtAccuracy.setText(strAccuracy);
            txtLocation.setText(strAddress);

            if (locationDialog != null) {
                if (!locationDialog.isShowing()) {
                    locationDialog.show();
                } else {
                    locationDialog.invalidateOptionsMenu();
                }
                // Makes the dialog span the full screen width while keeping its height to its
                // content.
                locationDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                MapView mapView = locationDialog.findViewById(R.id.schedule_map);
                // The map view is put through onCreate and onResume by hand because it lives in a
                // dialog and gets no lifecycle calls of its own. The dialog's saved state is used
                // as its bundle.
                mapView.onCreate(locationDialog.onSaveInstanceState());
                mapView.onResume();
                mapView.getMapAsync(this);
            }
        } catch (Exception e) {
            Log.e("showLocationDialog", e.getMessage());
            errorLog("showLocationDialog", " Exception " + e.getMessage());
        }
    }

    /**
     * Builds the non-cancelable dialog and wires its buttons. It only finds views and sets
     * listeners, so it does no location work itself.
     */
    private void initLocationDialog() {
        locationDialog = new Dialog(mCtx);
        locationDialog.setContentView(R.layout.dlg_location_finder);
        locationDialog.setCancelable(false);
        avlProgress = locationDialog.findViewById(R.id.id_avi_progressbar);
        avlProgress.setVisibility(View.GONE);

        btnRetry = locationDialog.findViewById(R.id.btnretryid);
        btnRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The location-manager button is dimmed here; onLocationChanged sets its alpha
                // back to 1.0 when a fix arrives.
                btnLocationMgr.setAlpha(0.1f);
                requestFusedLocation();
            }
        });

        btnContinue = locationDialog.findViewById(R.id.btncontinueid);
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue reports whatever lat, log and strAddress hold right now, even if no fix
                // has come in.
                locationDialog.dismiss();
                if (locSuccessListener != null) {
                    locSuccessListener.onSuccess(String.valueOf(lat), String.valueOf(log), strAddress);
                }
            }
        });

        btnLocationMgr = locationDialog.findViewById(R.id.id_location_listener);
        btnLocationMgr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays dimmed until onLocationChanged restores it. If a request is
                // already pending, requestLocation returns without registering again.
                btnLocationMgr.setAlpha(0.1f);
                requestLocation();
            }
        });

        txtAccuracy = locationDialog.findViewById(R.id.txtgpsaccuracyid);
        txtLocation = locationDialog.findViewById(R.id.txtlocationresultid);
    }

    /**
     * Each call makes a new LocationHelper. A fix is geocoded and shown, and the LocationManager
     * request is then started as well.
     */
    private void requestFusedLocation() {
        LocationHelper helper = new LocationHelper(mCtx);
        helper.startLocationUpdates();
        // Updates arrive through the calling thread's looper, so a listener set just after
        // starting is in place before the first result is handled on that thread.
        helper.setLocSuccessListener(new LocSuccess() {
            @Override
            public void onSuccess(Location location) {
                getAddress(location);
                requestLocation();
            }
        });

    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            // Reads the shared fields at the moment the map becomes ready, so a map shown before
            // any fix is centred on 0.0, 0.0.
            LatLng latLng = new LatLng(lat, log);
            googleMap.clear();
            googleMap.addMarker(new MarkerOptions().position(latLng).title("Marker"));
            googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            googleMap.getUiSettings().setZoomControlsEnabled(true);
            // Zoom level 15 is applied after the camera moves, so the animation zooms in on the
            // marker.
            googleMap.animateCamera(CameraUpdateFactory.zoomTo(15));
        } catch (Exception e) {
        }
    }

    /**
     * Rounds the fix to MIN_DECIMAL places into lat and log, read with English digits so a phone
     * with decimal commas parses them too.
     */
    private void roundCoordinates(Location location) {
        DecimalFormat df = new DecimalFormat("0.###", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        df.setMaximumFractionDigits(MIN_DECIMAL);
        // For example, a latitude of 12.34567 is formatted as "12.346" and parsed back as 12.346.
        lat = Double.parseDouble(df.format(location.getLatitude()));
        log = Double.parseDouble(df.format(location.getLongitude()));
    }

    /**
     * Core step that every fix passes through. It rounds the fix, builds the accuracy line, and
     * picks the address source: a mock placeholder, the geocoder, or the server lookup.
     */
    private void getAddress(Location location) {
        try {

            // Zeroing before rounding means that if rounding throws, the catch branch builds its
            // placeholder from 0.0 values.
            lat = 0.0;
            log = 0.0;
            String strAccuracy = "";
            roundCoordinates(location);
            // For example, an accuracy of 4.0 gives "Accuracy  : 4.0 m".
            strAccuracy = "Accuracy  : " + location.getAccuracy() + " m";

            boolean isMockSettingsON = isMockLocationOn(location, mCtx);
            Log.e("isMockSettingsON", "getAddress " + isMockSettingsON);

            // A mock fix is never geocoded. The address becomes a placeholder built from the
            // rounded coordinates and is reported to the server error log.
            if (isMockSettingsON) {
                strAddress = "Mock Location. lat " + lat + " log " + log;
                errorLog("Mock Location", "lat " + lat + "log " + log);
            } else {
                Geocoder geocoder = new Geocoder(mCtx, Locale.getDefault());
                // Geocodes the rounded coordinates and asks for up to five results, of which only
                // the first is used. Without a network, this call can throw IOException, which
                // goes to the catch branch.
                List<Address> addresses = geocoder.getFromLocation(lat, log, 5);
                if (addresses.size() > 0) {
                    strAddress = String.valueOf(addresses.get(0).getAdminArea()).trim();
                    isAddressFound = true;
                    strAddress = String.valueOf(addresses.get(0).getAddressLine(0)).trim();
                } else {
                    // The server call is asynchronous, so the placeholder set just below is what
                    // appears first. A successful response later replaces it and shows the dialog
                    // again.
                    getApiLocation();
                    Log.e("getAddress", "addresses.size 0 ");
                    errorLog("getAddress addresses.size 0 ", "lat " + lat + " log " + log);
                    strAddress = "Unknown Location. lat " + lat + " log " + log;
                }
            }
            // Runs only when no exception occurred. On the exception path the dialog is refreshed
            // only if the server lookup succeeds.
            showLocationDialog(strAccuracy);
        } catch (Exception e) {
            getApiLocation();
            strAddress = "Unknown Location. lat " + lat + " log " + log;
            errorLog("getAddress", "Exception " + e.getMessage());
        }
    }

    /**
     * Unlike getAddress, this geocodes the unrounded coordinates, but it still overwrites the
     * shared lat, log and strAddress. If lookup fails or returns no results, it returns null.
     */
    public String getOnlyAddress(Location location) {
        // Returns only the address string and does not touch the dialog, the map or the listener.
        try {
            lat = 0.0;
            log = 0.0;
            // Clearing the address first is what makes a failed lookup return null rather than an
            // address left over from an earlier call.
            strAddress = null;
            try {
                roundCoordinates(location);
                Geocoder geocoder = new Geocoder(mCtx, Locale.getDefault());
                List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 5);
                strAddress = String.valueOf(addresses.get(0).getAddressLine(0)).trim();
            } catch (IOException e) {
                Log.e("getAddress", "IOException " + e.getMessage());
            }
        } catch (Exception e) {
            Log.e("getAddress", "Exception " + e.getMessage());
        }

        return strAddress;
    }

    /**
     * Creates the one-shot LocationManager listener that requestLocation registers. Each fix is
     * stored and, if the dialog is open, shown; the listener then unregisters itself.
     */
    public void iniLocationManager() {

        mLocationManager = (LocationManager) mCtx.getSystemService(Context.LOCATION_SERVICE);

        locationListener = new LocationListener() {

            @Override
            public void onLocationChanged(final Location location) {
                // Clearing the flag before anything else lets the next requestLocation call
                // register again.
                isLocRequested = false;
                btnLocationMgr.setAlpha(1.0f);
                if (location != null) {
                    roundCoordinates(location);
                    // When the dialog is closed, a fix only updates lat, log and the global
                    // location; it is not geocoded.
                    if (locationDialog.isShowing()) {
                        getAddress(location);
                    }
                    Utils.getInstance().setGlobalLocation(location);
                    Log.e("iniLocationManager",
                            "onLocationChanged latitude - " + String.valueOf(lat) + " longitude - " + String.valueOf(log));
                    // Removing the listener drops it from both the network and GPS providers, so
                    // the first fix from either one ends the request.
                    mLocationManager.removeUpdates(locationListener);
                } else {
                    Log.e("iniLocationManager", "Location Null");
                }
                avlProgress.setVisibility(View.GONE);
            }

            @Override
            public void onProviderEnabled(String s) {
                Log.e("iniLocationManager", "onProviderEnabled");
                // When a provider is switched back on, a new request is made unless one is already
                // pending.
                requestLocation();
                startLocationUpdates();
            }

            @Override
            public void onProviderDisabled(String s) {
                Log.e("iniLocationManager", "onProviderDisabled");
                stopLocationUpdates();
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {
            }

        };

    }

    /**
     * Unregisters the listener and clears the flag so that a later requestLocation can register
     * again.
     */
    public void removeLocationUpdates() {
        mLocationManager.removeUpdates(locationListener);
        isLocRequested = false;
    }

    /**
     * Reports whether the fix came from a mock source. On API 18 and later it asks the Location
     * itself; below that, it reads the global allow-mock-location setting.
     */
    public static boolean isMockLocationOn(Location location, Context context) {
        if (Build.VERSION.SDK_INT >= 18)
            return location.isFromMockProvider();
        else {
            String mockLocation = "0";
            try {
                // If this read throws, mockLocation keeps its initial "0" and the method reports
                // false.
                mockLocation = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ALLOW_MOCK_LOCATION);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any value other than "0" counts as mock locations being on.
            return !mockLocation.equals("0");
        }
    }

    /**
     * isLocRequested stops duplicate registrations of the same listener. It is reset when a fix
     * arrives or the updates are removed, so if no fix ever arrives, later calls are no-ops.
     */
    public void requestLocation() {
        // Hiding the spinner first means every early return leaves it hidden. It becomes visible
        // only when a request is actually registered.
        avlProgress.setVisibility(View.GONE);
        if (isLocRequested) {
            return;
        }
        if (ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(mCtx, Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            Log.e("requestLocation", "!PERMISSION_GRANTED");
            return;
        }
        Log.e("requestLocation", "requestLocation");
        // The same listener is registered with both providers, so whichever delivers a fix first
        // ends the request for both.
        mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MIN_DISTANCE_CHANGE,
                MIN_TIME_BW_UPDATES, locationListener);
        mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MIN_DISTANCE_CHANGE, MIN_TIME_BW_UPDATES,
                locationListener);
        // The flag is set only after both registrations succeed, so a throw from either one leaves
        // it false.
        isLocRequested = true;
        avlProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Sends a record of this method and message to the server error log, but only when logging is
     * switched on in Utils. The call is fire-and-forget, and any failure is only written to the
     * log.
     */
    private void errorLog(String strMethod, String strErrorMsg) {
        try {

            SessionLite sessionLite = new SessionLite(mCtx);

            if (!Utils.getInstance().isErrorLog()) {
                return;
            }

            LogErrorBody logErrorBody = new LogErrorBody();
            logErrorBody.company = sessionLite.getliteCompanyName();
            logErrorBody.username = sessionLite.getliteuserfullname() + " - 11 - 11.0.0";
            logErrorBody.module = TAG + " " + strMethod;
            logErrorBody.message = strErrorMsg;
            logErrorBody.company_id = String.valueOf(sessionLite.getliteCompanyid());
            logErrorBody.user_id = String.valueOf(sessionLite.getliteUserid());

            // The response body is ignored, because success and failure only produce log lines.
            BaseActivity.apiInterface.logError(logErrorBody).enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    Log.e(TAG, "errorLog onResponse");
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    Log.e(TAG, "errorLog onFailure " + t.getMessage());
                }
            });

        } catch (Exception e) {
            Log.e(TAG, "errorLog Exception " + e.getMessage());
        }
    }

    /**
     * Asks the server to look up an address for the current rounded lat and log, sent as strings,
     * for example "12.346". A successful response replaces strAddress and shows the dialog again.
     */
    private void getApiLocation() {

        try {

            String strLat = String.valueOf(lat);
            String strLog = String.valueOf(log);

            BaseActivity.apiInterface.getBingLocation(strLat, strLog).enqueue(new Callback<DistanceResp>() {
                @Override
                public void onResponse(Call<DistanceResp> call, Response<DistanceResp> response) {

                    try {
                        if (response.isSuccessful()) {
                            DistanceResp resp = response.body();
                            if (resp != null) {
                                strAddress = resp.location;
                                // Passing an empty string clears the accuracy line that getAddress
                                // set.
                                showLocationDialog("");
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "getApiLocation " + e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<DistanceResp> call, Throwable t) {
                    Log.e(TAG, "getApiLocation " + t.getMessage());
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getApiDistance " + e.getMessage());
        }

    }

    public void settingRequest() {

    }

    public void startLocationUpdates() {

    }

    public void stopLocationUpdates() {

    }

}
