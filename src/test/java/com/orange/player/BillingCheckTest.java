/*
 * Checks what MainActivity does at start with stored receipts, with purchases the billing client
 * already owns, and when Play services are unavailable. Each case prepares files or the client
 * before start and then reads the latest toast, the gas record or the dialog.
 */
package com.orange.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.billing.util.BillingResult;
import android.billing.util.Purchase;
import android.billing.util.PurchaseListener;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.common.GoogleApiAvailability;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import main.opalyer.business.GasCounter;
import main.opalyer.io.BinaryFileReader;
import main.opalyer.io.util.AppConfig;

public class BillingCheckTest extends AppTestCase {

    /** Starts with a receipts file holding these rows and answers what the screen then says. */
    private String startWithReceipts(String rows) {
        // The receipts file must exist before start, which reads it from the files dir that
        // onCreate sets as the storage dir.
        ArrayList<Byte> bytes = new ArrayList<Byte>();
        BinaryFileReader.writeString(rows, bytes);
        BinaryFileReader.writeFile(app.getFilesDir() + "/" + AppConfig.fileName, bytes);
        start();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void startShowsTheStoredReceiptsTotal() {
        // 600 + 300 gives the expected 900.
        assertEquals("鲜花: 900", startWithReceipts("[[\"o1\",\"t1\",\"g\",600],[\"o2\",\"t2\",\"g\",300]]"));
    }

    @Test
    public void startWithoutReceiptsShowsZero() {
        start();
        assertEquals("鲜花: 0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void negativeReceiptsTotalIsReportedAsZero() {
        // 300 + (-600) = -300, which the screen shows as 0.
        assertEquals("鲜花: 0", startWithReceipts("[[\"o1\",\"t1\",\"g\",300],[\"o2\",\"t2\",\"g\",-600]]"));
    }

    @Test
    public void ownedFlowersAreConsumedAndCountedAtStart() throws Exception {
        // The test buys google_hougong_1 itself with setPaid(true), then sets paid to false so the
        // client cannot buy again. It installs the client before start, so the start-up check
        // finds one owned purchase.
        android.a.a.d client = new android.a.a.d(app, MyApplication.getPublicKey());
        client.setPaid(true);
        client.launchPurchaseFlow(null, "google_hougong_1", "inapp", 10001, new PurchaseListener() {
            @Override
            public void onPurchaseFinished(BillingResult result, Purchase info) {
            }
        }, "order0");
        client.setPaid(false);
        app.appConfig.billingClient = client;

        start();
        // Start consumes the owned item and counts it once in the gas record, while the receipts
        // total toast stays 0.
        JSONObject record = new JSONObject(GasCounter.readConfig(AppConfig.basePath + AppConfig.recordFile));
        assertEquals(1, record.getInt("google_hougong_1"));
        assertEquals("鲜花: 0", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingPlayServicesOnlyLetTheUserClose() {
        // Status 2 makes the app show its own dialog, whose text differs from the availability
        // class's error dialog.
        GoogleApiAvailability.getInstance().setStatus(2);
        MainActivity activity = start();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您沒有安裝谷歌play服務，或者您需要更新它", shadowOf(dialog).getMessage().toString());
        // The positive button is hidden, so the negative button is the only way out.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Runs the work queued by the click before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
