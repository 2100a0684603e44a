/* Stand-in for the Play billing library's SetupListener. */
package android.billing.util;

public interface SetupListener {
    void onSetupFinished(BillingResult result);
}
