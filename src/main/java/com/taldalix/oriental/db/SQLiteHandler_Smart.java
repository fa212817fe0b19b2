/*
 * Holds a call log and a set of lookup and client tables in one SQLite database, and returns their
 * contents as JSON array strings. Each add method fills a ContentValues and, apart from the call
 * insert, hands it to insertRow, which opens the database, inserts and closes. Each table getter
 * runs a SELECT and lets readRows turn every row into an object keyed by column name, while the
 * call table is read by fixed column positions and skips duplicate key and status pairs on insert.
 * deleteentriesofadatabase clears only the call table and deleteallentries clears only the others,
 * so the two sets are reset separately.
 */
package com.taldalix.oriental.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SQLiteHandler_Smart extends SQLiteOpenHelper {
    public static final String TAG = "SQLiteHandler_Smart";
    /**
     * This is the name of the call table, used by the call-table statements here except the CREATE
     * in onUpgrade, which spells the name out, so a rename must change both.
     */
    public static final String TABLENAME = "calldetails_smart";

    public SQLiteHandler_Smart(Context context) {
        // The file is "Smartdatabase" at version 1; raising that number on an existing install
        // runs onUpgrade instead of onCreate.
        super(context, "Smartdatabase", null, 1);

    }


    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // This column order is the order getCalldetailsinasc and getCalldetailsindesc read by
        // position, from id at 0 through call_duration at 6.
        String query = "CREATE TABLE " + TABLENAME + "(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,call_datetime VARCHAR(255),callnumber VARCHAR(255),call_typeid VARCHAR(255),call_statusid VARCHAR(255),calllog_key VARCHAR(255),call_duration VARCHAR(255))";
        sqLiteDatabase.execSQL(query);
        // The lookup tables have no key or unique constraint, so adding the same name and id twice
        // stores two rows until deleteallentries clears them.
        sqLiteDatabase.execSQL("CREATE TABLE CLIENT_TYPE (clienttype_name VARCHAR(255), clienttype_id VARCHAR(255))");
        sqLiteDatabase.execSQL("CREATE TABLE ASSIGNED_USER(assigned_user VARCHAR(255), assigneduser_id VARCHAR(255))");
        sqLiteDatabase.execSQL("CREATE TABLE REGION(region_name VARCHAR(255), region_id VARCHAR(255))");
        sqLiteDatabase.execSQL("CREATE TABLE DEPARTMENT(department_name VARCHAR(255), department_id VARCHAR(255))");
        sqLiteDatabase.execSQL("CREATE TABLE INSTITUTION(institution_name VARCHAR(255), institution_id VARCHAR(255))");
        // BRANCH holds branch names and ids without a region, while ALLBRANCH below adds the
        // region_id that getallBranch filters on.
        sqLiteDatabase.execSQL("CREATE TABLE BRANCH(branch_name VARCHAR(255), branch_id VARCHAR(255))");
        sqLiteDatabase.execSQL("CREATE TABLE ALLBRANCH(branch_name VARCHAR(255), branch_id VARCHAR(255),region_id VARCHAR(255))");
        sqLiteDatabase.execSQL("CREATE TABLE DESIGNATION(designation_name VARCHAR(255), designation_id VARCHAR(255),status_id VARCHAR(255))");
        // INTEGER(25) gives these columns integer affinity, so readRows returns dynamic_field_id
        // and view_status as JSON numbers; VARCHAR columns keep text and come back as strings.
        sqLiteDatabase.execSQL("CREATE TABLE DYANAMICFIELDS(dynamic_field_id INTEGER(25), title VARCHAR(255),view_status INTEGER(25))");
        // SQLite does not enforce VARCHAR lengths, so a clientname longer than 25 characters is
        // stored whole; SQLite fills id through AUTOINCREMENT, and it is the only number readRows
        // returns for this table.
        sqLiteDatabase.execSQL("CREATE TABLE NEWCLIENT(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,clientname VARCHAR(25), clientid VARCHAR(255),clienttypeid VARCHAR(255),assigneduserid VARCHAR(255),companyid VARCHAR(255),followupdate VARCHAR(255),openingbalance VARCHAR(255),regionid VARCHAR(255),branchid VARCHAR(255),whatsapp VARCHAR(255),location VARCHAR(255),mobilenumber VARCHAR(25),comments VARCHAR(555),email VARCHAR(255),createduserid VARCHAR(255))");

    }

    /**
     * Like the other lookup adds, this appends one row through insertRow without checking for an
     * existing pair.
     */
    public void addClienttype(String clienttype_name, String clienttype_id) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("clienttype_name", clienttype_name);
        contentValues.put("clienttype_id", clienttype_id);
        insertRow("CLIENT_TYPE", contentValues);
    }

    public void addAssigneduser(String assigned_user, String assigneduser_id) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("assigned_user", assigned_user);
        contentValues.put("assigneduser_id", assigneduser_id);
        insertRow("ASSIGNED_USER", contentValues);
    }

    public void addRegion(String region_name, String region_id) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("region_name", region_name);
        contentValues.put("region_id", region_id);
        insertRow("REGION", contentValues);
    }

    public void addDepartment(String department_name, String department_id) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("department_name", department_name);
        contentValues.put("department_id", department_id);
        insertRow("DEPARTMENT", contentValues);
    }

    public void addInstitution(String institution_name, String institution_id) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("institution_name", institution_name);
        contentValues.put("institution_id", institution_id);
        insertRow("INSTITUTION", contentValues);
    }

    public void addBranch(String branch_name, String branch_id) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("branch_name", branch_name);
        contentValues.put("branch_id", branch_id);
        insertRow("BRANCH", contentValues);
    }


    /**
     * region_id is stored as given and is the value getallBranch later matches as exact text.
     */
    public void addallBranch(String branch_name, String branch_id, String region_id) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("branch_name", branch_name);
        contentValues.put("branch_id", branch_id);
        contentValues.put("region_id", region_id);
        insertRow("ALLBRANCH", contentValues);
    }

    /**
     * status_id is stored next to the name and id and is returned by getDesignation; nothing here
     * reads its value.
     */
    public void addDesignation(String designation_name, String designation_id, String status_id) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("designation_name", designation_name);
        contentValues.put("designation_id", designation_id);
        contentValues.put("status_id", status_id);
        insertRow("DESIGNATION", contentValues);
    }

    /**
     * The two ints go into INTEGER columns as numbers, so getDyanamicfields returns them unchanged
     * as numbers.
     */
    public void addDyanamicfileds(int dynamic_field_id, String title, int view_status) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("dynamic_field_id", dynamic_field_id);
        contentValues.put("title", title);
        contentValues.put("view_status", view_status);
        insertRow("DYANAMICFIELDS", contentValues);
    }

    /**
     * The parameters map one to one onto the NEWCLIENT columns; no row id is passed because SQLite
     * assigns it.
     */
    public void addNewclient(String clientname, String clientid, String clienttypeid, String assigneduserid, String companyid, String followupdate, String openingbalance, String regionid, String branchid, String whatsapp, String location, String mobilenumber, String comments, String email, String createduserid) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("clientname", clientname);
        contentValues.put("clientid", clientid);
        contentValues.put("clienttypeid", clienttypeid);
        contentValues.put("assigneduserid", assigneduserid);
        contentValues.put("companyid", companyid);
        contentValues.put("followupdate", followupdate);
        contentValues.put("openingbalance", openingbalance);
        contentValues.put("regionid", regionid);
        contentValues.put("branchid", branchid);
        contentValues.put("whatsapp", whatsapp);
        contentValues.put("location", location);
        contentValues.put("mobilenumber", mobilenumber);
        contentValues.put("comments", comments);
        contentValues.put("email", email);
        contentValues.put("createduserid", createduserid);
        insertRow("NEWCLIENT", contentValues);
    }

    //Method to add call details

    public void addCalldetails(String call_datetime, String callnumber, String call_typeid, String call_statusid, String calllog_key, String call_duration) {
        // The insert is skipped when a row already has this key and status, so repeated calls with
        // one pair keep a single row; a null key or status always passes. Nothing here catches
        // errors from opening the database, so they reach the caller.
        if (!checkCallKeyExist(calllog_key, call_statusid)) {
            SQLiteDatabase sQLiteDatabase = this.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put("call_datetime", call_datetime);
            contentValues.put("callnumber", callnumber);
            contentValues.put("call_typeid", call_typeid);
            contentValues.put("call_statusid", call_statusid);
            contentValues.put("calllog_key", calllog_key);
            contentValues.put("call_duration", call_duration);
            sQLiteDatabase.insert(TABLENAME, null, contentValues);
            sQLiteDatabase.close();
        }
    }


    private boolean checkCallKeyExist(String calllog_key, String call_statusid) {
        boolean result = false;
        // a null key or status never matches a stored row
        if (calllog_key == null || call_statusid == null) {
            return result;
        }
        String selectQuery = "SELECT * FROM " + TABLENAME + " where " + "calllog_key = ? and call_statusid = ?";
        SQLiteDatabase sQLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sQLiteDatabase.rawQuery(selectQuery, new String[]{calllog_key, call_statusid});
        // Any matching row makes the loop set result and break on its first pass; with no match,
        // moveToFirst leaves the cursor past the end, so the loop never runs.
        cursor.moveToFirst();
        while (cursor.isAfterLast() == false) {
            result = true;
            if (result == true) {
                Log.e("checkCallKeyExist", "CallKeyExist");
                break;
            }
        }
        cursor.close();
        return result;
    }

    //Returns the stored call details as a JSON array, oldest row first

    public String getCalldetailsinasc() {
        // There is no ORDER BY, so rows come in the order SQLite returns them; an empty table
        // yields "[]".
        String selectQuery = "SELECT * FROM " + TABLENAME;
        SQLiteDatabase sQLiteDatabase = this.getReadableDatabase();

        Cursor cursor = sQLiteDatabase.rawQuery(selectQuery, null);
        JSONArray jsonArray = new JSONArray();
        if (cursor != null) {
            while (cursor.moveToNext()) {

                int id = cursor.getInt(0);
                String call_datetime = cursor.getString(1);
                String callnumber = cursor.getString(2);
                String call_typeid = cursor.getString(3);
                String call_statusid = cursor.getString(4);
                String calllog_key = cursor.getString(5);
                String call_duration = cursor.getString(6);

                JSONObject jsonObject = new JSONObject();

                try {
                    // The row id is sent as a string under arrayindex, so id 7 becomes "7"; a null
                    // column value makes put drop that key from the object.
                    jsonObject.put("arrayindex", String.valueOf(id));
                    jsonObject.put("call_datetime", call_datetime);
                    jsonObject.put("callnumber", callnumber);
                    jsonObject.put("call_typeid", call_typeid);
                    jsonObject.put("call_statusid", call_statusid);
                    jsonObject.put("calllog_key", calllog_key);
                    jsonObject.put("call_duration", call_duration);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The object is added even when a put failed, so the array gets one entry per row.
                jsonArray.put(jsonObject);


            }
        }

        cursor.close();
        sQLiteDatabase.close();
        return jsonArray.toString();
    }

    /**
     * Returns every NEWCLIENT row through readRows, which also closes the cursor.
     */
    public String getaddclientdetails() {
        String newClient = "SELECT * FROM NEWCLIENT";
        SQLiteDatabase sQLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sQLiteDatabase.rawQuery(newClient, null);
        JSONArray jsonArray = new JSONArray();

        readRows(cursor, jsonArray);
        return jsonArray.toString();

    }

    /**
     * Each of these table getters returns every row of its table as a JSON array string, in the
     * order SQLite returns them; an empty table gives "[]".
     */
    public String getClienttypes() {
        String clientType = "SELECT * FROM CLIENT_TYPE";
        SQLiteDatabase sQLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sQLiteDatabase.rawQuery(clientType, null);
        JSONArray jsonArray = new JSONArray();
        readRows(cursor, jsonArray);
        return jsonArray.toString();

    }

    /**
     * Rows with a null title come back without a title key, because readRows passes the null on to
     * put.
     */
    public String getDyanamicfields() {
        String dynamicFields = "SELECT * FROM DYANAMICFIELDS";
        SQLiteDatabase sQLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sQLiteDatabase.rawQuery(dynamicFields, null);
        JSONArray jsonArray = new JSONArray();
        readRows(cursor, jsonArray);
        return jsonArray.toString();
    }


    public String getDesignation() {
        String designation = "SELECT * FROM DESIGNATION";
        SQLiteDatabase sQLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sQLiteDatabase.rawQuery(designation, null);
        JSONArray jsonArray = new JSONArray();
        readRows(cursor, jsonArray);
        return jsonArray.toString();
    }

    public String getAssignedusers() {
        String assignedUser = "SELECT * FROM ASSIGNED_USER";
        SQLiteDatabase sQLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sQLiteDatabase.rawQuery(assignedUser, null);
        JSONArray jsonArray = new JSONArray();
        readRows(cursor, jsonArray);
        return jsonArray.toString();
    }


    public String getRegion() {
        String reg = "SELECT * FROM REGION";
        SQLiteDatabase sQLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sQLiteDatabase.rawQuery(reg, null);
        JSONArray jsonArray = new JSONArray();
        readRows(cursor, jsonArray);
        return jsonArray.toString();
    }

    /**
     * Unlike getallBranch, this takes no filter and returns every BRANCH row.
     */
    public String getBranch() {
        String branch = "SELECT * FROM BRANCH";
        SQLiteDatabase sQLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sQLiteDatabase.rawQuery(branch, null);
        JSONArray jsonArray = new JSONArray();
        readRows(cursor, jsonArray);
        return jsonArray.toString();
    }

    public String getDepartment() {
        String depart = "SELECT * FROM DEPARTMENT";
        SQLiteDatabase sQLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sQLiteDatabase.rawQuery(depart, null);
        JSONArray jsonArray = new JSONArray();
        readRows(cursor, jsonArray);
        return jsonArray.toString();
    }

    public String getInstitution() {
        String inst = "SELECT * FROM INSTITUTION";
        SQLiteDatabase sQLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sQLiteDatabase.rawQuery(inst, null);
        JSONArray jsonArray = new JSONArray();
        readRows(cursor, jsonArray);
        return jsonArray.toString();
    }


    //Returns the stored call details as a JSON array, newest row first
    public String getCalldetailsindesc() {
        String selectQuery = "SELECT * FROM " + TABLENAME;
        SQLiteDatabase sQLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sQLiteDatabase.rawQuery(selectQuery, null);
        JSONArray jsonArray = new JSONArray();
        if (cursor != null) {
            // On an empty cursor moveToLast leaves the position before the first row, so the loop
            // is skipped and "[]" is returned.
            cursor.moveToLast();
            while (!cursor.isBeforeFirst()) {
                int id = cursor.getInt(0);
                String call_datetime = cursor.getString(1);
                String callnumber = cursor.getString(2);
                String call_typeid = cursor.getString(3);
                String call_statusid = cursor.getString(4);
                String calllog_key = cursor.getString(5);
                String call_duration = cursor.getString(6);

                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("arrayindex", String.valueOf(id));
                    jsonObject.put("call_datetime", call_datetime);
                    jsonObject.put("callnumber", callnumber);
                    jsonObject.put("call_typeid", call_typeid);
                    jsonObject.put("call_statusid", call_statusid);
                    jsonObject.put("calllog_key", calllog_key);
                    jsonObject.put("call_duration", call_duration);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
                // Stepping back from the first row moves the cursor before it, which ends the
                // loop; with ids 1, 2 and 3 in cursor order the array holds arrayindex "3", "2",
                // "1".
                cursor.moveToPrevious();
            }
        }
        cursor.close();
        sQLiteDatabase.close();
        return jsonArray.toString();
    }

    /**
     * Returns only the ALLBRANCH rows whose region_id equals the argument as text, so "3" does not
     * match a stored "03"; the argument must not be null, because Android rejects null bind
     * values.
     */
    public String getallBranch(String region_id) {
        String regbranch = "SELECT * FROM ALLBRANCH";
        SQLiteDatabase sQLiteDatabase = this.getReadableDatabase();
        Cursor cursor = sQLiteDatabase.rawQuery(regbranch + " WHERE region_id = ?", new String[]{region_id});
        JSONArray jsonArray = new JSONArray();
        readRows(cursor, jsonArray);
        return jsonArray.toString();
    }


    /**
     * Deleting rows leaves the AUTOINCREMENT counter in place, so calls stored afterwards get ids
     * above the old maximum and arrayindex keeps rising.
     */
    public void deleteentriesofadatabase() {
        SQLiteDatabase sQLiteDatabase = this.getWritableDatabase();
        sQLiteDatabase.execSQL("delete from " + TABLENAME);
    }

    /**
     * Clears the ten lookup and client tables but leaves the call table and its rows.
     */
    public void deleteallentries() {
        SQLiteDatabase sQLiteDatabase = this.getWritableDatabase();
        sQLiteDatabase.execSQL(" delete from CLIENT_TYPE");
        sQLiteDatabase.execSQL(" delete from REGION");
        sQLiteDatabase.execSQL(" delete from INSTITUTION");
        sQLiteDatabase.execSQL(" delete from DEPARTMENT");
        sQLiteDatabase.execSQL(" delete from ASSIGNED_USER");
        sQLiteDatabase.execSQL(" delete from BRANCH");
        sQLiteDatabase.execSQL(" delete from ALLBRANCH");
        sQLiteDatabase.execSQL(" delete from DESIGNATION");
        sQLiteDatabase.execSQL(" delete from DYANAMICFIELDS");
        sQLiteDatabase.execSQL(" delete from NEWCLIENT");
    }

    /**
     * Each insert opens and closes the database on its own; the new row id, or -1 on failure, is
     * discarded, so callers cannot see whether the row was stored.
     */
    private void insertRow(String table, ContentValues contentValues) {
        SQLiteDatabase sQLiteDatabase = this.getWritableDatabase();
        sQLiteDatabase.insert(table, null, contentValues);
        sQLiteDatabase.close();
    }

    /** Adds each row of the cursor to the array as an object keyed by the column names, then closes it. */
    private void readRows(Cursor cursor, JSONArray jsonArray) {
        // Starting from the cursor's initial position, moveToNext visits each row once; an empty
        // cursor adds nothing.
        while (cursor.moveToNext()) {
            JSONObject jsonObject = new JSONObject();
            try {
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    // Columns stored as integers go in as JSON numbers through getInt, while text
                    // and real values go in as strings. A null makes put remove the key, so a
                    // client with no email has no email entry.
                    if (cursor.getType(i) == Cursor.FIELD_TYPE_INTEGER) {
                        jsonObject.put(cursor.getColumnName(i), cursor.getInt(i));
                    } else {
                        jsonObject.put(cursor.getColumnName(i), cursor.getString(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);
        }
        // The cursor is closed here, so callers must not use it after passing it in.
        cursor.close();
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Raising the version drops the call table and recreates it, discarding all stored calls;
        // the lookup and client tables keep their rows.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLENAME);
        // This definition must stay identical to the call table in onCreate, because upgraded
        // installs get this one and new installs get that one.
        String query = "CREATE TABLE calldetails_smart(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,call_datetime VARCHAR(255),callnumber VARCHAR(255),call_typeid VARCHAR(255),call_statusid VARCHAR(255),calllog_key VARCHAR(255),call_duration VARCHAR(255))";
        sqLiteDatabase.execSQL(query);
        // IF NOT EXISTS leaves an existing table and its rows untouched while still creating any
        // table that is missing.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS CLIENT_TYPE (clienttype_name VARCHAR(255), clienttype_id VARCHAR(255))");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ASSIGNED_USER(assigned_user VARCHAR(255), assigneduser_id VARCHAR(255))");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS REGION(region_name VARCHAR(255), region_id VARCHAR(255))");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS DEPARTMENT(department_name VARCHAR(255), department_id VARCHAR(255))");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS INSTITUTION(institution_name VARCHAR(255), institution_id VARCHAR(255))");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS BRANCH(branch_name VARCHAR(255), branch_id VARCHAR(255))");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS ALLBRANCH(branch_name VARCHAR(255), branch_id VARCHAR(255),region_id VARCHAR(255))");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS DESIGNATION(designation_name VARCHAR(255), designation_id VARCHAR(255),status_id VARCHAR(255))");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS DYANAMICFIELDS(dynamic_field_id INTEGER(25), title VARCHAR(255),view_status INTEGER(25))");
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS NEWCLIENT(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,clientname VARCHAR(25), clientid VARCHAR(255),clienttypeid VARCHAR(255),assigneduserid VARCHAR(255),companyid VARCHAR(255),followupdate VARCHAR(255),openingbalance VARCHAR(255),regionid VARCHAR(255),branchid VARCHAR(255),whatsapp VARCHAR(255),location VARCHAR(255),mobilenumber VARCHAR(25),comments VARCHAR(555),email VARCHAR(255),createduserid VARCHAR(255))");

    }
}
