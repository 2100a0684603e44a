/*
 * Stand-in for the Google Play in-app billing library's client interface, which cannot be had
 * here: only the members the app calls. The client itself is android.a.a.d.
 */
package android.billing.util;

import android.app.Activity;

public interface BillingClient {
    void enableDebugLogging(boolean enable);

    void startSetup(SetupListener listener);

    void queryInventory(InventoryListener listener);

    void launchPurchaseFlow(Activity activity, String sku, String itemType, int requestCode, PurchaseListener listener, String payload);

    void consume(Purchase purchase, ConsumeListener listener);
}
