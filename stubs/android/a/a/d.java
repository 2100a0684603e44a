/*
 * Stand-in for the Google Play billing client (the library's scrambled class android.a.a.d), which
 * cannot be had here. It keeps the purchases its user owns. It answers unpaid ("user cancelled")
 * unless a test's own call to setPaid(true) says the user pays; nothing in the app sets it.
 */
package android.a.a;

import android.app.Activity;
import android.billing.util.BillingClient;
import android.billing.util.BillingResult;
import android.billing.util.ConsumeListener;
import android.billing.util.Inventory;
import android.billing.util.InventoryListener;
import android.billing.util.Purchase;
import android.billing.util.PurchaseListener;
import android.billing.util.SetupListener;
import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class d implements BillingClient {
    private final Map<String, Purchase> owned = new LinkedHashMap<String, Purchase>();
    private boolean debug;
    private boolean paid;

    public d(Context context, String key) {
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    @Override
    public void enableDebugLogging(boolean enable) {
        debug = enable;
    }

    @Override
    public void startSetup(SetupListener listener) {
        listener.onSetupFinished(new BillingResult(BillingResult.OK, "Setup successful."));
    }

    @Override
    public synchronized void queryInventory(InventoryListener listener) {
        listener.onQueryFinished(new BillingResult(BillingResult.OK, "Inventory refresh successful."), new Inventory(owned));
    }

    /**
     * In this stub the result comes back at once on the calling thread and the activity is unused.
     * Google Play's purchase flow instead shows its purchase screen in that activity and reports
     * the result later.
     */
    @Override
    public void launchPurchaseFlow(Activity activity, String sku, String itemType, int requestCode, PurchaseListener listener, String payload) {
        BillingResult result;
        Purchase purchase;
        synchronized (this) {
            purchase = owned.get(sku);
            if (purchase != null) {
                result = new BillingResult(BillingResult.ITEM_ALREADY_OWNED, "Item already owned.");
            } else if (!paid) {
                result = new BillingResult(BillingResult.USER_CANCELED, "User canceled.");
            } else {
                purchase = new Purchase(sku, payload);
                owned.put(sku, purchase);
                result = new BillingResult(BillingResult.OK, "Success");
            }
        }
        if (debug) Log.d("BillingClient", "purchase " + sku + ": " + result);
        listener.onPurchaseFinished(result, purchase);
    }

    @Override
    public void consume(Purchase purchase, ConsumeListener listener) {
        boolean removed;
        synchronized (this) {
            removed = purchase != null && owned.remove(purchase.getSku()) != null;
        }
        listener.onConsumeFinished(purchase, removed
                ? new BillingResult(BillingResult.OK, "Successful consume of sku " + purchase.getSku())
                : new BillingResult(BillingResult.ITEM_NOT_OWNED, "Item not owned."));
    }
}
