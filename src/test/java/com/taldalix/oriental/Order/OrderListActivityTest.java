/*
 * Robolectric tests that drive the order list screen against a local test backend. setUp resets
 * the backend's orders table to the seed, opens the screen by clicking the home screen's order
 * list tile, and waits for the first page of ten rows. Helpers read the loaded rows by reflection,
 * poll with TestBackend.await until a condition holds, and click views inside list rows or
 * dialogs. The expected counts, ids, names and phone numbers all come from the seed data, with its
 * dates relative to today.
 */
package com.taldalix.oriental.Order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.taldalix.oriental.Enquiry.EnquiryListResp;
import com.taldalix.oriental.History.Activity.NewHistoryActivity;
import com.taldalix.oriental.R;
import com.taldalix.oriental.TestBackend;
import com.taldalix.oriental.activity.Documentuploadactivity;
import com.taldalix.oriental.activity.HomeActivity;
import com.taldalix.oriental.activity.PaymentActivity;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import backend.BackendServer;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    /**
     * Shared by setUp, which reseeds its store, and by failedDownloadSaysSo, which edits that
     * store while the screen is open.
     */
    private BackendServer backend;
    private OrderListActivity activity;
    /**
     * ISO yyyy-MM-dd text, so the tab predicates can compare follow_up_date as strings: lexical
     * order equals date order when both use this same form.
     */
    private final String today = LocalDate.now().toString();

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start();
        // other tests in this JVM may have saved orders: start from the seed's orders
        JsonArray orders = backend.store.table("orders");
        // The store's lock is held across clearing and refilling, so any other code that locks the
        // store never sees the orders table empty or half-filled.
        synchronized (backend.store) {
            // The table is emptied in place rather than replaced, because the store keeps handing
            // out this same JsonArray instance.
            while (orders.size() > 0) {
                orders.remove(0);
            }
            // The seed path comes from the oriental.seed system property and falls back to
            // stubs/data/seed.json, relative to the working directory.
            orders.addAll(Store.load(Paths.get(System.getProperty("oriental.seed", "stubs/data/seed.json"))).table("orders"));
        }
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the downloads and the call action in the tests find the permissions
        // they need already held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
        // opened the way the home screen opens it
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.id_home_order_list).performClick();
        // Reusing the intent the home screen started keeps whatever extras it sets, so the list
        // starts the same way as in the app.
        Intent intent = shadowOf(home).getNextStartedActivity();
        activity = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        // The first page holds ten rows, while the counts further on report twelve orders, so the
        // rest arrive only when scrolling.
        TestBackend.await(() -> rows().size() == 10);
    }

    @SuppressWarnings("unchecked")
    private List<EnquiryListResp.Datum> rows() {
        try {
            Field f = OrderListActivity.class.getDeclaredField("enquiryList");
            f.setAccessible(true);
            EnquiryListResp list = (EnquiryListResp) f.get(activity);
            return list == null || list.data == null ? new ArrayList<>() : list.data;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Both the count and the predicate must hold. That way a stale list of the right size but the
     * wrong contents does not pass, and awaitRows(0, d -> true) succeeds on an empty list because
     * allMatch is true for no elements.
     */
    private void awaitRows(int count, Predicate<EnquiryListResp.Datum> each) {
        TestBackend.await(() -> rows().size() == count && rows().stream().allMatch(each));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private View rowView(int position, int id) {
        RecyclerView list = activity.findViewById(R.id.id_recycler_view);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so this
        // works only for visible positions; the tests always use 0.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void firstPageWithCountsThenScrollingAppendsNextPage() {
        // The tab counts are totals from the server: All shows 12 while only 10 rows are loaded.
        assertEquals("All - 12", text(R.id.id_h_all_txt));
        assertEquals("Today - 2", text(R.id.id_h_today_txt));
        assertEquals("Upcoming - 5", text(R.id.id_h_upcomming_txt));
        assertEquals("Pending - 5", text(R.id.id_h_pending_txt));
        assertEquals("201", rows().get(0).enquiry_id);

        RecyclerView list = activity.findViewById(R.id.id_recycler_view);
        // Reaching the last loaded row fetches the next page, which adds 2 rows: 10 + 2 = 12,
        // ending at enquiry 212.
        list.scrollToPosition(9);
        TestBackend.await(() -> rows().size() == 12);
        assertEquals("212", rows().get(11).enquiry_id);
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void eachTabReloadsWithItsFilterAndHighlightsItself() {
        // Each entry holds a tab view id, the expected row count and a predicate every row must
        // meet: today 2, pending (before today) 5 and upcoming (after today) 5, summing to All's
        // 12, of which 10 fit one page.
        Object[][] tabs = {
                {R.id.id_h_today_txt, 2, (Predicate<EnquiryListResp.Datum>) d -> d.follow_up_date.equals(today)},
                {R.id.id_h_pending_txt, 5, (Predicate<EnquiryListResp.Datum>) d -> d.follow_up_date.compareTo(today) < 0},
                {R.id.id_h_upcomming_txt, 5, (Predicate<EnquiryListResp.Datum>) d -> d.follow_up_date.compareTo(today) > 0},
                {R.id.id_h_all_txt, 10, (Predicate<EnquiryListResp.Datum>) d -> true}};
        for (Object[] tab : tabs) {
            TextView view = activity.findViewById((int) tab[0]);
            view.performClick();
            awaitRows((int) tab[1], (Predicate<EnquiryListResp.Datum>) tab[2]);
            // The selected tab gets a white background and black text.
            assertEquals(0xFFFFFFFF, ((ColorDrawable) view.getBackground()).getColor());
            assertEquals(0xFF000000, view.getCurrentTextColor());
        }
        // After All is picked last, Today shows white text again, so picking a tab clears the
        // earlier highlight.
        assertEquals(0xFFFFFFFF, ((TextView) activity.findViewById(R.id.id_h_today_txt)).getCurrentTextColor());
    }

    @Test
    public void textSearchShowsMatchesOrTheNoResultImage() {
        // The lowercase query still matches the two Bharat Tiles rows.
        search("bharat");
        awaitRows(2, d -> d.client_name.equals("Bharat Tiles"));
        assertEquals(View.GONE, activity.findViewById(R.id.id_no_result_img).getVisibility());

        search("nobody like this");
        // A search with no matches empties the list, and only then is the no-result image shown.
        awaitRows(0, d -> true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.id_no_result_img).getVisibility());
    }

    /** Opens the search from the toolbar's menu item, types the text and submits it. */
    private void search(String text) {
        Toolbar toolbar = activity.findViewById(R.id.ordermaterialtoolbarid);
        toolbar.getMenu().performIdentifierAction(R.id.ordersearchitem, 0);
        MaterialSearchView search = activity.findViewById(R.id.ordermaterialsearchviewid);
        // Relies on the search text field being the first child of MaterialSearchView.
        EditText field = (EditText) search.getChildAt(0);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Opens the date picker behind a dialog field, sets the date and confirms it. DatePicker
     * months are zero-based, so getMonthValue() - 1 turns March (3) into 2.
     */
    private void pickDate(Dialog search, int id, LocalDate date) {
        search.findViewById(id).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView field = search.findViewById(id);
        // Waits until the field shows text, which confirms the picker's callback has filled it.
        TestBackend.await(() -> field.getText().length() > 0);
    }

    @Test
    public void advancedSearchAppliesPickedFiltersAndCancelRestoresDefaults() {
        shadowOf(activity).clickMenuItem(R.id.advancedsearchid);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner users = dialog.findViewById(R.id.spassigneduser), regions = dialog.findViewById(R.id.spregion),
                statuses = dialog.findViewById(R.id.spstatus), sorts = dialog.findViewById(R.id.spsortby);
        // The spinner adapters are filled once the backend replies, so the test waits before
        // reading them.
        TestBackend.await(() -> users.getAdapter() != null && regions.getAdapter() != null
                && statuses.getAdapter() != null && sorts.getAdapter() != null);
        assertEquals(4, users.getAdapter().getCount());
        assertEquals(3, regions.getAdapter().getCount());
        assertEquals(4, statuses.getAdapter().getCount());
        assertEquals(3, sorts.getAdapter().getCount());

        // the picked region, status and assigned user narrow the list
        users.setSelection(2);      // Ravi Kumar
        regions.setSelection(2);    // South
        statuses.setSelection(2);   // Dispatched
        dialog.findViewById(R.id.id_search_apply_btn).performClick();
        // Together the three picks leave only enquiry 203.
        TestBackend.await(() -> rows().size() == 1);
        assertEquals("203", rows().get(0).enquiry_id);

        // The spinner and dialog references from the first opening are reused, so this relies on
        // the screen showing the same dialog instance each time.
        shadowOf(activity).clickMenuItem(R.id.advancedsearchid);
        users.setSelection(1);      // Sales User
        regions.setSelection(1);    // North
        statuses.setSelection(1);   // Confirmed
        sorts.setSelection(1);      // Created Date, range on the created date
        dialog.findViewById(R.id.tvenduser).performClick();  // hot
        dialog.findViewById(R.id.ascradiobutton).performClick();
        // The created date range runs from 25 to 10 days before today.
        pickDate(dialog, R.id.tvfromdate, LocalDate.now().minusDays(25));
        pickDate(dialog, R.id.tvtodate, LocalDate.now().minusDays(10));
        dialog.findViewById(R.id.id_search_apply_btn).performClick();
        // 210 matches all but the created date range; ascending by created date
        TestBackend.await(() -> rows().size() == 2);
        assertEquals("201", rows().get(0).enquiry_id);
        assertEquals("204", rows().get(1).enquiry_id);
        // After filtering, the All count reports the filtered total.
        assertEquals("All - 2", text(R.id.id_h_all_txt));

        shadowOf(activity).clickMenuItem(R.id.advancedsearchid);
        // Cancel reloads the unfiltered list and resets the spinners to their first item.
        dialog.findViewById(R.id.id_search_cancel_btn).performClick();
        TestBackend.await(() -> rows().size() == 10);
        assertEquals("All - 12", text(R.id.id_h_all_txt));
        assertEquals(0, users.getSelectedItemPosition());
    }

    @Test
    public void rowActionsOpenTheirScreensAndTheCallDialogDials() {
        // Row 0 is enquiry 201, as the first test shows.
        EnquiryListResp.Datum row = rows().get(0);
        // Each entry holds a row button, the screen it must open, the extra that carries the
        // enquiry id, and the expected client_id extra. That extra is null where the screen sends
        // none, because getStringExtra returns null for a missing key.
        Object[][] actions = {
                {R.id.id_enq_list_edit, OrderAddActivity.class, "Enquiryid", null},
                {R.id.id_enq_payments, PaymentActivity.class, "Enquiryid", null},
                {R.id.id_enq_uploads, Documentuploadactivity.class, "enquiry_id", row.client_id},
                {R.id.id_enq_history, NewHistoryActivity.class, "enquiry_id", row.client_id}};
        for (Object[] action : actions) {
            rowView(0, (int) action[0]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) action[1]).getName(), started.getComponent().getClassName());
            assertEquals(row.enquiry_id, started.getStringExtra((String) action[2]));
            assertEquals(action[3], started.getStringExtra("client_id"));
        }

        // The call dialog shows the row's contact number. Tapping it starts ACTION_CALL with a
        // tel: URI, which is why setUp grants CALL_PHONE.
        rowView(0, R.id.id_call_button).performClick();
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(call.isShowing());
        assertEquals("9811111111", ((TextView) call.findViewById(R.id.txtcalldialogcontactnumberid)).getText().toString());
        call.findViewById(R.id.id_call_main_layout).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals(Uri.parse("tel:9811111111"), dial.getData());
    }

    /**
     * Taps a row button that opens a choice dialog, then a button in that dialog, and waits for
     * the started intent because the PDF is produced only after the backend replies. The
     * one-element array lets the lambda hand the intent back, since a lambda cannot assign a local
     * variable.
     */
    private Intent download(int rowButton, int dialogButton) {
        rowView(0, rowButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(dialogButton).performClick();
        Intent[] started = new Intent[1];
        TestBackend.await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private String pdfText(String name) throws Exception {
        // The screen saves its PDFs under crmlite_files in the app's external files directory;
        // PDFBox extracts their text for the content checks.
        File file = new File(activity.getExternalFilesDir(null), "crmlite_files/" + name);
        try (PDDocument doc = Loader.loadPDF(file)) {
            return new PDFTextStripper().getText(doc);
        }
    }

    @Test
    public void quotationAndInvoiceAreSavedOpenedAndShared() throws Exception {
        Intent view = download(R.id.id_enq_quot, R.id.btnviewquotid);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The file is shared through the app's FileProvider authority as a content URI.
        assertEquals("com.taldalix.oriental.fileprovider", view.getData().getAuthority());
        String quotation = pdfText("quotationgenerated.pdf");
        assertTrue(quotation, quotation.contains("QUOTATION") && quotation.contains("Anand Traders")
                && quotation.contains("Tile Adhesive 20kg") && quotation.contains("12718.00"));

        Intent email = download(R.id.id_enq_invoice, R.id.btnemailquotid);
        assertEquals("com.google.android.gm", email.getPackage());
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertTrue(email.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("invoicegenerated.pdf"));
        assertTrue(pdfText("invoicegenerated.pdf").contains("INVOICE"));

        Intent whatsapp = download(R.id.id_enq_quot, R.id.btnwhatsappquotid);
        assertEquals("com.whatsapp", whatsapp.getPackage());

        // a phone without Gmail
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        rowView(0, R.id.id_enq_invoice).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnemailquotid).performClick();
        TestBackend.await(() -> "No Gmail found in your device".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void errorRepliesEndTheLoadingAndLeaveTheSearchUsable() {
        // The block runs while the named backend call ("getOrderList") is made to fail; the
        // loading indicator must still be hidden afterwards.
        TestBackend.withErrorStatus(() -> {
            activity.findViewById(R.id.id_h_today_txt).performClick();
            TestBackend.await(() -> activity.findViewById(R.id.id_avi_progressbar).getVisibility() == View.GONE);
        }, "getOrderList");

        TestBackend.withErrorStatus(() -> {
            // A fresh screen is built directly while getAssignedUsers fails during its startup;
            // orders and regions still load, as the await shows.
            activity = Robolectric.buildActivity(OrderListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    OrderListActivity.class).putExtra("activity", "orderlist")).setup().get();
            shadowOf(activity).clickMenuItem(R.id.advancedsearchid);
            Dialog dialog = ShadowDialog.getLatestDialog();
            Spinner regions = dialog.findViewById(R.id.spregion);
            TestBackend.await(() -> regions.getAdapter() != null && rows().size() == 10);
            dialog.findViewById(R.id.id_search_apply_btn).performClick();
            // Apply still closes the dialog even though the assigned-user list failed to load.
            assertFalse(dialog.isShowing());
        }, "getAssignedUsers");
    }

    @Test
    public void failedDownloadSaysSo() {
        // Removing the first row's order from the store makes its quotation download fail; the
        // finally block puts it back even if an assertion throws.
        JsonObject order = backend.store.find("orders", "enquiry_id", rows().get(0).enquiry_id);
        synchronized (backend.store) {
            backend.store.table("orders").remove(order);
        }
        try {
            rowView(0, R.id.id_enq_quot).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btnviewquotid).performClick();
            TestBackend.await(() -> "Download Failed".equals(ShadowToast.getTextOfLatestToast()));
            // After a failed download no viewer is started.
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        } finally {
            synchronized (backend.store) {
                backend.store.table("orders").add(order);
            }
        }
    }
}
