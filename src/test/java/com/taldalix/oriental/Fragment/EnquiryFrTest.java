/*
 * Tests the pending and upcoming enquiry lists against the test backend's store, and the empty
 * state when the backend cannot be reached. Expected rows are computed from the store itself, so
 * the test follows whatever seed data the store holds. Rows added to the shared store are removed
 * in finally blocks, so other tests see it unchanged.
 */
package com.taldalix.oriental.Fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.oriental.R;
import com.taldalix.oriental.TestBackend;
import com.taldalix.oriental.Utility.Utils;
import com.taldalix.oriental.activity.HomeActivity;

import java.net.ServerSocket;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import backend.Store;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class EnquiryFrTest {

    /**
     * Opens the list through the home tile. executePendingTransactions makes the fragment's views
     * present before the test looks them up.
     */
    private HomeActivity openPendingEnquiries() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.id_home_pending_enquiries).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        return home;
    }

    @Test
    public void listsTheSignedInUsersPendingEnquiries() {
        Store store = TestBackend.start().store;
        String today = LocalDate.now().toString();
        List<String> expected = new ArrayList<>();
        // yyyy-MM-dd dates compare correctly as strings, so compareTo < 0 means before today. User
        // 1 is SessionLite's default user id.
        for (var e : store.where("enquiries", e -> Store.str(e, "follow_up_date").compareTo(today) < 0
                && Store.str(e, "assigned_user_id").equals("1"))) {
            // Client names are collected in the store's order, and the list must show them in that
            // order.
            expected.add(Store.str(store.find("clients", "client_id", Store.str(e, "client_id")), "client_name"));
        }
        // another user's overdue enquiry is not the session user's (user 1)
        JsonObject others = JsonParser.parseString("{\"enquiry_id\": \"190\", \"client_id\": \"3\", \"assigned_user_id\": \"3\","
                + " \"status_id\": \"1\", \"follow_up_date\": \"" + LocalDate.now().minusDays(1) + "\"}").getAsJsonObject();
        store.table("enquiries").add(others);

        try {
            HomeActivity home = openPendingEnquiries();
            RecyclerView list = home.findViewById(R.id.id_recycler_view);
            // Waits for the first rows, then checks the count exactly, so the other user's enquiry
            // must not be among them.
            TestBackend.await(() -> list.getAdapter().getItemCount() > 0);
            assertEquals(expected.size(), list.getAdapter().getItemCount());

            List<String> shown = new ArrayList<>();
            // Only rows laid out as children are read, so all pending rows must fit on the screen.
            for (int i = 0; i < list.getChildCount(); i++) {
                shown.add(((TextView) list.getChildAt(i).findViewById(R.id.id_enq_client_name)).getText().toString());
            }
            assertEquals(expected, shown);
            assertEquals("Pending Enquiries", ((TextView) home.findViewById(R.id.id_toolbar_txt)).getText().toString());
        } finally {
            store.table("enquiries").remove(others);
        }
    }

    @Test
    public void upcomingTypeSetByAnotherScreenIsKept() {
        Store store = TestBackend.start().store;
        JsonObject upcoming = JsonParser.parseString("{\"enquiry_id\": \"191\", \"client_id\": \"3\", \"assigned_user_id\": \"1\","
                + " \"status_id\": \"1\", \"follow_up_date\": \"" + LocalDate.now().plusDays(2) + "\"}").getAsJsonObject();
        store.table("enquiries").add(upcoming);
        try {
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // Set before the fragment is created, so the fragment reads type 3 when it loads.
            Utils.getInstance().setEnqType("3");
            // commitNow runs the transaction at once, without going through the home tile.
            home.getSupportFragmentManager().beginTransaction().replace(R.id.id_home_container, new EnquiryFr()).commitNow();

            RecyclerView list = home.findViewById(R.id.id_recycler_view);
            TestBackend.await(() -> list.getAdapter().getItemCount() > 0);
            // The enquiry added above is the only upcoming one for user 1 in this store.
            assertEquals(1, list.getAdapter().getItemCount());
            assertEquals(Store.str(store.find("clients", "client_id", "3"), "client_name"),
                    ((TextView) list.getChildAt(0).findViewById(R.id.id_enq_client_name)).getText().toString());
            assertEquals("Upcoming Enquiries", ((TextView) home.findViewById(R.id.id_toolbar_txt)).getText().toString());
        } finally {
            store.table("enquiries").remove(upcoming);
        }
    }

    @Test
    public void showsNoResultsWhenTheBackendCannotBeReached() throws Exception {
        TestBackend.start();
        int closedPort;
        // Binds a free port and closes it at once, so nothing listens there when the screen calls
        // it.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        TestBackend.withCallsTo("http://localhost:" + closedPort + "/lite/", () -> {
            HomeActivity home = openPendingEnquiries();
            View noResults = home.findViewById(R.id.id_no_data_found_txt);
            // The failure must show the no-data text and hide the progress bar.
            TestBackend.await(() -> noResults.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, home.findViewById(R.id.id_avi_progressbar).getVisibility());
        });
    }
}
