/*
 * Drives the flowers buttons against PayServer and checks the toast, the pending order stored in
 * the "MainActivity" preferences under "order", the orders the server records and the gas record.
 * The pending value has three colon-separated parts, with the order id first and the item name
 * last. The billing client's paid flag, set after start, decides whether the purchase succeeds.
 */
package com.orange.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import main.opalyer.business.GasCounter;
import main.opalyer.io.util.AppConfig;
import main.opalyer.pay.PayOrderModel;

public class PaymentTest extends AppTestCase {

    private SharedPreferences orders() {
        return app.getSharedPreferences("MainActivity", Context.MODE_PRIVATE);
    }

    /** Presses a flowers button of a fresh MainActivity and answers what the screen then says. */
    private String buy(int button, boolean paid) throws InterruptedException {
        MainActivity activity = start();
        // start has put a billing client in appConfig by now, so its paid flag can be set.
        app.appConfig.billingClient.setPaid(paid);
        // Clears the receipts-total toast from start, so waitForToast returns only the purchase
        // result.
        ShadowToast.reset();
        activity.findViewById(button).performClick();
        return waitForToast();
    }

    /** Waits for the report thread to store what is left of the pending order. */
    private String waitForStoredOrder() throws InterruptedException {
        // Polls up to 200 × 50 ms for the key, since the report runs on another thread.
        for (int i = 0; i < 200 && orders().getString("order", null) == null; i++) {
            Thread.sleep(50);
        }
        return orders().getString("order", null);
    }

    @Test
    public void paidPurchaseIsReportedConsumedAndCounted() throws Exception {
        // Success toasts only the code. The stored order becomes "" once its report is done, the
        // server records one order, and only google_hougong_10 is counted.
        assertEquals("-100001", buy(R.id.button_flowers_10, true));
        assertEquals("", waitForStoredOrder());
        assertEquals(1, payServer.reportedOrders().size());
        JSONObject record = new JSONObject(GasCounter.readConfig(AppConfig.basePath + AppConfig.recordFile));
        assertEquals(1, record.getInt("google_hougong_10"));
        assertEquals(0, record.getInt("google_hougong_1"));
    }

    @Test
    public void unpaidPurchaseFails() throws Exception {
        // An unpaid client gives a failure toast with code and message, and nothing reaches the
        // server.
        assertEquals("200001 購買失败", buy(R.id.button_flowers_1, false));
        assertTrue(payServer.reportedOrders().isEmpty());
    }

    @Test
    public void unreachablePayServerFails() throws Exception {
        payServer.stop();
        // The message after the space is empty, so the toast ends in a space.
        assertEquals("-10001 ", buy(R.id.button_flowers_30, true));
    }

    @Test
    public void knownPendingOrderIsReportedAndClearedBeforeTheNextPurchase() throws Exception {
        PayOrderModel model = new PayOrderModel();
        model.loadPayConfig();
        // These are the steps the app takes to create an order, so the server knows the pending
        // id. token[0] and token[1] are both passed to createGoodsOrder, and its element [0] is
        // the order id.
        String code = model.requestPayCode("uid", "000000");
        String[] token = model.requestToken("000000");
        String pending = model.createGoodsOrder(code, token[0], "000000", token[1], "10")[0];
        orders().edit().putString("order", pending + ":1000:google_hougong_10").commit();

        // Buying item 1 still reports the pending order for item 10 first, which is why it is the
        // first order the server records.
        assertEquals("-100001", buy(R.id.button_flowers_1, true));
        assertEquals("", waitForStoredOrder());
        assertEquals(pending, payServer.reportedOrders().get(0));
    }

    @Test
    public void unknownPendingOrderStaysAndThePurchaseFails() throws Exception {
        orders().edit().putString("order", "order999:1000:google_hougong_10").commit();

        // The server knows no order999, so the report fails, the purchase fails and the stored
        // order stays.
        assertEquals("200001 网络异常", buy(R.id.button_flowers_1, true));
        assertEquals("order999:1000:google_hougong_10", orders().getString("order", null));
        assertTrue(payServer.reportedOrders().isEmpty());
    }

    @Test
    public void gasCountsAccumulateAndIgnoreUnknownTokens() throws Exception {
        String path = app.getFilesDir() + "/gas";
        GasCounter.recordGasUse("google_hougong_30", path);
        GasCounter.recordGasUse("google_hougong_30", path);
        GasCounter.recordGasUse("premium", path);
        JSONObject record = new JSONObject(GasCounter.readConfig(path));
        assertEquals(2, record.getInt("google_hougong_30"));
        // Three keys after two known items and "premium", so the unknown name adds no key.
        assertEquals(3, record.length());
    }
}
