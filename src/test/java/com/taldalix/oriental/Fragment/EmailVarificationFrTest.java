/*
 * Opens the email-verification fragment from the home screen, types an address and taps verify. It
 * then checks both the backend's store and the toast shown.
 */
package com.taldalix.oriental.Fragment;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.taldalix.oriental.R;
import com.taldalix.oriental.TestBackend;
import com.taldalix.oriental.activity.HomeActivity;

import backend.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EmailVarificationFrTest {

    @Test
    public void sendsTheTypedEmailAndShowsTheResult() {
        Store store = TestBackend.start().store;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.id_home_email_verification).performClick();
        // Runs the fragment transaction now, so the fragment's views can be found.
        home.getSupportFragmentManager().executePendingTransactions();

        ((EditText) home.findViewById(R.id.id_sign_up_email_txt)).setText("buyer@tiles.test");
        home.findViewById(R.id.id_email_varify_btn).performClick();
        // The reply arrives asynchronously, so await polls until some toast has appeared.
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);

        // Exactly one OTP row for this address under company 1, the default company id in
        // SessionLite.
        assertEquals(1, store.where("email_otps", o -> "buyer@tiles.test".equals(Store.str(o, "email"))
                && "1".equals(Store.str(o, "company_id"))).size());
        assertEquals("OTP sent to buyer@tiles.test", ShadowToast.getTextOfLatestToast());
    }
}
