package com.taldalix.oriental.Order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.taldalix.oriental.R;
import com.taldalix.oriental.TestBackend;
import com.taldalix.oriental.activity.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;
import backend.Store;

@RunWith(RobolectricTestRunner.class)
public class OrderAddActivityTest {
    private BackendServer server;
    private OrderAddActivity activity;

    @Before
    public void setUp() {
        server = TestBackend.start();
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    @Test
    public void newOrderFromHomeIsSavedWithItsProductsAndTotals() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.id_home_new_order).performClick();
        activity = Robolectric.buildActivity(OrderAddActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        int ordersBefore = server.store.table("orders").size();
        TestBackend.await(() -> text(R.id.id_branch_name_txt).equals("Head Office") && text(R.id.id_assigned_user_txt).equals("Sales User"));

        // client from the client search
        activity.findViewById(R.id.linearLayout7).performClick();
        RecyclerView clients = ShadowDialog.getLatestDialog().findViewById(R.id.clientrecyclerinsidedialogid);
        settle(() -> clients.getAdapter().getItemCount() == 6);
        tap(clients, 1);
        assertEquals("Bharat Tiles", text(R.id.edclientname));
        assertEquals("9822222222", text(R.id.edphone));
        assertEquals("Thrissur", text(R.id.edlocation));

        // a tile, sold by area, from the product search
        activity.findViewById(R.id.linearLayout12).performClick();
        Dialog productDialog = ShadowDialog.getLatestDialog();
        RecyclerView products = productDialog.findViewById(R.id.productrecyclerinsidedialogid);
        settle(() -> products.getAdapter().getItemCount() == 6);
        ((TextView) productDialog.findViewById(R.id.edsearchname)).setText("60x60 white");
        productDialog.findViewById(R.id.imsearchicon).performClick();
        settle(() -> products.getAdapter().getItemCount() == 1);
        products.getLayoutManager().findViewByPosition(0).performClick();
        assertEquals("850.00", text(R.id.tvnetamount));
        assertEquals("153.00", text(R.id.id_total_tax_txt));

        // quantity 2 and 70 a square foot in the product dialog
        Dialog editDialog = openAddedProduct(0);
        editDialog.findViewById(R.id.tvinc1).performClick();
        ((TextView) editDialog.findViewById(R.id.product_sq_feet_rate_edit_text)).setText("70");
        assertEquals("31.000", dialogText(editDialog, R.id.product_area_square_feet_edit_text));
        assertEquals("2.880", dialogText(editDialog, R.id.product_square_meter_edit_text));
        assertEquals("753.480", dialogText(editDialog, R.id.product_rate_with_tax_edit_text));
        assertEquals("638.542", dialogText(editDialog, R.id.product_rate_without_tax_text_view));
        assertEquals("1839.000", dialogText(editDialog, R.id.tv_value));
        editDialog.findViewById(R.id.btn_save_more).performClick();
        assertEquals("1839.00", text(R.id.tvnetamount));
        assertEquals("331.02", text(R.id.id_total_tax_txt));
        assertEquals("2170.02", text(R.id.id_total_amount_txt));
        assertEquals("2170.02", text(R.id.tvgrandtotals));

        // 10 percent off the net, then 10 flat
        activity.findViewById(R.id.rd1).performClick();
        ((TextView) activity.findViewById(R.id.eddeductamount)).setText("10");
        assertEquals("183.90", text(R.id.tvdeduction));
        assertEquals("1655.10", text(R.id.tvgrandtotals));
        activity.findViewById(R.id.rd2).performClick();
        assertEquals("10.00", text(R.id.tvdeduction));
        assertEquals("1829.00", text(R.id.tvgrandtotals));

        pick(R.id.id_branch_layout_n, 1);
        pick(R.id.id_source_layout_n, 1);
        pick(R.id.id_budget_layout_n, 1);
        pick(R.id.id_assigned_user_layout_n, 1);
        assertEquals("City Branch", text(R.id.id_branch_name_txt));
        assertEquals("Ravi Kumar", text(R.id.id_assigned_user_txt));

        shadowOf(activity).clickMenuItem(R.id.action_save);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.await(() -> "Save Success".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        JsonObject order = server.store.table("orders").get(ordersBefore).getAsJsonObject();
        assertEquals("2", Store.str(order, "client_id"));
        assertEquals("3", Store.str(order, "enquiry_status_master_id"));
        assertEquals("2", Store.str(order, "branch_id"));
        assertEquals("2", Store.str(order, "source_id"));
        assertEquals("2", Store.str(order, "budget_id"));
        assertEquals("2", Store.str(order, "assigned_user_id"));
        assertEquals("3", Store.str(order, "priority_id"));
        assertEquals(java.time.LocalDate.now().toString(), Store.str(order, "follow_up_date"));
        assertEquals("1829", Store.str(order, "grand_total"));
        JsonObject product = order.getAsJsonArray("products").get(0).getAsJsonObject();
        assertEquals("1", Store.str(product, "product_id"));
        assertEquals("2", Store.str(product, "quantity"));
        assertEquals("1839.000", Store.str(product, "sale_value"));
    }

    /** Waits for the condition, then a moment more for the next page the list asks for. */
    private static void settle(java.util.function.BooleanSupplier condition) {
        TestBackend.await(condition);
        long until = System.currentTimeMillis() + 500;
        TestBackend.await(() -> System.currentTimeMillis() > until);
        assertTrue(condition.getAsBoolean());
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
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private Dialog openAddedProduct(int position) {
        RecyclerView added = activity.findViewById(R.id.id_product_main_recycler);
        TestBackend.await(() -> added.getLayoutManager().findViewByPosition(position) != null);
        added.getLayoutManager().findViewByPosition(position).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Opens a picker's bottom sheet and picks its row at the position. */
    private void pick(int pickerId, int position) {
        activity.findViewById(pickerId).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.id_bottom_sheet_list);
        TestBackend.await(() -> list.getLayoutManager().findViewByPosition(position) != null);
        list.getLayoutManager().findViewByPosition(position).performClick();
    }
}
