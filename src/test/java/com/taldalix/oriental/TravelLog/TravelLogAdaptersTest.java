/*
 * Robolectric tests of the travel-log list adapters (summary, mode and type). Each test builds an
 * adapter from hand-made model objects and shows it in a RecyclerView laid out inside a real
 * HomeActivity. It reads the bound text of the visible rows, taps rows or their buttons, and
 * compares the strings that the click listeners appended to clicks, in order. Rows are found by
 * child index, which matches the adapter position only because every list fits on one laid-out
 * screen.
 */
package com.taldalix.oriental.TravelLog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldalix.oriental.Model.TravelMode;
import com.taldalix.oriental.Model.TravelType;
import com.taldalix.oriental.R;
import com.taldalix.oriental.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TravelLogAdaptersTest {

    private HomeActivity activity;
    /**
     * Records listener calls in the order they happen. JUnit builds a new instance per test, so
     * each test starts with this list empty.
     */
    private final List<String> clicks = new ArrayList<>();

    @Before
    public void setUp() {
        // Runs the full create, start and resume lifecycle, so the activity can host the list
        // views.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Shows the adapter in a list on screen and lays its rows out. */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        // A RecyclerView creates row views only after it has a layout manager and has been
        // measured and laid out. Without the measure and layout calls below, getChildAt would
        // return null.
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Exact 1080 by 1920 pixel specs give the list a fixed size, so all of the few test rows
        // are laid out as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Runs any work the adapter or layout posted to the main looper before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    /**
     * row is a child index, which equals the adapter position only while no row has scrolled off.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /**
     * Every field is fixed except the two dates. A null dateOut models an entry with a check-in
     * but no check-out.
     */
    private static TraverSummary entry(String dateIn, String dateOut) {
        TraverSummary summary = new TraverSummary();
        summary.log_type_in = "Check In";
        summary.log_type_out = "Check Out";
        summary.log_date_in = dateIn;
        summary.log_date_out = dateOut;
        summary.log_location_in = "MG Road";
        summary.log_location_out = "Whitefield";
        summary.log_distance_in = "2.5";
        summary.log_distance_out = "18.4";
        summary.log_distance_edited_in = "3";
        summary.log_distance_edited_out = "20";
        summary.log_comments = "Client visit";
        return summary;
    }

    @Test
    public void summaryBindsInAndOutHidesMissingOutAndReportsEditClicks() {
        TravelSummaryAdapter adapter = new TravelSummaryAdapter(activity,
                Arrays.asList(entry("2023-04-05 09:05:00", "2023-04-05 14:30:00"), entry("2023-04-06 12:15:00", null)));
        adapter.setItemClickListner((view, position) -> clicks.add(view.getId() + "@" + position));
        RecyclerView list = show(adapter);

        // Shows the in date of "2023-04-05 09:05:00" as day-month-year, two spaces, then a 12-hour
        // time with no leading zero and AM/PM.
        assertEquals("05-04-2023  9:05 AM", text(list, 0, R.id.id_travel_date));
        // The type is followed by the in time in brackets and a trailing space.
        assertEquals("Check In [9:05 AM] ", text(list, 0, R.id.id_log_type_in));
        // 14:30 from the out date becomes 2:30 PM.
        assertEquals("Check Out [2:30 PM] ", text(list, 0, R.id.id_log_type_out));
        assertEquals("MG Road", text(list, 0, R.id.id_location_in));
        assertEquals("Whitefield", text(list, 0, R.id.id_location_out));
        assertEquals("2.5", text(list, 0, R.id.id_actual_distance_in_txt));
        assertEquals("3", text(list, 0, R.id.id_out_edited_distance_in_txt));
        assertEquals("18.4", text(list, 0, R.id.id_actual_distance_out_txt));
        assertEquals("20", text(list, 0, R.id.id_out_edited_distance_out_txt));
        assertEquals("Client visit", text(list, 0, R.id.id_out_comments_txt));
        assertEquals("C", text(list, 0, R.id.id_log_user_type_txt));
        assertEquals("Check In [12:15 PM] ", text(list, 1, R.id.id_log_type_in));
        // The out section is visible only on the row whose out date is set; on row 1 it is GONE.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.id_item_out_layout).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.id_item_out_layout).getVisibility());

        // The listener receives the tapped view, so its id tells which of the edit images was
        // pressed, together with the row position.
        list.getChildAt(0).findViewById(R.id.id_distance_edit_out_img).performClick();
        list.getChildAt(1).findViewById(R.id.id_distance_edit_in_img).performClick();
        // Expects the out edit image on row 0, then the in edit image on row 1, in click order.
        assertEquals(Arrays.asList(R.id.id_distance_edit_out_img + "@0", R.id.id_distance_edit_in_img + "@1"), clicks);
    }

    @Test
    public void modeAndTypeListsBindAndReportPicks() {
        TravelMode bike = new TravelMode();
        bike.travel_mode = "Bike";
        TravelMode car = new TravelMode();
        car.travel_mode = "Car";
        TravelModeAdapter modeAdapter = new TravelModeAdapter(activity, Arrays.asList(bike, car));
        modeAdapter.setItemClickListner((view, position) -> clicks.add("mode " + position));
        RecyclerView modes = show(modeAdapter);
        assertEquals("Car", text(modes, 1, R.id.id_item_list_txt));
        // A tap on the whole row reports that row's position, here 1 for "Car".
        modes.getChildAt(1).performClick();

        TravelType official = new TravelType();
        official.travelmode_type = "Official";
        TravelTypeAdapter typeAdapter = new TravelTypeAdapter(activity, Arrays.asList(official));
        typeAdapter.setItemClickListner((view, position) -> clicks.add("type " + position));
        RecyclerView types = show(typeAdapter);
        assertEquals("Official", text(types, 0, R.id.id_item_list_txt));
        types.getChildAt(0).performClick();

        // Both adapters share clicks, so the order shows the mode pick came first and then the
        // type pick.
        assertEquals(Arrays.asList("mode 1", "type 0"), clicks);
    }
}
