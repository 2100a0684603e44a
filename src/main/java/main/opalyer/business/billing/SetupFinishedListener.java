/*
 * Handles the end of billing client setup. A failure reports -1 and stops; a success continues the
 * chain by querying inventory.
 */
package main.opalyer.business.billing;

import android.billing.util.BillingResult;
import android.billing.util.SetupListener;
import android.util.Log;

class SetupFinishedListener implements SetupListener {
    final BillingManager owner;

    SetupFinishedListener(BillingManager outer) {
        owner = outer;
    }

    @Override
    public void onSetupFinished(BillingResult result) {
        // Without a successful setup no inventory query runs, so the pending consumes and result 1
        // never happen.
        if (!result.isSuccess()) {
            // Oh noes, there was a problem.
            Log.d(owner.logTag, "Problem setting up In-app Billing: " + result);
            if (owner.listener != null) {
                owner.listener.onResult(-1);
            }
            return;
        }
        owner.queryInventory();
    }
}
