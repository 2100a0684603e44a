/* Stand-in for the Play billing library's PurchaseListener. */
package android.billing.util;

public interface PurchaseListener {
    void onPurchaseFinished(BillingResult result, Purchase info);
}
