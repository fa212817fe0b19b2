/*
 * Keeps a local log of calls in one SQLite table and returns it as CallLog objects. addCallDetails
 * stores a call only when no row has the same log key and call status, and gives each new row a
 * STAT of 0. getCallDetails selects rows by that STAT value, after which updateCallDtls can change
 * it or deleteCallDtls can remove the row by its id. The table is created on first open and is
 * dropped and recreated empty whenever DATABASE_VERSION rises.
 */
package com.taldalix.oriental.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.taldalix.oriental.CallTracking.CallLog;

import java.util.ArrayList;
import java.util.List;

public class DbHelper extends SQLiteOpenHelper {
    Context mCtx;
    private static final String TAG = "DbHelper";

    //Database Version
    private static final int DATABASE_VERSION = 1;

    //Database Name
    private static final String DATABASE_NAME = "ToDo.db";

    //Database table
    private static final String CALLS_TABLE = "call_details_smart";
    //table fields
    private static final String CALL_ID_COL = "CALL_ID";
    private static final String CALL_DATE_TIME_COL = "call_date_time";
    private static final String CALL_NO_COL = "call_number";
    private static final String CALL_TYPE_COL = "call_type_id";
    private static final String CALL_STATUS_COL = "call_status_id";
    private static final String CALL_KEY_COL = "call_log_key";
    private static final String CALL_DURATION_COL = "call_duration";
    private static final String SEND_STATUS_COL = "STAT";

    //constructor
    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        mCtx = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column order here fixes the positions getCallDetails reads, from 0 for the id
        // through 7 for STAT; only those two columns are integers, and the call fields are stored
        // as text.
        String create_table = "CREATE TABLE " + CALLS_TABLE + "(" +
                CALL_ID_COL + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                CALL_DATE_TIME_COL + " TEXT," +
                CALL_NO_COL + " TEXT," +
                CALL_TYPE_COL + " TEXT," +
                CALL_STATUS_COL + " TEXT," +
                CALL_KEY_COL + " TEXT," +
                CALL_DURATION_COL + " TEXT," +
                SEND_STATUS_COL + " INTEGER" + ")";

        db.execSQL(create_table);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change loses every stored call, since the table is dropped before it is
        // recreated.
        db.execSQL("DROP TABLE IF EXISTS " + CALLS_TABLE);
        onCreate(db);
    }

    /**
     * Adding new call details
     */

    public void addCallDetails(String call_date_time, String call_number, String call_type_id, String call_status_id, String call_log_key, String call_duration) {
        // Failures anywhere in the check or the insert are logged and swallowed, so a caller
        // cannot tell whether the call was stored.
        try {
            if (!checkCallKeyExist(call_log_key, call_status_id)) {
                SQLiteDatabase db = this.getWritableDatabase();

                ContentValues values = new ContentValues();
                values.put(CALL_DATE_TIME_COL, call_date_time);
                values.put(CALL_NO_COL, call_number);
                values.put(CALL_TYPE_COL, call_type_id);
                values.put(CALL_STATUS_COL, call_status_id);
                values.put(CALL_KEY_COL, call_log_key);
                values.put(CALL_DURATION_COL, call_duration);
                // The string "0" becomes the integer 0 under the column's INTEGER affinity, which
                // is what getCallDetails("0") matches.
                values.put(SEND_STATUS_COL, "0");
                db.insert(CALLS_TABLE, null, values);
                db.close();
            }
        } catch (Exception e) {
            Log.e("addCallDetails", e.getMessage());
        }
    }

    private boolean checkCallKeyExist(String call_log_key, String call_status_id) {
        boolean result = false;
        // a null key or status never matches a stored row
        if (call_log_key == null || call_status_id == null) {
            return result;
        }
        String selectQuery = "SELECT * FROM " + CALLS_TABLE + " where " + CALL_KEY_COL + " = ? and " + CALL_STATUS_COL + " = ?";
        SQLiteDatabase db = this.getReadableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, new String[]{call_log_key, call_status_id});
        // With at least one match the loop sets result and breaks on its first pass; with none,
        // moveToFirst leaves the cursor past the end and the loop is skipped.
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            result = true;
            if (result = true) {
                Log.e("checkCallKeyExist", "CallKeyExist");
                break;
            }
        }
        cursor.close();
        return result;
    }

    public List<CallLog> getCallDetails(String send_status) {
        // a null status never matches a stored row
        if (send_status == null) {
            return new ArrayList<>();
        }
        // The status column is TEXT, so rows are ordered as strings: "10" sorts before "2".
        String selectQuery = "SELECT * FROM " + CALLS_TABLE + " WHERE " + SEND_STATUS_COL + " = ? ORDER BY " + CALL_STATUS_COL;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{send_status});
        List<CallLog> callArray = new ArrayList<>();
        if (cursor != null) {
            // Columns are read by position, so any change to the column order in onCreate must be
            // mirrored in these indexes.
            while (cursor.moveToNext()) {
                CallLog callLog = new CallLog();
                callLog.call_id = cursor.getInt(0);
                callLog.call_date_time = cursor.getString(1);
                callLog.call_number = cursor.getString(2);
                callLog.call_type_id = cursor.getString(3);
                callLog.call_status_id = cursor.getString(4);
                callLog.call_log_key = cursor.getString(5);
                callLog.call_duration = cursor.getString(6);
                callLog.send_status = cursor.getInt(7);
                callArray.add(callLog);
            }
        }
        cursor.close();
        db.close();
        return callArray;
    }

    /**
     * Both values are bound as text and SQLite converts them through the INTEGER affinity of STAT
     * and of the id column, so callid "5" updates the row with id 5; an unknown id changes
     * nothing.
     */
    public void updateCallDtls(String status, String callid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(SEND_STATUS_COL, status);
        db.update(CALLS_TABLE, values, CALL_ID_COL + " = ?", new String[]{callid});
    }

    public void deleteCallDtls(String callid) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(CALLS_TABLE, CALL_ID_COL + " = ? ",
                new String[]{callid});
    }
}
