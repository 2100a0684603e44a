/*
 * Process-wide singleton that drives in-app billing. setup starts the client, and
 * SetupFinishedListener then queries inventory. InventoryQueryListener consumes owned items, and
 * ConsumeFinishedListener grants them. A purchase ends in PurchaseFinishedListener, which reports
 * the order through ProvisionTask on a new thread and then consumes it. These listeners share this
 * object's fields, and an unreported order is kept in Activity preferences so it can be retried
 * later.
 */
package main.opalyer.business.billing;

import android.app.Activity;
import android.billing.util.BillingClient;
import android.billing.util.ConsumeListener;
import android.billing.util.InventoryListener;
import android.billing.util.Purchase;
import android.billing.util.PurchaseListener;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailability;
import com.orange.player.MyApplication;
import com.tendcloud.tenddata.TCAgent;

import main.opalyer.business.GasCounter;
import main.opalyer.io.util.AppConfig;
import main.opalyer.io.util.DeviceInfo;
import main.opalyer.io.util.ToastUtil;
import main.opalyer.pay.PayOrderModel;
import main.digest.Md5Util;

public class BillingManager {
    /**
     * Created on the first getInstance call. Its constructor reads Activity preferences, so
     * appContext must already be an Activity.
     */
    private static BillingManager instance;
    public BillingClient helper;
    public String payCode;
    public String tokenTime;
    public String token;
    public String pendingOrderId;
    String logTag = "GaPlay";
    String clientId;
    boolean premium = false;
    boolean infiniteGas = false;
    int retries;
    InventoryListener inventoryListener = new InventoryQueryListener(this);
    PurchaseListener purchaseListener = new PurchaseFinishedListener(this);

    ConsumeListener consumeListener = new ConsumeFinishedListener(this);
    /**
     * Replaced by both setup and purchase. Every listener class reports to whichever callback was
     * set last.
     */
    BillingCallback listener;
    String currentOrderId;
    String productId;
    String amount;
    PayOrderModel store = new PayOrderModel();

    /**
     * clientId is the channel name, or else the device id, or else a fixed fallback, hashed with
     * MD5. Any saved pending order is then loaded.
     */
    private BillingManager() {
        clientId = MyApplication.channelName;
        if (TextUtils.isEmpty(clientId)) {
            clientId = DeviceInfo.getDeviceId();
            if (TextUtils.isEmpty(clientId)) clientId = "123456";

        }
        clientId = Md5Util.md5(clientId);
        loadPendingOrder();
    }

    public static BillingManager getInstance() {
        if (instance == null) {
            instance = new BillingManager();
        }
        return instance;
    }

    public String getAppId() {
        return MyApplication.getPublicKey();
    }

    public BillingClient getHelper() {
        return helper;
    }

    /**
     * Must run before purchase or queryInventory, since helper is null until then. The listeners
     * quit early when helper is null.
     */
    public void setup(BillingClient client, BillingCallback callback) {
        helper = client;
        listener = callback;

        helper.enableDebugLogging(true);
        startSetup();

    }


    /**
     * When Play Services is unavailable, setup is skipped and isPlayServicesAvailable has already
     * reported -4.
     */
    public void startSetup() {
        if (isPlayServicesAvailable()) {
            helper.startSetup(new SetupFinishedListener(this));
        }
    }

    public void queryInventory() {
        helper.queryInventory(inventoryListener);
    }

    private boolean isPlayServicesAvailable() {
        // A status of 0 means available. Otherwise a resolvable error shows the platform dialog
        // with request code 9000, and both branches report -4.
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(MyApplication.appContext);
        if (status !=0) {
            if (GoogleApiAvailability.getInstance().isUserResolvableError(status)) {
                GoogleApiAvailability.getInstance().getErrorDialog((Activity) MyApplication.appContext, 9000, status).show();
                if (listener != null) listener.onResult(-4);
            } else {
                Log.i("DSDS", "This device is not supported");
                if (listener != null) listener.onResult(-4);
            }
            return false;
        }
        return true;
    }

    /**
     * Stores the sku, price and order id that ProvisionTask reports after the purchase finishes.
     */
    public void purchase(String sku, String price, String orderId, BillingCallback callback) {
        productId = sku;
        currentOrderId = orderId;
        listener = callback;
        amount = price;
        try {
            // If the helper throws IllegalStateException, the user sees a retry toast and the
            // callback is not called.
            helper.launchPurchaseFlow((Activity) MyApplication.appContext, sku, "inapp", 10001, purchaseListener, currentOrderId);
        }catch (IllegalStateException e){
            ToastUtil.show(MyApplication.appContext,"請在幾秒種后重試");
        }
    }

    boolean verifyPurchase(Purchase info) {
        info.getPayload();
        return true;
    }

    public void setBusy(boolean busy) {
    }

    /**
     * Adds one to the sku's counter in the record file and logs an analytics event.
     */
    void grantProduct(String sku) {
        GasCounter.recordGasUse(sku, AppConfig.basePath + AppConfig.recordFile);
        TCAgent.onEvent(MyApplication.appContext, MyApplication.purchaseEventId, "购买成功" + sku);
    }

    /**
     * With no pending order, the callback gets 4 at once, the same code ProvisionTask sends on a
     * successful report.
     */
    public void resumePendingOrder(BillingCallback callback) {

        if (TextUtils.isEmpty(pendingOrderId)) {
            if (callback != null) callback.onResult(4);
        } else {
            retryPendingOrder(callback);
        }
    }

    /**
     * Falls back to the saved pending id only when currentOrderId is null. If neither exists, it
     * returns without calling the callback. The report then runs off the calling thread.
     */
    final void retryPendingOrder(BillingCallback callback) {
        if (currentOrderId == null) {
            if (!TextUtils.isEmpty(pendingOrderId)) {
                currentOrderId = pendingOrderId;
            } else {
                return;
            }
        }
        pendingOrderId = currentOrderId;
        new Thread(new ProvisionTask(this, callback)).start();
    }

    /**
     * An empty saved string, which is what ProvisionTask writes after success, counts as no
     * pending order. For example, "A1:600:google_hougong_10" gives order "A1", amount "600" and
     * product "google_hougong_10".
     */
    public void loadPendingOrder() {
        SharedPreferences preferences = ((Activity) MyApplication.appContext).getPreferences(Context.MODE_PRIVATE);
        pendingOrderId = preferences.getString("order", null);
        String[] bits;
        // stored as "orderId:amount:productId"
        if (!TextUtils.isEmpty(pendingOrderId)) {
            bits = pendingOrderId.split(":");
            pendingOrderId = bits[0];
            amount = bits[1];
            productId = bits[2];
        }
    }
}
