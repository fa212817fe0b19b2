/*
 * Exercises SQLiteHandler_Smart through its getters, which return JSON text. Each test adds rows,
 * parses the getter's text as a JSONArray and checks field values, then clears the tables with the
 * delete methods. setUp builds a new handler on the Robolectric application before every test, and
 * the exact row counts assume each test starts with empty tables. One test calls onUpgrade
 * directly to see which tables survive it.
 */
package com.taldalix.oriental.db;

import static org.junit.Assert.assertEquals;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SQLiteHandlerSmartTest {
    private SQLiteHandler_Smart db;

    @Before
    public void setUp() {
        db = new SQLiteHandler_Smart(RuntimeEnvironment.getApplication());
    }

    @Test
    public void callsReadBackInBothOrdersAndEmpty() throws Exception {
        // Three adds where the second repeats the first exactly; the asserted length of 2 means
        // the repeat is not stored as a separate row.
        db.addCalldetails("2026-12-01 09:00", "111", "1", "2", "k1", "10");
        db.addCalldetails("2026-12-01 09:00", "111", "1", "2", "k1", "10");
        db.addCalldetails("2026-12-01 09:30", "222", "2", "3", "k2", "20");

        // Both getters return the same two rows at opposite ends: ascending starts with the 09:00
        // call "111", descending with the 09:30 call "222".
        JSONArray asc = new JSONArray(db.getCalldetailsinasc());
        JSONArray desc = new JSONArray(db.getCalldetailsindesc());
        assertEquals(2, asc.length());
        assertEquals("111", asc.getJSONObject(0).getString("callnumber"));
        assertEquals("1", asc.getJSONObject(0).getString("arrayindex"));
        assertEquals("222", desc.getJSONObject(0).getString("callnumber"));
        assertEquals("k2", desc.getJSONObject(0).getString("calllog_key"));

        db.deleteentriesofadatabase();
        assertEquals(0, new JSONArray(db.getCalldetailsinasc()).length());
    }

    @Test
    public void lookupTablesStoreAndReturnTheirRows() throws Exception {
        db.addClienttype("Dealer", "1");
        db.addAssigneduser("Sales User", "7");
        db.addRegion("North", "1");
        db.addDepartment("Sales", "2");
        db.addInstitution("School", "3");
        db.addBranch("Head Office", "4");
        db.addDesignation("Manager", "5", "1");
        // Unlike the other adders this one takes ints, and the id is read back with getInt as the
        // number 9.
        db.addDyanamicfileds(9, "GST No", 1);
        db.addNewclient("Anand", "11", "1", "7", "1", "2026-12-20", "500", "1", "4", "999", "Kochi", "98", "new", "a@b.test", "7");

        // Each lookup table got one row above, and first also fails if a getter returns more than
        // that one row.
        assertEquals("Dealer", first(db.getClienttypes()).getString("clienttype_name"));
        assertEquals("7", first(db.getAssignedusers()).getString("assigneduser_id"));
        assertEquals("North", first(db.getRegion()).getString("region_name"));
        assertEquals("2", first(db.getDepartment()).getString("department_id"));
        assertEquals("School", first(db.getInstitution()).getString("institution_name"));
        assertEquals("4", first(db.getBranch()).getString("branch_id"));
        assertEquals("1", first(db.getDesignation()).getString("status_id"));
        JSONObject field = first(db.getDyanamicfields());
        assertEquals(9, field.getInt("dynamic_field_id"));
        assertEquals("GST No", field.getString("title"));
        JSONObject client = first(db.getaddclientdetails());
        assertEquals("Anand", client.getString("clientname"));
        assertEquals("Kochi", client.getString("location"));
        assertEquals("7", client.getString("createduserid"));

        // One call empties both the lookup tables and the added-client table, checked here on
        // client types and clients.
        db.deleteallentries();
        assertEquals(0, new JSONArray(db.getClienttypes()).length());
        assertEquals(0, new JSONArray(db.getaddclientdetails()).length());
    }

    @Test
    public void branchesByRegionGiveOnlyThatRegion() throws Exception {
        // Branches carry a region id as the third argument; two belong to region 1 and one to
        // region 2.
        db.addallBranch("Head Office", "1", "1");
        db.addallBranch("Harbour", "2", "2");
        db.addallBranch("City", "3", "1");

        JSONArray north = new JSONArray(db.getallBranch("1"));
        assertEquals(2, north.length());
        // Region 1 returns its two rows in insertion order, so "City", added last, sits at index 1
        // and "Harbour" is left out.
        assertEquals("City", north.getJSONObject(1).getString("branch_name"));
        assertEquals("2", first(db.getallBranch("2")).getString("branch_id"));
    }

    @Test
    public void upgradeEmptiesTheCallsAndKeepsTheLookupRows() throws Exception {
        db.addCalldetails("2026-12-01 09:00", "111", "1", "2", "k1", "10");
        db.addClienttype("Dealer", "1");

        // Runs the upgrade from version 1 to 2 on the live database; the test expects the call
        // rows to be gone and the client-type row to remain.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);

        assertEquals(0, new JSONArray(db.getCalldetailsinasc()).length());
        assertEquals("Dealer", first(db.getClienttypes()).getString("clienttype_name"));
    }

    /**
     * Parses the getter's JSON text and requires exactly one row, so a leftover or duplicated row
     * fails the test here rather than at a field check.
     */
    private static JSONObject first(String json) throws Exception {
        JSONArray rows = new JSONArray(json);
        assertEquals(1, rows.length());
        return rows.getJSONObject(0);
    }
}
