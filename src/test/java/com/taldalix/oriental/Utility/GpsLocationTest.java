/*
 * Robolectric tests of GpsLocation. Each test grants fine location or leaves it out, asks for the
 * current location as a screen would, has the shadow location manager report a fixed fix, and
 * inspects the dialog shown and the values handed to the success listener. With NamingGeocoder
 * installed the address comes from it. Without it, the text is filled from the backend
 * replacement's reply. A mock fix is labelled in the dialog, and the test reads today's error log
 * back from the backend. reported holds whatever the listener last received.
 */
package com.taldalix.oriental.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.taldalix.oriental.R;
import com.taldalix.oriental.TestBackend;
import com.taldalix.oriental.activity.BaseActivity;
import com.taldalix.oriental.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class GpsLocationTest {

    /**
     * A geocoder that names every fix with addressLine. Robolectric's ShadowGeocoder (final, used by
     * the other tests) answers only for the Geocoder instance it was given addresses on, and
     * GpsLocation makes a new one for each lookup, so there it can't name any fix.
     */
    @Implements(Geocoder.class)
    public static class NamingGeocoder {
        /**
         * Set by each test that installs this shadow, before locate. It is static, so the value
         * remains until another test replaces it.
         */
        static String addressLine;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            List<Address> found = new ArrayList<>();
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, addressLine);
            found.add(address);
            return found;
        }
    }

    private HomeActivity activity;
    private LocationManager locationManager;
    /**
     * Slots for latitude, longitude and address strings, in that order. They stay null until the
     * listener runs.
     */
    private final String[] reported = new String[3];

    @Before
    public void setUp() {
        // The backend replacement serves the address lookup and the error log used below.
        TestBackend.start();
        // Clears any global location left from an earlier test, so each run starts without a fix.
        Utils.getInstance().setGlobalLocation(null);
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Asks for the location as a screen does, then the platform location manager reports the fix. */
    private Dialog locate(Location fix) {
        GpsLocation gpsLocation = new GpsLocation(activity);
        // The listener must be set before the request, or the Continue click would have nobody to
        // report to.
        gpsLocation.setLocSuccessListener((lat, lng, address) -> {
            reported[0] = lat;
            reported[1] = lng;
            reported[2] = address;
        });
        gpsLocation.getCurrentLocation();
        // The fix is simulated only after getCurrentLocation has registered for updates; a fix
        // sent earlier would not reach it.
        shadowOf(locationManager).simulateLocation(fix);
        // A condition that is always true makes this a single idle of the main looper, enough to
        // run the location callbacks and show the dialog.
        TestBackend.await(() -> true);
        // Returns null when no dialog was shown at all.
        return ShadowDialog.getLatestDialog();
    }

    private static Location fix() {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // Reported rounded to three decimals: 12.97194 becomes 12.972 and 77.59369 becomes 77.594.
        fix.setLatitude(12.97194);
        fix.setLongitude(77.59369);
        // Shown in the dialog as "8.0 m".
        fix.setAccuracy(8f);
        fix.setTime(System.currentTimeMillis());
        return fix;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private void grantLocation() {
        // Grants only fine location; withoutPermissionNothingIsShown skips this call.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @Test
    @Config(shadows = NamingGeocoder.class)
    public void geocodedFixShowsAddressAndAccuracyAndContinueHandsThemOn() {
        grantLocation();
        NamingGeocoder.addressLine = "12 MG Road, Bengaluru";
        Dialog dialog = locate(fix());

        assertTrue(dialog.isShowing());
        assertEquals("12 MG Road, Bengaluru", text(dialog, R.id.txtlocationresultid));
        assertEquals("Accuracy  : 8.0 m", text(dialog, R.id.txtgpsaccuracyid));
        // Continue dismisses the dialog and then passes latitude, longitude and address to the
        // listener.
        dialog.findViewById(R.id.btncontinueid).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("12.972", reported[0]);
        assertEquals("77.594", reported[1]);
        assertEquals("12 MG Road, Bengaluru", reported[2]);
    }

    @Test
    @Config(qualifiers = "de", shadows = NamingGeocoder.class)
    public void fixOnAPhoneWithDecimalCommasIsReportedWithPoints() {
        grantLocation();
        NamingGeocoder.addressLine = "Hauptstraße 1";
        Dialog dialog = locate(fix());

        assertEquals("Hauptstraße 1", text(dialog, R.id.txtlocationresultid));
        dialog.findViewById(R.id.btncontinueid).performClick();
        assertEquals("12.972", reported[0]);
        assertEquals("77.594", reported[1]);
    }

    @Test
    public void fixTheGeocoderCannotNameIsLookedUpOnTheBackend() {
        grantLocation();
        // No NamingGeocoder here, so the local lookup names nothing and the address text comes
        // from the backend.
        Dialog dialog = locate(fix());

        // Waits because the backend's reply arrives later on the main looper.
        TestBackend.await(() -> text(dialog, R.id.txtlocationresultid).equals("Near lat 12.972 lng 77.594"));
        dialog.findViewById(R.id.btncontinueid).performClick();
        assertEquals("Near lat 12.972 lng 77.594", reported[2]);
    }

    @Test
    public void mockFixIsShownAndReportedAsMock() {
        grantLocation();
        Location fix = fix();
        // Marks the fix as coming from a mock provider.
        fix.setMock(true);
        Dialog dialog = locate(fix);

        // The dialog shows the same rounded coordinates after the "Mock Location." label.
        assertEquals("Mock Location. lat 12.972 log 77.594", text(dialog, R.id.txtlocationresultid));
        List<JsonElement> logs = new ArrayList<>();
        // Reads today's error log from the backend. The key is LocalDate's ISO date string.
        BaseActivity.apiInterface.getErrorLog(LocalDate.now().toString()).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                // The body is a JSON array of log records, and each one is collected.
                response.body().getAsJsonArray().forEach(logs::add);
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
            }
        });
        // Passes once one record's module is "GpsLocation Mock Location".
        TestBackend.await(() -> logs.stream().anyMatch(log -> log.getAsJsonObject().get("module").getAsString()
                .equals("GpsLocation Mock Location")));
    }

    @Test
    public void withoutPermissionNothingIsShown() {
        locate(fix());

        // Without the permission no dialog is ever shown, and the listener is never called.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(reported[2]);
    }
}
