/*
 * Checks DbHelper's call-log round trip on a Robolectric database: rows added with addCallDetails
 * are read back by the flag value passed to getCallDetails, one is moved from flag 0 to flag 1
 * with updateCallDtls, then deleted by id.
 */
package com.taldalix.oriental.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.taldalix.oriental.CallTracking.CallLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest {

    @Test
    public void storesListsMarksAndDeletesCalls() {
        DbHelper db = new DbHelper(RuntimeEnvironment.getApplication());
        db.addCallDetails("2026-12-01 10:00", "9876543210", "1", "2", "key-1", "30");
        // An exact repeat of the previous add; with three adds the test expects two rows under
        // flag 0, so identical details must not give a second row.
        db.addCallDetails("2026-12-01 10:00", "9876543210", "1", "2", "key-1", "30");
        db.addCallDetails("2026-12-01 10:05", "9876543210", "1", "3", "key-1", "45");

        List<CallLog> unsent = db.getCallDetails("0");
        assertEquals(2, unsent.size());
        CallLog first = unsent.get(0);
        assertEquals("9876543210", first.call_number);
        assertEquals("2", first.call_status_id);
        assertEquals("key-1", first.call_log_key);
        assertEquals("30", first.call_duration);

        // After this the row is gone from the flag-0 list (2 becomes 1) and is the first row of
        // the flag-1 list, matched by call_id.
        db.updateCallDtls("1", String.valueOf(first.call_id));
        assertEquals(1, db.getCallDetails("0").size());
        assertEquals(first.call_id, db.getCallDetails("1").get(0).call_id);

        db.deleteCallDtls(String.valueOf(first.call_id));
        assertTrue(db.getCallDetails("1").isEmpty());
    }
}
