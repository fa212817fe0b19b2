/*
 * Robolectric tests of the visit plan screen, run against the backend replacement and its
 * in-memory Store. Tests put visits straight into the store and work out the expected lists from
 * it. They drive VisitActivity through row taps, bottom-sheet pickers, the client search dialog
 * and date and time pickers, then wait on the main looper for the backend's replies. Store reads
 * and writes are done under the store's own lock. The row helpers lay out each RecyclerView first,
 * so every row is a child that can be read or tapped. The signed-in user is user "1".
 */
package com.taldalix.oriental.Visit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taldalix.oriental.R;
import com.taldalix.oriental.TestBackend;
import com.taldalix.oriental.Visit.Activities.VisitActivity;
import com.taldalix.oriental.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class VisitActivityTest {

    /**
     * An ISO date string in the same form as the visits' "date" field. It is computed once, when
     * the class loads.
     */
    private static final String TODAY = LocalDate.now().toString();
    private Store store;

    @Before
    public void setUp() {
        // The store the running backend answers from, so direct edits show up in the app's later
        // replies.
        store = TestBackend.start().store;
    }

    @Test
    public void homeOpensTheVisitPlanWithTodaysVisitsOfTheSignedInUser() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.id_home_visit_plan).performClick();
        // The home tile starts VisitActivity. The captured intent then builds the activity, so any
        // extras it carries are passed on.
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(VisitActivity.class.getName(), opened.getComponent().getClassName());

        VisitActivity activity = Robolectric.buildActivity(VisitActivity.class, opened).setup().get();
        // Expected names come from the store: user "1"'s visits for today, mapped to client names.
        // The size check keeps the test from passing on an empty list.
        List<String> expected = clientNames(visits("1", TODAY));
        assertTrue(expected.size() > 0);
        RecyclerView list = activity.findViewById(R.id.visit_client_recyclerView_id);
        // The list loads asynchronously, so the test waits for the row count before comparing
        // names.
        TestBackend.await(() -> list.getAdapter().getItemCount() == expected.size());
        assertEquals(expected, rowTexts(list, R.id.client_name_text_box_id));
        assertEquals("Visit Plan", activity.getSupportActionBar().getTitle());
        assertEquals(View.GONE, activity.findViewById(R.id.visit_client_no_data_imageView_id).getVisibility());
    }

    @Test
    public void pickingAnotherUserAndDateReloadsThatDaysVisits() {
        VisitActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.visit_client_recyclerView_id);
        View userPicker = activity.findViewById(R.id.visit_assigned_user_spinner_id);
        // The user picker gets its click listener only after its data loads, so the test waits for
        // that before tapping.
        TestBackend.await(() -> shadowOf(userPicker).getOnClickListener() != null);
        userPicker.performClick();
        clickRow(sheetList(), R.id.id_item_list_txt, "Ravi Kumar");
        // After picking "Ravi Kumar", the expected rows are user "2"'s visits for today.
        List<String> expected = clientNames(visits("2", TODAY));
        TestBackend.await(() -> rowTexts(list, R.id.client_name_text_box_id).equals(expected));
        assertEquals("Ravi Kumar", ((TextView) userPicker).getText().toString());
        // a client added now is that user's visit
        clickRow(searchClients(activity, "kollam").findViewById(R.id.clientList_dlg_recyclerView), R.id.client_name_text_box_id, "Fathima Ceramics");
        TestBackend.await(() -> rowTexts(list, R.id.client_name_text_box_id).contains("Fathima Ceramics"));
        // Comparing again with the store shows that the added client was stored as a visit of user
        // "2", not of the signed-in user.
        assertEquals(clientNames(visits("2", TODAY)), rowTexts(list, R.id.client_name_text_box_id));

        LocalDate tomorrow = LocalDate.now().plusDays(1);
        activity.findViewById(R.id.visit_date_time_picker_id).performClick();
        pickDate(tomorrow);
        // The store has no visits for user "2" tomorrow, so the screen must show the no-data image
        // and hide the list.
        assertTrue(visits("2", tomorrow.toString()).isEmpty());
        View noData = activity.findViewById(R.id.visit_client_no_data_imageView_id);
        TestBackend.await(() -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void clientDialogSearchesAddsAndRefusesAClientAlreadyListed() {
        VisitActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.visit_client_recyclerView_id);
        TestBackend.await(() -> list.getAdapter().getItemCount() > 0);
        // The first listed client is searched for and picked again to trigger the duplicate check.
        String listed = rowTexts(list, R.id.client_name_text_box_id).get(0);

        Dialog clients = searchClients(activity, listed);
        clickRow(clients.findViewById(R.id.clientList_dlg_recyclerView), R.id.client_name_text_box_id, listed);
        // Picking a client already in the list shows this toast and closes the dialog without
        // adding anything.
        assertEquals("Client Already Exist", latestToastText());
        assertFalse(clients.isShowing());

        int before = list.getAdapter().getItemCount();
        // Sets client "6"'s last check-in to the day before the first of the current month, so the
        // dialog shows "1 Months ago".
        store.find("clients", "client_id", "6").addProperty("last_check_in", LocalDate.now().withDayOfMonth(1).minusDays(1) + " 10:00:00");
        clients = searchClients(activity, "kollam");
        RecyclerView found = clients.findViewById(R.id.clientList_dlg_recyclerView);
        // "kollam" matches only Fathima Ceramics, by name or by place.
        assertEquals(List.of("Fathima Ceramics"), rowTexts(found, R.id.client_name_text_box_id));
        View row = rowView(found, R.id.client_name_text_box_id, "Fathima Ceramics");
        assertEquals("1 Months ago", ((TextView) row.findViewById(R.id.client_total_months)).getText().toString());
        // a tap while the next search is on its way does nothing
        clients.findViewById(R.id.search_client_icon).performClick();
        // The row is tapped while the new search is still on its way; the assertions after the
        // wait show this tap adds nothing.
        row.performClick();
        // Waits for the search reply to rebuild the rows before the tap that really adds the
        // client.
        TestBackend.await(() -> rowTexts(found, R.id.client_name_text_box_id).equals(List.of("Fathima Ceramics")));
        clickRow(found, R.id.client_name_text_box_id, "Fathima Ceramics");
        TestBackend.await(() -> list.getAdapter().getItemCount() == before + 1);
        assertTrue(rowTexts(list, R.id.client_name_text_box_id).contains("Fathima Ceramics"));
        assertEquals("Visit Added Successfully", latestToastText());
        // The added visit is stored for user "1" today with the title "To Visit".
        JsonObject added = visits("1", TODAY).stream().filter(v -> "6".equals(Store.str(v, "client_id"))).findFirst().get();
        assertEquals("To Visit", Store.str(added, "title"));
    }

    @Test
    public void removingAVisitDeletesItOnTheBackendAndFromTheList() {
        // The new visit is for client "4", which the list shows as Deepa Interiors.
        String masterId = addVisit("4");
        RecyclerView list = openListShowing("Deepa Interiors");
        int before = list.getAdapter().getItemCount();

        rowView(list, R.id.client_name_text_box_id, "Deepa Interiors").findViewById(R.id.client_delete_image_view_id).performClick();
        TestBackend.await(() -> list.getAdapter().getItemCount() == before - 1);
        // find returns null once the backend has deleted the record with that master id.
        assertNull(store.find("visits", "todo_master_id", masterId));
        assertFalse(rowTexts(list, R.id.client_name_text_box_id).contains("Deepa Interiors"));
        assertEquals("Visit Removed Successfully", latestToastText());
    }

    @Test
    public void editingAVisitStoresThePickedValuesAndReloadsTheList() {
        String masterId = addVisit("5");
        RecyclerView list = openListShowing("Everest Homes");
        int before = list.getAdapter().getItemCount();

        Dialog edit = editDialog(list, "Everest Homes");
        // The dialog is filled from the stored record: its title, and the names for type and
        // status id "1".
        assertEquals("Planned visit", ((TextView) edit.findViewById(R.id.visit_plan_title_edit_text)).getText().toString());
        assertEquals("Visit", ((TextView) edit.findViewById(R.id.visit_plan_types_text_view)).getText().toString());
        assertEquals("Planned", ((TextView) edit.findViewById(R.id.visit_plan_status_user_text_view)).getText().toString());

        // Each field opens a bottom sheet, and the choice is made by the row's text.
        edit.findViewById(R.id.visit_plan_types_text_view).performClick();
        clickRow(sheetList(), R.id.id_item_list_txt, "Meeting");
        edit.findViewById(R.id.visit_plan_priority_text_view).performClick();
        clickRow(sheetList(), R.id.id_item_list_txt, "Low");
        edit.findViewById(R.id.visit_plan_mode_text_view).performClick();
        clickRow(sheetList(), R.id.id_item_list_txt, "Phone");
        edit.findViewById(R.id.visit_plan_status_user_text_view).performClick();
        clickRow(sheetList(), R.id.id_item_list_txt, "Done");
        assertEquals("Meeting", ((TextView) edit.findViewById(R.id.visit_plan_types_text_view)).getText().toString());
        ((EditText) edit.findViewById(R.id.visit_plan_title_edit_text)).setText("Meet Everest");
        ((EditText) edit.findViewById(R.id.visit_plan_comments_edit_text)).setText("Bring samples");
        LocalDate tomorrow = LocalDate.now().plusDays(1);
        edit.findViewById(R.id.visit_plan_date_text_view).performClick();
        pickDate(tomorrow);
        edit.findViewById(R.id.visit_plan_save_button).performClick();

        // The visit is moved to tomorrow, so after the save and reload it drops out of today's
        // list.
        TestBackend.await(() -> list.getAdapter().getItemCount() == before - 1);
        JsonObject saved = store.find("visits", "todo_master_id", masterId);
        assertEquals("Meet Everest", Store.str(saved, "title"));
        assertEquals("Bring samples", Store.str(saved, "comments"));
        assertEquals(tomorrow.toString(), Store.str(saved, "date"));
        // The picked names are stored as ids: Meeting 3, Low 3, Phone 2, Done 2.
        assertEquals(List.of("3", "3", "2", "2"), List.of(Store.str(saved, "type_id"), Store.str(saved, "priority_id"),
                Store.str(saved, "mode_id"), Store.str(saved, "status_id")));
        assertEquals("Edited Details Successfully", latestToastText());
    }

    @Test
    public void editingOnlyTheTitleAndTimeKeepsTheVisitsOwnValuesAndStoresTheTime() {
        // Client "2" is shown in the list as Bharat Tiles.
        String masterId = addVisit("2");
        RecyclerView list = openListShowing("Bharat Tiles");

        Dialog edit = editDialog(list, "Bharat Tiles");
        ((EditText) edit.findViewById(R.id.visit_plan_title_edit_text)).setText("Call on Bharat");
        edit.findViewById(R.id.visit_plan_time_text_view).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(15, 45);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        edit.findViewById(R.id.visit_plan_save_button).performClick();

        JsonObject saved = store.find("visits", "todo_master_id", masterId);
        // saved is looked up before the reply arrives; the wait checks that record's title until
        // the save shows up.
        TestBackend.await(() -> "Call on Bharat".equals(Store.str(saved, "title")));
        // Fields left alone in the dialog keep the visit's own ids, all "1", rather than any
        // dialog default.
        assertEquals(List.of("1", "1", "1", "1"), List.of(Store.str(saved, "type_id"), Store.str(saved, "priority_id"),
                Store.str(saved, "mode_id"), Store.str(saved, "status_id")));
        // The picked 15:45 is stored with seconds added.
        assertEquals("15:45:00", Store.str(saved, "time"));
    }

    private VisitActivity open() {
        // Built without an intent, so the screen runs with its defaults for the signed-in user and
        // today.
        return Robolectric.buildActivity(VisitActivity.class).setup().get();
    }

    /** Opens the screen and waits for the day's list to show the client's visit. */
    private RecyclerView openListShowing(String client) {
        RecyclerView list = open().findViewById(R.id.visit_client_recyclerView_id);
        TestBackend.await(() -> rowTexts(list, R.id.client_name_text_box_id).contains(client));
        return list;
    }

    /** A visit of the signed-in user today, put straight into the backend's data. */
    private String addVisit(String clientId) {
        // nextId gives a master id not yet used in the visits table. It is stored as a string,
        // like the other fields.
        String masterId = String.valueOf(store.nextId("visits", "todo_master_id"));
        JsonObject visit = new JsonObject();
        visit.addProperty("todo_master_id", masterId);
        visit.addProperty("client_id", clientId);
        visit.addProperty("user_id", "1");
        visit.addProperty("date", TODAY);
        visit.addProperty("title", "Planned visit");
        visit.addProperty("comments", "");
        visit.addProperty("type_id", "1");
        visit.addProperty("priority_id", "1");
        visit.addProperty("mode_id", "1");
        visit.addProperty("status_id", "1");
        // Written under the same lock that visits() reads under.
        synchronized (store) {
            store.table("visits").add(visit);
        }
        return masterId;
    }

    /** Taps a listed visit's edit button and waits for its record to fill the dialog. */
    private Dialog editDialog(RecyclerView list, String client) {
        rowView(list, R.id.client_name_text_box_id, client).findViewById(R.id.client_edit_image_view_id).performClick();
        // The dialog opens and then loads the visit's record asynchronously, so the test first
        // waits for a showing dialog and then for the client name.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog edit = ShadowDialog.getLatestDialog();
        TextView clientName = edit.findViewById(R.id.visit_plan_client_name_text_view);
        TestBackend.await(() -> client.equals(clientName.getText().toString()));
        return edit;
    }

    private List<JsonObject> visits(String userId, String date) {
        synchronized (store) {
            return store.where("visits", v -> userId.equals(Store.str(v, "user_id")) && date.equals(Store.str(v, "date")));
        }
    }

    private List<String> clientNames(List<JsonObject> visits) {
        List<String> names = new ArrayList<>();
        for (JsonObject v : visits) {
            // Each visit's client_id is looked up in the clients table to get the name shown in
            // the row.
            names.add(Store.str(store.find("clients", "client_id", Store.str(v, "client_id")), "client_name"));
        }
        return names;
    }

    private Dialog searchClients(VisitActivity activity, String text) {
        // The add-client link opens the search dialog, which becomes the latest dialog.
        activity.findViewById(R.id.visit_add_client_link_id).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView found = dialog.findViewById(R.id.clientList_dlg_recyclerView);
        // the unfiltered list that onCreate asks for arrives first, so it can't replace the search's
        TestBackend.await(() -> found.getAdapter() != null);
        ((EditText) dialog.findViewById(R.id.client_search_dlg_exit_text)).setText(text);
        dialog.findViewById(R.id.search_client_icon).performClick();
        String wanted = text.toLowerCase();
        // Waits until the rows are laid out and every row's name or place contains the search
        // text, ignoring case. That tells search results apart from an earlier, unfiltered list.
        TestBackend.await(() -> found.getAdapter() != null && found.getAdapter().getItemCount() > 0
                && rowTexts(found, R.id.client_name_text_box_id).size() == found.getAdapter().getItemCount()
                && allRowsMatch(found, wanted));
        return dialog;
    }

    /**
     * Matches without regard to case, on name or place. A list with no rows counts as matching.
     */
    private boolean allRowsMatch(RecyclerView rows, String wanted) {
        List<String> names = rowTexts(rows, R.id.client_name_text_box_id);
        List<String> places = rowTexts(rows, R.id.client_location_text_box_id);
        for (int i = 0; i < names.size(); i++) {
            if (!names.get(i).toLowerCase().contains(wanted) && !places.get(i).toLowerCase().contains(wanted)) {
                return false;
            }
        }
        return true;
    }

    private RecyclerView sheetList() {
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.id_bottom_sheet_list);
        // The bottom sheet's rows arrive later, so the test waits until there is at least one.
        TestBackend.await(() -> rows.getAdapter().getItemCount() > 0);
        return rows;
    }

    private void pickDate(LocalDate date) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from zero, so LocalDate's month 5 is passed as 4.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the date callback posted, such as the reload request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String latestToastText() {
        // Reads the text from the toast's view through its R.id.text child.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString();
    }

    /**
     * A 5000-pixel-tall exact layout makes every row a child, so none is left out for being off
     * screen.
     */
    private static void layOut(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 5000);
    }

    /**
     * Texts come back in child order, which is the on-screen order after layOut.
     */
    private static List<String> rowTexts(RecyclerView rows, int textId) {
        layOut(rows);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts.add(((TextView) rows.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static View rowView(RecyclerView rows, int textId, String text) {
        layOut(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (text.equals(((TextView) row.findViewById(textId)).getText().toString())) {
                return row;
            }
        }
        // Fails the test when no laid-out row shows the given text.
        throw new AssertionError("no row " + text);
    }

    private static void clickRow(RecyclerView rows, int textId, String text) {
        rowView(rows, textId, text).performClick();
        // Idles the main looper so the work started by the click runs before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
