/*
 * Tests LocationHelper with the fused location client replaced by FusedClient. FusedClient keeps
 * the callback the helper registers, so the test can deliver a location result by hand, as Play
 * services would. The test then checks that the fix reached the helper's listener and the global
 * location in Utils, and that the helper removed its callback once the result arrived.
 */
package com.taldalix.oriental.Utility;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationHelperTest.FusedClient.class)
public class LocationHelperTest {

    /** The fused provider as Play services would run it: keeps the registered callback until it is removed. */
    @Implements(FusedLocationProviderClient.class)
    public static class FusedClient {
        /**
         * Set by requestLocationUpdates and cleared only when that same callback is removed. It is
         * static, so it persists across tests in the JVM until one of these calls changes it.
         */
        static LocationCallback registered;

        @Implementation
        protected Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
            // Both calls return an already-completed task, so listeners the helper adds to it see
            // immediate success.
            registered = callback;
            return Tasks.forResult(null);
        }

        @Implementation
        protected Task<Void> removeLocationUpdates(LocationCallback callback) {
            // Compares by identity, so removing a different callback leaves the registered one in
            // place.
            if (registered == callback) {
                registered = null;
            }
            return Tasks.forResult(null);
        }
    }

    @Test
    public void fusedResultReachesListenerAndGlobalLocationThenUpdatesStop() {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted before startLocationUpdates, which asks the fused client for
        // updates.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location[] received = new Location[1];
        LocationHelper helper = new LocationHelper(app);
        helper.startLocationUpdates();
        // Setting the listener after the start is enough here, because no result arrives until the
        // test delivers one below.
        helper.setLocSuccessListener(location -> received[0] = location);

        Location fix = new Location(LocationManager.FUSED_PROVIDER);
        fix.setLatitude(12.97194);
        fix.setLongitude(77.59369);
        // Delivers one result containing the single fix straight to the callback the helper
        // registered.
        FusedClient.registered.onLocationResult(LocationResult.create(Collections.singletonList(fix)));

        // assertSame checks that the very same Location object is passed on, not a copy.
        assertSame(fix, received[0]);
        assertSame(fix, Utils.getInstance().getGlobalLocation());
        // A null here shows the helper called removeLocationUpdates with its own callback after
        // the first result.
        assertNull(FusedClient.registered);
    }
}
