/*
 * Holds one lazily created instance whose fields act as state shared between screens. A screen
 * calls setEnqType before opening a list, which changes what getEnquiryListBody sends. The home
 * screen does this with 4 for pending enquiries.
 */
package com.taldalix.oriental.Utility;

import android.location.Location;

import com.taldalix.oriental.Enquiry.EnquiryListBody;
import com.taldalix.oriental.app.AppController;
import com.taldalix.oriental.session.SessionLite;

/**
 * Values shared across screens: the enquiry type the lists show (1 all, 2 today, 3 upcoming,
 * 4 pending), the last known location, and whether errors are reported to the backend.
 */
public class Utils {
    private static Utils instance;

    /**
     * Starts at 1 (all enquiries) until some screen sets another type.
     */
    private String enqType = "1";
    private Location globalLocation;
    private boolean errorLog = true;

    /**
     * synchronized, so concurrent first calls still end up sharing one instance.
     */
    public static synchronized Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    public String getEnqType() {
        return enqType;
    }

    public void setEnqType(String enqType) {
        this.enqType = enqType;
    }

    /** The enquiry list's request body for the current enquiry type and the signed-in user. */
    public EnquiryListBody getEnquiryListBody() {
        EnquiryListBody body = new EnquiryListBody();
        body.S_today_followup_list = enqType;
        // Read from the session on every call, so a change of signed-in user shows up in the next
        // body.
        body.S_Login_User_ID = String.valueOf(new SessionLite(AppController.getInstance()).getliteUserid());
        return body;
    }

    public Location getGlobalLocation() {
        return globalLocation;
    }

    public void setGlobalLocation(Location globalLocation) {
        this.globalLocation = globalLocation;
    }

    /** True while errors are reported to the backend's error log. */
    public boolean isErrorLog() {
        return errorLog;
    }
}
