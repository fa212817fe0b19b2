/*
 * Drives OrderAddActivity through Robolectric against the test backend, which is started before
 * each test. The tests cover new and edited orders, totals and deductions, pickers, paged product
 * search, the voice note, and locale-dependent dates and numbers. Each test opens the screen with
 * an intent whose Enquiryid is 0 for a new order or the id of a stored order. It then acts through
 * clicks, menu items and dialogs, and reads results from views and from the backend's store.
 * Replies arrive asynchronously, so the helpers wait with TestBackend.await, and settle also lets
 * a page the list asks for next come back.
 */
package com.taldalix.oriental.Order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.taldalix.oriental.R;
import com.taldalix.oriental.TestBackend;
import com.taldalix.oriental.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class OrderAddActivityTest {
    /**
     * The current test's backend. Its store is read to check what the screen saved.
     */
    private BackendServer server;
    /**
     * Set by open, or from the intent that home fired in the first test.
     */
    private OrderAddActivity activity;

    @Before
    public void setUp() {
        server = TestBackend.start();
    }

    @Test
    public void newOrderFromHomeIsSavedWithItsProductsAndTotals() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.id_home_new_order).performClick();
        // Built from the intent the home tile actually fired, so the screen gets the extras home
        // gives a new order.
        activity = Robolectric.buildActivity(OrderAddActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // Saved orders are appended, so the new one will sit at this index.
        int ordersBefore = server.store.table("orders").size();
        // Waits for the default branch and the session's default user name before touching
        // anything.
        TestBackend.await(() -> text(R.id.id_branch_name_txt).equals("Head Office") && text(R.id.id_assigned_user_txt).equals("Sales User"));

        // client from the client search
        activity.findViewById(R.id.linearLayout7).performClick();
        RecyclerView clients = ShadowDialog.getLatestDialog().findViewById(R.id.clientrecyclerinsidedialogid);
        // Six clients on the first page. settle also lets the page asked for next come back before
        // the search runs.
        settle(() -> clients.getAdapter().getItemCount() == 6);
        // a typed name is searched from the first page, though the list has asked for the next
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.edsearchname)).setText("bharat");
        ShadowDialog.getLatestDialog().findViewById(R.id.imsearchicon).performClick();
        settle(() -> clients.getAdapter().getItemCount() == 1);
        tap(clients, 0);
        // The only match is Bharat Tiles, and picking it fills name, phone and location.
        assertEquals("Bharat Tiles", text(R.id.edclientname));
        assertEquals("9822222222", text(R.id.edphone));
        assertEquals("Thrissur", text(R.id.edlocation));

        // a tile, sold by area, from the product search
        activity.findViewById(R.id.linearLayout12).performClick();
        Dialog productDialog = ShadowDialog.getLatestDialog();
        RecyclerView products = productDialog.findViewById(R.id.productrecyclerinsidedialogid);
        // Six products unfiltered; the typed search narrows them to one.
        settle(() -> products.getAdapter().getItemCount() == 6);
        ((TextView) productDialog.findViewById(R.id.edsearchname)).setText("60x60 white");
        productDialog.findViewById(R.id.imsearchicon).performClick();
        settle(() -> products.getAdapter().getItemCount() == 1);
        products.getLayoutManager().findViewByPosition(0).performClick();
        // One unit nets 850.00, and 153.00 is 18 percent of that.
        assertEquals("850.00", text(R.id.tvnetamount));
        assertEquals("153.00", text(R.id.id_total_tax_txt));

        // quantity 2 and 70 a square foot in the product dialog
        Dialog editDialog = openAddedProduct(0);
        // tvinc1 steps the quantity up from 1 to 2.
        editDialog.findViewById(R.id.tvinc1).performClick();
        ((TextView) editDialog.findViewById(R.id.product_sq_feet_rate_edit_text)).setText("70");
        assertEquals("31.000", dialogText(editDialog, R.id.product_area_square_feet_edit_text));
        assertEquals("2.880", dialogText(editDialog, R.id.product_square_meter_edit_text));
        // The figures agree: 638.542 × 1.18 = 753.480, and 2.880 × 638.542 ≈ 1839.000.
        assertEquals("753.480", dialogText(editDialog, R.id.product_rate_with_tax_edit_text));
        assertEquals("638.542", dialogText(editDialog, R.id.product_rate_without_tax_text_view));
        assertEquals("1839.000", dialogText(editDialog, R.id.tv_value));
        editDialog.findViewById(R.id.btn_save_more).performClick();
        // 1839.00 plus 18 percent tax, 331.02, gives 2170.02. Before any deduction the grand total
        // equals the total amount.
        assertEquals("1839.00", text(R.id.tvnetamount));
        assertEquals("331.02", text(R.id.id_total_tax_txt));
        assertEquals("2170.02", text(R.id.id_total_amount_txt));
        assertEquals("2170.02", text(R.id.tvgrandtotals));

        // 10 percent off the net, then 10 flat
        activity.findViewById(R.id.rd1).performClick();
        ((TextView) activity.findViewById(R.id.eddeductamount)).setText("10");
        // 10 percent of 1839.00 is 183.90, and 1839.00 − 183.90 = 1655.10.
        assertEquals("183.90", text(R.id.tvdeduction));
        assertEquals("1655.10", text(R.id.tvgrandtotals));
        activity.findViewById(R.id.rd2).performClick();
        // The flat deduction replaces the percentage: 1839.00 − 10.00 = 1829.00.
        assertEquals("10.00", text(R.id.tvdeduction));
        assertEquals("1829.00", text(R.id.tvgrandtotals));

        // Picks the second row of each picker, so the stored order holds id 2 for each.
        pick(R.id.id_branch_layout_n, 1);
        pick(R.id.id_source_layout_n, 1);
        pick(R.id.id_budget_layout_n, 1);
        pick(R.id.id_assigned_user_layout_n, 1);
        assertEquals("City Branch", text(R.id.id_branch_name_txt));
        assertEquals("Ravi Kumar", text(R.id.id_assigned_user_txt));

        save();
        // The positive button of the success alert leads back to the home screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the start of HomeActivity is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        JsonObject order = server.store.table("orders").get(ordersBefore).getAsJsonObject();
        assertEquals("2", Store.str(order, "client_id"));
        // A new order gets status master 3 and priority 3 without the test setting them.
        assertEquals("3", Store.str(order, "enquiry_status_master_id"));
        assertEquals("2", Store.str(order, "branch_id"));
        assertEquals("2", Store.str(order, "source_id"));
        assertEquals("2", Store.str(order, "budget_id"));
        assertEquals("2", Store.str(order, "assigned_user_id"));
        assertEquals("3", Store.str(order, "priority_id"));
        // No date was picked, so the follow-up date is today.
        assertEquals(LocalDate.now().toString(), Store.str(order, "follow_up_date"));
        // The grand total is stored without trailing zeros.
        assertEquals("1829", Store.str(order, "grand_total"));
        // With no clip recorded, the comment is empty text and 0 seconds.
        assertEquals("", Store.str(order, "voice_comment"));
        assertEquals("0", Store.str(order, "voice_comment_seconds"));
        JsonObject product = order.getAsJsonArray("products").get(0).getAsJsonObject();
        assertEquals("1", Store.str(product, "product_id"));
        assertEquals("2", Store.str(product, "quantity"));
        // The sale value keeps the dialog's three decimals.
        assertEquals("1839.000", Store.str(product, "sale_value"));
    }

    @Test
    public void savingWithTheMandatoryFieldsEmptyIsRefused() {
        // Enquiryid 0 opens an empty new order.
        open("0");
        int ordersBefore = server.store.table("orders").size();
        // Saves at once, before any field is filled.
        shadowOf(activity).clickMenuItem(R.id.action_save);
        assertEquals("Contact name is required", error(R.id.edclientname));
        assertEquals("Contact number is required", error(R.id.edphone));
        assertEquals("Location is required", error(R.id.edlocation));
        assertEquals("Please fill the mandatory fields", ShadowToast.getTextOfLatestToast());
        // Refused before the confirm dialog, so no order reaches the store.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(ordersBefore, server.store.table("orders").size());
    }

    @Test
    public void editedOrderShowsFromTheBackendAndSavesOnTheSameOrder() {
        // An id that no stored order has, for an order written straight into the store.
        String id = String.valueOf(server.store.nextId("orders", "enquiry_id"));
        String followUp = LocalDate.now().plusDays(2).toString();
        // Product 4 is 3 units at 420 with 28 percent tax; product 5 is 2 units at 3200 with 18
        // percent.
        server.store.table("orders").add(JsonParser.parseString("{\"enquiry_id\": \"" + id + "\", \"client_id\": \"4\","
                + " \"assigned_user_id\": \"1\", \"branch_id\": \"1\", \"enquiry_status_master_id\": \"3\", \"enquiry_status_id\": \"133\","
                + " \"priority_id\": \"1\", \"follow_up_date\": \"" + followUp + "\", \"follow_up_time\": \"14:30:00\", \"discount\": \"0\","
                + " \"DiscountType\": \"2\", \"total_sale_value\": \"1260\", \"total_tax\": \"352.8\", \"grand_total\": \"1612.8\","
                + " \"products\": [{\"enquiry_products_id\": \"900\", \"product_id\": \"4\", \"product_name\": \"Tile Adhesive 20kg\","
                + " \"quantity\": \"3\", \"rate\": \"420\", \"tax\": \"28\", \"product_type_no\": \"2\"},"
                + " {\"enquiry_products_id\": \"901\", \"product_id\": \"5\", \"quantity\": \"2\", \"rate\": \"3200\", \"tax\": \"18\"}]}"));
        int ordersBefore = server.store.table("orders").size();
        open(id);
        // Waits until both the client name and the branch name have loaded.
        TestBackend.await(() -> text(R.id.edclientname).equals("Deepa Interiors") && text(R.id.id_branch_name_txt).equals("Head Office"));
        assertEquals("9844444444", text(R.id.edphone));
        assertEquals(LocalDate.now().plusDays(2).format(DateTimeFormatter.ofPattern("dd-MM-yyyy")), text(R.id.followupdate));
        // The stored 14:30:00 is shown in 12-hour form.
        assertEquals("2:30 PM", text(R.id.followuptime));
        // 3 × 420 = 1260.00 net, and 28 percent of that is 352.80; together they make 1612.80 with
        // no discount.
        assertEquals("1260.00", text(R.id.tvnetamount));
        assertEquals("352.80", text(R.id.id_total_tax_txt));
        assertEquals("1612.80", text(R.id.tvgrandtotals));

        Dialog editDialog = openAddedProduct(0);
        assertEquals("3", dialogText(editDialog, R.id.id_sq_mtr_qty_txt));
        ((TextView) editDialog.findViewById(R.id.id_sq_mtr_qty_txt)).setText("5");
        // Saves the changed quantity of 5 into the order, then the order itself.
        editDialog.findViewById(R.id.btn_save_less).performClick();
        save();

        // The count is unchanged: the save updates the stored order instead of adding one.
        assertEquals(ordersBefore, server.store.table("orders").size());
        JsonObject product = server.store.find("orders", "enquiry_id", id).getAsJsonArray("products").get(0).getAsJsonObject();
        assertEquals("5", Store.str(product, "quantity"));
        // The product row keeps its id 900, so it is updated in place.
        assertEquals("900", Store.str(product, "enquiry_products_id"));
        JsonObject order = server.store.find("orders", "enquiry_id", id);
        // The loaded time goes back unchanged.
        assertEquals("14:30:00", Store.str(order, "follow_up_time"));
        // the basin, not opened, keeps its tax of 1152 in the total
        assertEquals("1562.03", Store.str(order, "total_tax"));
    }

    @Test
    public void editedOrderKeepsItsAssigneePercentDiscountAndPartQuantity() {
        String id = String.valueOf(server.store.nextId("orders", "enquiry_id"));
        // Discount type 1 at 10 percent. Product 4 at 1.5 units nets 1.5 × 420 = 630.00.
        server.store.table("orders").add(JsonParser.parseString("{\"enquiry_id\": \"" + id + "\", \"client_id\": \"3\","
                + " \"assigned_user_id\": \"2\", \"branch_id\": \"1\", \"enquiry_status_master_id\": \"3\", \"enquiry_status_id\": \"133\","
                + " \"priority_id\": \"2\", \"follow_up_date\": \"" + LocalDate.now().plusDays(1) + "\", \"DiscountType\": \"1\","
                + " \"discount\": \"703\", \"discount_percentage\": \"10\", \"grand_total\": \"7655.4\","
                + " \"products\": [{\"enquiry_products_id\": \"910\", \"product_id\": \"4\", \"quantity\": \"1.5\", \"rate\": \"420\", \"tax\": \"28\"},"
                + " {\"enquiry_products_id\": \"911\", \"product_id\": \"5\", \"quantity\": \"2\", \"rate\": \"3200\", \"tax\": \"18\"}]}"));
        open(id);
        // the client's orders come to an amount with paise
        TestBackend.await(() -> text(R.id.edclientname).equals("Coastal Builders")
                && ((List<?>) ReflectionHelpers.getField(activity, "mAssignedUserList")).size() == 3);
        // User 2 is shown by name only once the list of three assignable users has loaded.
        assertEquals("Ravi Kumar", text(R.id.id_assigned_user_txt));
        // 10 percent of the net 7030.00 comes off the net plus tax 1328.40
        assertEquals("703.00", text(R.id.tvdeduction));
        assertEquals("7655.40", text(R.id.tvgrandtotals));

        // Deleting the basin leaves 630.00 net and 176.40 tax. 10 percent of 630.00 is 63.00, so
        // 630.00 + 176.40 − 63.00 = 743.40.
        openAddedProduct(1).findViewById(R.id.btn_delete_less).performClick();
        assertEquals("743.40", text(R.id.tvgrandtotals));
        save();
        JsonObject order = server.store.find("orders", "enquiry_id", id);
        // The loaded assignee is saved back rather than replaced by the session's user.
        assertEquals("2", Store.str(order, "assigned_user_id"));
        assertEquals("743.4", Store.str(order, "grand_total"));
        assertEquals(1, order.getAsJsonArray("products").size());
        // A part quantity goes back as 1.5, not rounded.
        assertEquals("1.5", Store.str(order.getAsJsonArray("products").get(0).getAsJsonObject(), "quantity"));
        // The deleted row is also gone from the screen's list.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.id_product_main_recycler)).getAdapter().getItemCount());
    }

    @Test
    public void orderTheBackendAnswersWithAnErrorClosesTheScreen() {
        // Only getDetailsbyID answers with an error status, and order 201 is looked up through it.
        TestBackend.withErrorStatus(() -> {
            open("201");
            // On that error the screen finishes itself and hides its progress bar.
            TestBackend.await(() -> activity.isFinishing());
            assertEquals(View.GONE, activity.findViewById(R.id.id_avi_progressbar).getVisibility());
        }, "getDetailsbyID");
    }

    @Test
    public void percentDeductionFollowsTheNetAndAClearedOneDeductsNothing() {
        open("0");
        // Product 0 is 850.00 net with 153.00 tax.
        addProduct(0);
        activity.findViewById(R.id.rd1).performClick();
        ((TextView) activity.findViewById(R.id.eddeductamount)).setText("10");
        // Added after the 10 percent was set. Product 3 adds 420.00 and 117.60, and the deduction
        // follows the new 1270.00 net to 127.00.
        addProduct(3);
        assertEquals("127.00", text(R.id.tvdeduction));
        // 1270.00 + 270.60 − 127.00 = 1413.60.
        assertEquals("1413.60", text(R.id.tvgrandtotals));

        ((TextView) activity.findViewById(R.id.eddeductamount)).setText("");
        // An empty field deducts nothing and shows 0 rather than 0.00.
        assertEquals("0", text(R.id.tvdeduction));
        assertEquals("1540.60", text(R.id.tvgrandtotals));
        // Toggling back to percent with the field still empty deducts nothing again.
        activity.findViewById(R.id.rd2).performClick();
        activity.findViewById(R.id.rd1).performClick();
        assertEquals("1540.60", text(R.id.tvgrandtotals));
    }

    /**
     * The de locale writes decimals with a comma, yet the totals must still show a point.
     */
    @Test
    @Config(qualifiers = "de")
    public void totalsOnAPhoneWithDecimalCommas() {
        open("0");
        addProduct(0);
        assertEquals("850.00", text(R.id.tvnetamount));
        // 850.00 + 153.00 = 1003.00.
        assertEquals("1003.00", text(R.id.tvgrandtotals));
    }

    @Test
    public void laterProductPagesKeepThePickedWarehouse() {
        // Eleven extra products: ids 50 to 59 in warehouse 2 and id 60 in warehouse 1.
        List<JsonObject> extra = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            extra.add(JsonParser.parseString("{\"product_id\": \"" + (50 + i) + "\", \"item_code\": \"EX-" + i + "\","
                    + " \"product_name\": \"Extra " + i + "\", \"warehouse_id\": \"" + (i < 10 ? "2" : "1") + "\","
                    + " \"rate\": \"100\", \"tax\": \"18\", \"sqft_per_unit\": \"0\", \"unit\": \"Nos\"}").getAsJsonObject());
        }
        // Adds each object to the shared store; finally removes the same objects again.
        extra.forEach(server.store.table("products")::add);
        try {
            open("0");
            activity.findViewById(R.id.linearLayout12).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            RecyclerView products = dialog.findViewById(R.id.productrecyclerinsidedialogid);
            // A first page of 10 out of 17 products, the six from the unfiltered list plus the
            // eleven extra.
            TestBackend.await(() -> products.getAdapter().getItemCount() == 10);
            // Row 9 is past the scroll listener's threshold, so the last 7 rows load.
            products.scrollToPosition(9);
            TestBackend.await(() -> products.getAdapter().getItemCount() == 17);
            dialog.findViewById(R.id.warehouselayout).performClick();
            RecyclerView warehouses = ShadowDialog.getLatestDialog().findViewById(R.id.id_bottom_sheet_list);
            // Waits until the warehouse sheet has a second row.
            TestBackend.await(() -> warehouses.getLayoutManager().findViewByPosition(1) != null);
            warehouses.getLayoutManager().findViewByPosition(1).performClick();
            // the Harbour Warehouse's 12 products, over two pages
            TestBackend.await(() -> products.getAdapter().getItemCount() == 10);
            // The list shrank from 17 to 10 rows. Going to the top and idling first makes the move
            // to row 9 a new scroll the listener sees.
            products.scrollToPosition(0);
            shadowOf(Looper.getMainLooper()).idle();
            products.scrollToPosition(9);
            // settle also checks that no third page arrives after the 12 rows.
            settle(() -> products.getAdapter().getItemCount() == 12);
        } finally {
            extra.forEach(server.store.table("products")::remove);
        }
    }

    @Test
    public void orderOfAnOrderTypeBusinessKeepsItsInvoiceId() {
        // Business nature 2 is written straight into the session file before the screen opens.
        // commit makes it visible at once.
        RuntimeEnvironment.getApplication().getSharedPreferences("crm_lite_session", 0).edit().putInt("business_nature_id", 2).commit();
        String id = String.valueOf(server.store.nextId("orders", "enquiry_id"));
        server.store.table("orders").add(JsonParser.parseString("{\"enquiry_id\": \"" + id + "\", \"client_id\": \"4\","
                + " \"assigned_user_id\": \"1\", \"branch_id\": \"1\", \"enquiry_status_master_id\": \"3\", \"enquiry_status_id\": \"133\","
                + " \"follow_up_date\": \"" + LocalDate.now() + "\", \"follow_up_time\": \"10:00:00\", \"innvoice_id\": \"1001\","
                + " \"products\": [{\"enquiry_products_id\": \"900\", \"product_id\": \"4\", \"quantity\": \"3\", \"rate\": \"420\", \"tax\": \"28\"}]}"));
        open(id);
        TestBackend.await(() -> text(R.id.edclientname).equals("Deepa Interiors") && text(R.id.id_branch_name_txt).equals("Head Office"));
        // The invoice field shows the stored invoice id, and saving writes it back unchanged.
        assertEquals("1001", text(R.id.edinvoiceid));
        save();
        assertEquals("1001", Store.str(server.store.find("orders", "enquiry_id", id), "innvoice_id"));
    }

    @Test
    public void typedMobileOfAStoredClientFillsItsNameAndId() {
        open("0");
        // Typing the stored mobile loads Deepa Interiors.
        typeStoredMobile();
        // The screen's Clientid field, read by reflection, now holds client 4.
        assertEquals("4", ReflectionHelpers.getField(activity, "Clientid"));
    }

    @Test
    public void removedProductsLeaveTheTotals() {
        open("0");
        addProduct(0);
        addProduct(3);
        // 850.00 + 420.00 net, and 153.00 + 117.60 tax.
        assertEquals("1270.00", text(R.id.tvnetamount));
        assertEquals("270.60", text(R.id.id_total_tax_txt));

        Dialog editDialog = openAddedProduct(0);
        // Deleting product 0 leaves product 3 at 420.00 net and 28 percent tax, 117.60.
        editDialog.findViewById(R.id.btn_delete_more).performClick();
        assertEquals("420.00", text(R.id.tvnetamount));
        assertEquals("117.60", text(R.id.id_total_tax_txt));

        RecyclerView added = activity.findViewById(R.id.id_product_main_recycler);
        View row = added.getLayoutManager().findViewByPosition(0);
        // A swipe from near the left edge to near the right, at the middle of the first row's
        // height.
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        added.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        added.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 40, y, 0));
        added.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_MOVE, added.getWidth() - 5, y, 0));
        added.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, added.getWidth() - 5, y, 0));
        // Two seconds of idle time let the swipe end and the row be removed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, added.getAdapter().getItemCount());
        // With no rows left, both totals fall to 0.00.
        assertEquals("0.00", text(R.id.tvnetamount));
        assertEquals("0.00", text(R.id.id_total_tax_txt));
    }

    @Test
    public void voiceClipIsRecordedPlayedAndDeleted() throws Exception {
        // Microphone and storage permissions are granted up front, so the screen does not ask for
        // them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        open("0");
        shadowOf(activity).clickMenuItem(R.id.uploadvoicemenu_id);
        Dialog voice = ShadowDialog.getLatestDialog();
        View microphone = voice.findViewById(R.id.mainRoundButton);
        long now = SystemClock.uptimeMillis();
        // Recording is by holding the round button: press down, then release 3000 ms later.
        microphone.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("Recording started", ShadowToast.getTextOfLatestToast());
        microphone.dispatchTouchEvent(MotionEvent.obtain(now, now + 3000, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals("Recording stopped", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, voice.findViewById(R.id.myVoiceLinearLayout).getVisibility());
        // the recorder's file, as the microphone leaves it on a phone
        File clip = new File((String) ReflectionHelpers.getField(activity, "filename"));
        Files.write(clip.toPath(), new byte[]{1, 2, 3});
        // Uploading the clip changes the voice menu item's title.
        voice.findViewById(R.id.uploadvoiceclipbuttonid).performClick();
        assertEquals("Voice note added", voiceMenuTitle());
        // the clip and its length go with the saved order
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(clip.getPath()), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        // The 3000 ms duration given to the metadata retriever is saved as 3 seconds.
        JsonObject order = saveNewOrder();
        // trim allows whitespace around the stored text.
        assertEquals("AQID", Store.str(order, "voice_comment").trim());
        assertEquals("3", Store.str(order, "voice_comment_seconds"));

        shadowOf(activity).clickMenuItem(R.id.uploadvoicemenu_id);
        // The player is told the clip lasts 3000 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        voice.findViewById(R.id.playImageViewid).performClick();
        assertEquals("media play started", ShadowToast.getTextOfLatestToast());
        voice.findViewById(R.id.stopImageViewid).performClick();
        assertEquals("Media play stopped", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // a drag on the stopped clip's bar
        SeekBar bar = voice.findViewById(R.id.audioclipseekbarid);
        // A press and release at half the bar's width.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 5000, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 5100, MotionEvent.ACTION_UP, bar.getWidth() / 2f, bar.getHeight() / 2f, 0));
        // Half of the 3000 ms clip is 1500, accepted within 300.
        assertEquals(1500, bar.getProgress(), 300);
        voice.findViewById(R.id.deleteImageViewid).performClick();
        // Confirms the delete dialog.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Audio deleted", ShadowToast.getTextOfLatestToast());
        // The file is gone from disk, and the menu item shows its first title again.
        assertFalse(clip.exists());
        assertEquals("Add voice note", voiceMenuTitle());
    }

    @Test
    @Config(qualifiers = "ta")
    public void orderSavedInThePhonesLanguageKeepsItsFollowUpTime() throws Exception {
        open("0");
        // the time as the screen writes its default on a phone set to Tamil
        String time = new SimpleDateFormat("hh:mm a").format(new SimpleDateFormat("HH:mm").parse("19:24"));
        // Checks that the default locale really is Tamil; otherwise the test would only check
        // English text.
        assertFalse(time.endsWith("PM"));
        ((TextView) activity.findViewById(R.id.followuptime)).setText(time);
        JsonObject order = saveNewOrder();
        assertEquals(LocalDate.now().toString(), Store.str(order, "follow_up_date"));
        // The time is stored in 24-hour form whatever the phone's language.
        assertEquals("19:24:00", Store.str(order, "follow_up_time"));
    }

    /** Waits for the condition, then a moment more for the next page the list asks for. */
    private static void settle(java.util.function.BooleanSupplier condition) {
        TestBackend.await(condition);
        // 500 ms of wall-clock time, waited out through await.
        long until = System.currentTimeMillis() + 500;
        TestBackend.await(() -> System.currentTimeMillis() > until);
        // The condition must still hold after the extra wait, so a late page that changes the
        // count fails the test.
        assertTrue(condition.getAsBoolean());
    }

    private void open(String enquiryId) {
        // The extras the screen is opened with; an Enquiryid of 0 gives a new order.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderAddActivity.class)
                .putExtra("activity", "orderlist").putExtra("function", "").putExtra("Enquiryid", enquiryId);
        activity = Robolectric.buildActivity(OrderAddActivity.class, intent).setup().get();
    }

    /** Opens the product search and adds the product at the position of the full list. */
    private void addProduct(int position) {
        activity.findViewById(R.id.linearLayout12).performClick();
        RecyclerView products = ShadowDialog.getLatestDialog().findViewById(R.id.productrecyclerinsidedialogid);
        // Waits for the unfiltered first page of six before picking a row.
        settle(() -> products.getAdapter().getItemCount() == 6);
        products.getLayoutManager().findViewByPosition(position).performClick();
    }

    /** Gives a new order a stored client by its mobile and a product, saves it and returns it as stored. */
    private JsonObject saveNewOrder() {
        // Waits until the default branch and an assignee are shown.
        TestBackend.await(() -> text(R.id.id_branch_name_txt).equals("Head Office") && !text(R.id.id_assigned_user_txt).isEmpty());
        int ordersBefore = server.store.table("orders").size();
        typeStoredMobile();
        ((TextView) activity.findViewById(R.id.edlocation)).setText("Kochi");
        addProduct(0);
        save();
        // The new order sits at the count taken before saving.
        return server.store.table("orders").get(ordersBefore).getAsJsonObject();
    }

    /** Types the mobile of a stored client, Deepa Interiors, and waits for its name. */
    private void typeStoredMobile() {
        ((TextView) activity.findViewById(R.id.edphone)).setText("9844444444");
        activity.findViewById(R.id.edphone).requestFocus();
        TestBackend.await(() -> text(R.id.edclientname).equals("Deepa Interiors"));
    }

    private void save() {
        shadowOf(activity).clickMenuItem(R.id.action_save);
        // Confirms the save, then waits for the success alert's message.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> "Save Success".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
    }

    /** The title of the voice item in the options menu the screen makes now. */
    private String voiceMenuTitle() {
        // A fresh menu built now, so the title matches the clip's current state.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        return menu.findItem(R.id.uploadvoicemenu_id).getTitle().toString();
    }

    private CharSequence error(int id) {
        // String.valueOf turns a missing error into the text "null".
        return String.valueOf(((TextView) activity.findViewById(id)).getError());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogText(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Taps the row the way a finger does, for lists that listen to touches rather than clicks. */
    private static void tap(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        // The centre of the row, in the list's coordinates.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up 50 ms apart at the same point, which the list reads as a tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private Dialog openAddedProduct(int position) {
        RecyclerView added = activity.findViewById(R.id.id_product_main_recycler);
        // Waits until the row is laid out before clicking it.
        TestBackend.await(() -> added.getLayoutManager().findViewByPosition(position) != null);
        added.getLayoutManager().findViewByPosition(position).performClick();
        // Returns the product dialog that the click opened.
        return ShadowDialog.getLatestDialog();
    }

    /** Opens a picker's bottom sheet and picks its row at the position. */
    private void pick(int pickerId, int position) {
        activity.findViewById(pickerId).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.id_bottom_sheet_list);
        // Waits until the sheet has the row before clicking it.
        TestBackend.await(() -> list.getLayoutManager().findViewByPosition(position) != null);
        list.getLayoutManager().findViewByPosition(position).performClick();
    }
}
