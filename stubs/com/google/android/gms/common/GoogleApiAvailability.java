/*
 * Stand-in for Google Play services' availability check, which cannot be had here. It answers 0
 * (available) unless a test's own call to setStatus says otherwise.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability instance = new GoogleApiAvailability();
    private int status;

    public static GoogleApiAvailability getInstance() {
        return instance;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int isGooglePlayServicesAvailable(Context context) {
        return status;
    }

    /** Missing (1), out of date (2) and disabled (3) are the states a user can mend. */
    public boolean isUserResolvableError(int errorCode) {
        return errorCode >= 1 && errorCode <= 3;
    }

    /**
     * requestCode is ignored; the real dialog's resolve activity reports under it.
     */
    public Dialog getErrorDialog(Activity activity, int errorCode, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services are unavailable (" + errorCode + ").")
                .create();
    }
}
