/*
 * Launches the app the way a device launcher would and walks through the home screen's entries. It
 * resolves the package's launch intent, checks that it names HomeActivity, and builds that
 * activity through Robolectric. It then clicks each entry in turn. The two enquiry entries put a
 * fragment into the home container, and the test pops the back stack after each one. The order and
 * visit entries start other activities, which assertOpens checks against the shadow's record of
 * started intents.
 */
package com.taldalix.oriental.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.taldalix.oriental.Fragment.EmailVarificationFr;
import com.taldalix.oriental.Fragment.EnquiryFr;
import com.taldalix.oriental.Order.OrderAddActivity;
import com.taldalix.oriental.Order.OrderListActivity;
import com.taldalix.oriental.R;
import com.taldalix.oriental.TestBackend;
import com.taldalix.oriental.Visit.Activities.VisitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void launcherOpensHomeAndEachEntryOpensItsScreen() throws Exception {
        TestBackend.start();
        Context app = RuntimeEnvironment.getApplication();
        // Asks the package manager for the launcher intent, so the test follows the manifest's
        // launcher entry instead of naming the activity; with no launcher activity this gives null
        // and the next line throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(HomeActivity.class, launcher);
        // setup() runs the activity through create, start, resume and visible, so its views exist
        // and respond before the clicks below.
        HomeActivity home = (HomeActivity) Robolectric.buildActivity(launcher, launch).setup().get();

        home.findViewById(R.id.id_home_pending_enquiries).performClick();
        // Fragment commits run later on the main looper; executing the pending transactions makes
        // the new fragment visible to findFragmentById at once.
        home.getSupportFragmentManager().executePendingTransactions();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.id_home_container) instanceof EnquiryFr);

        // Pops synchronously so the container is back to its earlier state before the next entry
        // is clicked.
        home.getSupportFragmentManager().popBackStackImmediate();
        home.findViewById(R.id.id_home_email_verification).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.id_home_container) instanceof EmailVarificationFr);

        home.getSupportFragmentManager().popBackStackImmediate();
        assertOpens(home, R.id.id_home_order_list, OrderListActivity.class);
        assertOpens(home, R.id.id_home_new_order, OrderAddActivity.class);
        assertOpens(home, R.id.id_home_visit_plan, VisitActivity.class);
    }

    /**
     * Each started Intent is queued on the shadow and getNextStartedActivity removes it, so each
     * call checks only its own click; a click that starts nothing gives null there and a
     * NullPointerException.
     */
    private static void assertOpens(HomeActivity home, int entry, Class<?> screen) {
        home.findViewById(entry).performClick();
        assertEquals(screen.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
