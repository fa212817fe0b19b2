/*
 * Shows a menu of buttons. Order list, new order and visit plan each start their own activity.
 * Pending enquiries and email verification instead replace the container's content with a fragment
 * on the back stack. A back-stack listener hides the menu while a fragment is shown and restores
 * it when the stack empties, so the menu and a fragment never show together.
 */
package com.taldalix.oriental.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.taldalix.oriental.Fragment.EmailVarificationFr;
import com.taldalix.oriental.Fragment.EnquiryFr;
import com.taldalix.oriental.Order.OrderAddActivity;
import com.taldalix.oriental.Order.OrderListActivity;
import com.taldalix.oriental.R;
import com.taldalix.oriental.Utility.Utils;
import com.taldalix.oriental.Visit.Activities.VisitActivity;

/** The launcher: opens the order list, a new order, the visit plan, pending enquiries and email verification. */
public class HomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // the menu shows while no screen is open in the container
        getSupportFragmentManager().addOnBackStackChangedListener(() ->
                findViewById(R.id.id_home_menu).setVisibility(
                        getSupportFragmentManager().getBackStackEntryCount() == 0 ? View.VISIBLE : View.GONE));
        findViewById(R.id.id_home_order_list).setOnClickListener(v ->
                startActivity(new Intent(this, OrderListActivity.class).putExtra("activity", "orderlist")));
        findViewById(R.id.id_home_pending_enquiries).setOnClickListener(v -> {
            // Set before the fragment is created, so a list reading the shared type sees 4
            // (pending). The value stays 4 for later screens until another type is set.
            Utils.getInstance().setEnqType("4");
            showFragment(new EnquiryFr());
        });
        findViewById(R.id.id_home_email_verification).setOnClickListener(v -> showFragment(new EmailVarificationFr()));
        findViewById(R.id.id_home_visit_plan).setOnClickListener(v ->
                startActivity(new Intent(this, VisitActivity.class)));
        // The new order screen gets the same three extras each time: activity "order", an empty
        // function and Enquiryid "0".
        findViewById(R.id.id_home_new_order).setOnClickListener(v -> startActivity(new Intent(this, OrderAddActivity.class)
                .putExtra("activity", "order").putExtra("function", "").putExtra("Enquiryid", "0")));
    }

    /** Shows a fragment in the screen's container, above the menu on the back stack. */
    void showFragment(Fragment fragment) {
        // replace rather than add keeps a single fragment in the container. Back pops it, and the
        // listener then shows the menu again.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.id_home_container, fragment)
                .addToBackStack(null)
                .commit();
    }
}
