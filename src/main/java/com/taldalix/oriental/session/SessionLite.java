/*
 * Reads the user's ids and names from the private SharedPreferences file crm_lite_session. It
 * writes back two flags and the search query. Each getter has a fixed default for an absent key: 1
 * for the numeric ids, "1" for the branch, Sales User and Oriental for the names, and 0 for the
 * client flag. getSharedPreferences returns the same object for the same name, so a value set
 * through one instance is seen by all of them.
 */
package com.taldalix.oriental.session;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's values, kept in SharedPreferences. Signing in lies outside this code; on a
 * fresh install each getter gives its default.
 */
public class SessionLite {
    private static final String PREF_NAME = "crm_lite_session";
    private static final String KEY_COMPANY_ID = "lite_company_id";
    private static final String KEY_USER_ID = "lite_user_id";
    private static final String KEY_REGION_ID = "lite_region_id";
    private static final String KEY_BRANCH_ID = "lite_branch_id";
    private static final String KEY_BUSINESS_NATURE_ID = "business_nature_id";
    private static final String KEY_USER_FULL_NAME = "lite_user_full_name";
    private static final String KEY_COMPANY_NAME = "lite_company_name";
    private static final String KEY_IS_FROM_CLIENT = "is_from_client";
    private static final String KEY_SEARCH_QUERY = "lite_search_query";
    private static final String KEY_IS_FROM_ADVANCED_SEARCH = "is_from_advanced_search";

    private final SharedPreferences pref;

    public SessionLite(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public int getliteCompanyid() {
        return pref.getInt(KEY_COMPANY_ID, 1);
    }

    public int getliteUserid() {
        return pref.getInt(KEY_USER_ID, 1);
    }

    public int getliteRegionid() {
        return pref.getInt(KEY_REGION_ID, 1);
    }

    /**
     * The branch id is read as a String, unlike the other ids. A value stored under this key as an
     * int would make getString throw ClassCastException.
     */
    public String getliteBranchid() {
        return pref.getString(KEY_BRANCH_ID, "1");
    }

    public int getbusinessnatureid() {
        return pref.getInt(KEY_BUSINESS_NATURE_ID, 1);
    }

    public String getliteuserfullname() {
        return pref.getString(KEY_USER_FULL_NAME, "Sales User");
    }

    public String getliteCompanyName() {
        return pref.getString(KEY_COMPANY_NAME, "Oriental");
    }

    public int getisfromclient() {
        return pref.getInt(KEY_IS_FROM_CLIENT, 0);
    }

    public void setisfromclient(int value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // getter called right after sees the new value.
        pref.edit().putInt(KEY_IS_FROM_CLIENT, value).apply();
    }

    public void setlitesearchquery(String query) {
        pref.edit().putString(KEY_SEARCH_QUERY, query).apply();
    }

    public void setisfromadvancedsearch(int value) {
        pref.edit().putInt(KEY_IS_FROM_ADVANCED_SEARCH, value).apply();
    }
}
