/*
 * Base for the Robolectric tests. Before each test it clears the static state that would leak from
 * earlier tests, starts a PayServer and points AppConfig.payConfigUrl at it; after each test it
 * stops the server. Subclasses start MainActivity through start and read the toasts the app shows.
 */
package com.orange.player;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.common.GoogleApiAvailability;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import main.opalyer.business.billing.BillingManager;
import main.opalyer.io.util.AppConfig;
import payserver.PayServer;

/**
 * Starts each test from a fresh app, with the pay server stand-in on loopback: the statics that the
 * app keeps across starts are cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected MyApplication app;
    protected PayServer payServer;

    @Before
    public void freshApp() throws Exception {
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // Clearing the BillingManager singleton by reflection keeps a manager from an earlier test
        // from being reused.
        Field instance = BillingManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // Without this, loadPayConfig would be skipped and the new server's config never read.
        AppConfig.payConfig = null;
        MyApplication.payCode = null;
        MyApplication.token = null;
        MyApplication.tokenTime = null;
        // The availability object is a singleton, so a status such as BillingCheckTest's 2 would
        // otherwise carry into later tests.
        GoogleApiAvailability.getInstance().setStatus(0);
        payServer = new PayServer();
        AppConfig.payConfigUrl = payServer.configUrl();
    }

    @After
    public void stopPayServer() {
        payServer.stop();
    }

    protected MainActivity start() {
        // setup() runs the activity through create, start and resume, so onCreate's toast and the
        // analytics resume have already happened.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Waits for the toast that the background payment flow posts to the main thread. */
    protected String waitForToast() throws InterruptedException {
        // 200 tries of 50 ms give the background flow about 10 s.
        for (int i = 0; i < 200; i++) {
            // idle runs tasks queued on the main looper, where runOnUiThread posts the toast.
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
            Thread.sleep(50);
        }
        fail("no toast");
        // fail throws AssertionError; the return only satisfies Java's rule that the method return
        // a value.
        return null;
    }
}
