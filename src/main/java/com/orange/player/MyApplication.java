/*
 * Holds process-wide static state for the payment flow and the current activity, plus a
 * per-instance AppConfig. exitApp finishes appContext only when it is an Activity; for null or any
 * other Context it does nothing.
 */
package com.orange.player;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import main.opalyer.io.util.AppConfig;

public class MyApplication extends Application {
    /** The activity in front: the billing and ad code cast it to Activity. */
    public static Context appContext;
    public static String channelName;
    public static String gameId;
    public static String payCode;
    public static String token;
    public static String tokenTime;
    public static String purchaseEventId;
    public static String eventId;
    public static boolean isDebug;

    /**
     * Unlike AppConfig's statics, this belongs to the Application instance. A billing client
     * placed here before start is used, as in BillingCheckTest.
     */
    public AppConfig appConfig = new AppConfig();

    public static String getPublicKey() {
        return "YOUR_PUBLIC_KEY";
    }

    public void exitApp() {
        if (appContext instanceof Activity) {
            ((Activity) appContext).finish();
        }
    }
}
