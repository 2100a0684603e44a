/* Stand-in for the Play billing library's InventoryListener. */
package android.billing.util;

public interface InventoryListener {
    void onQueryFinished(BillingResult result, Inventory inventory);
}
