package com.taldalix.oriental.Order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.taldalix.oriental.Utility.RecyclerItemTouchHelper;
import com.taldalix.oriental.activity.BaseActivity;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class OrderAddActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {
    private ImageView location;
    private EditText edlocation;
    private Geocoder geocoder;
    private List<Address> addresses;
    /**
     * Stays "0" until the location callback writes real coordinates.
     */
    private String latitude = "0", longitude = "0";

    private String activity;
    private int isfromaclick=0;
   /**
    * Stores a per-key flag in the private "isvoicefirsttime" preferences file; apply() writes it
    * asynchronously.
    */
   public static void firsttimeaskingvoicepermission(Context context, String key, boolean isit) {
        SharedPreferences sp = context.getSharedPreferences("isvoicefirsttime", MODE_PRIVATE);
        sp.edit().putBoolean(key, isit).apply();
    }
    public static boolean isaskingvoicepermissionforthefirsttime(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("isvoicefirsttime", MODE_PRIVATE);
        // Defaults to true, so a key that was never written counts as the first time asking.
        return sp.getBoolean(key, true);
    }
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            // A throwaway view supplies a window token when nothing has focus, so hiding the
            // keyboard still has a token to work with.
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }




    /**
     * Each location in a batch overwrites latitude and longitude, so the last one handled wins;
     * updates are stopped after the first one, so later entries may not be reached.
     */
    LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(final LocationResult locationResult) {
            for (Location location : locationResult.getLocations()) {
                latitude = String.valueOf(location.getLatitude());
                longitude = String.valueOf(location.getLongitude());
                if (latitude.equals("") || latitude.equals(" ") || latitude.equals(null)) {

                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(OrderAddActivity.this);
                    builder.setTitle("Warning");
                    builder.setMessage("Couldn't fetch the location");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                                startLocationUpdates();
                        }
                    });


                    builder.setNegativeButton("Continue anyway", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // These are "0.0", not the initial "0", so code comparing against one
                            // form will not match the other.
                            latitude = "0.0";
                            longitude = "0.0";
                        }
                    });
                    androidx.appcompat.app.AlertDialog alert = builder.create();
                    alert.show();
                    // Stops further fixes so this warning dialog does not pile up for each new
                    // location.
                    stopLocationUpdates();
                }
                else {
                    geocoder = new Geocoder(OrderAddActivity.this, Locale.getDefault());
                    try {
                        // Asks for at most one address; getFromLocation throws IOException when
                        // the geocoding service or network is unavailable.
                        addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

                        // The geocoder may find no address for the position
                        if (addresses != null && !addresses.isEmpty()) {
                            edlocation.getText().clear();
                            // The first address line is written with a trailing space appended.
                            edlocation.setText((addresses.get(0).getAddressLine(0) + " "));
                        }

                         // This dialog is shown even when the geocoder found no address.
                         AlertDialog.Builder dialogbox = new AlertDialog.Builder(OrderAddActivity.this);
                    dialogbox.setTitle("Location services are on!");
                    dialogbox.setMessage("To reduce battery consumption it is advised to turn location services off after its use");
                    dialogbox.setPositiveButton("No thanks", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });


                    dialogbox.setNegativeButton("Turn off", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Reset before leaving for the system settings screen.
                            isfromaclick = 0;
                            Intent gpsOptionsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            gpsOptionsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            gpsOptionsIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            gpsOptionsIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

                            // Opens the system location settings with request code 0.
                            startActivityForResult(gpsOptionsIntent,0);
                        }
                    });
                    AlertDialog alert = dialogbox.create();
                    alert.show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Runs after the try block as well, so updates stop even when geocoding
                    // failed.
                    stopLocationUpdates();

                }
            }
        }


    };




}
