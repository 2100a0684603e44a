/*
 * Handles the end of a consume. On success it grants the item and reports 2, on failure it reports
 * -3, and either way it clears the busy state.
 */
package main.opalyer.business.billing;

import android.billing.util.BillingResult;
import android.billing.util.ConsumeListener;
import android.billing.util.Purchase;
import android.util.Log;

class ConsumeFinishedListener implements ConsumeListener {
    final BillingManager owner;

    ConsumeFinishedListener(BillingManager outer) {
        owner = outer;
    }

    @Override
    public void onConsumeFinished(Purchase info, BillingResult result) {
        Log.d(owner.logTag, "Consumption finished. Purchase: " + info + ", result: " + result);

        // if we were disposed of in the meantime, quit.
        if (owner.helper == null) return;

        // The item is granted only after consumption succeeds, so a failed consume leaves the
        // record file unchanged.
        if (result.isSuccess()) {
            // successfully consumed, so we record the bought item
            Log.d(owner.logTag, "Consumption successful. Provisioning.");
            owner.grantProduct(info.getSku());
            if (owner.listener != null) owner.listener.onResult(2);

        } else {
            if (owner.listener != null) owner.listener.onResult(-3);
        }
        owner.setBusy(false);
        Log.d(owner.logTag, "End consumption flow.");
    }
}
