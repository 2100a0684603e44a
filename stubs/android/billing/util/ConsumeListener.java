/* Stand-in for the Play billing library's ConsumeListener. */
package android.billing.util;

public interface ConsumeListener {
    void onConsumeFinished(Purchase info, BillingResult result);
}
