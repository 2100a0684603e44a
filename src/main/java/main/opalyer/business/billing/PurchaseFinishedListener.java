/*
 * Handles the end of a purchase flow. Failures and rejected purchases report -3. A success first
 * starts the order report and then consumes the item, and the consume result is handled by
 * ConsumeFinishedListener.
 */
package main.opalyer.business.billing;

import android.billing.util.BillingResult;
import android.billing.util.Purchase;
import android.billing.util.PurchaseListener;
import android.util.Log;

class PurchaseFinishedListener implements PurchaseListener {
    final BillingManager owner;

    PurchaseFinishedListener(BillingManager outer) {
        owner = outer;
    }

    @Override
    public void onPurchaseFinished(BillingResult result, Purchase info) {

        Log.d(owner.logTag, "Purchase finished: " + result + ", purchase: " + info);

        // if we were disposed of in the meantime, quit.
        if (owner.helper == null) return;

        if (result.isFailure()) {

            Log.d("DSDS", "purchase.=getResponse()" + result.getResponse());
            // Even as a failure, response 7 still sends info to be consumed, and -3 is reported
            // regardless.
            if (result.getResponse() == 7) {
                owner.helper.consume(info,owner.consumeListener);
            }
            if (owner.listener != null) owner.listener.onResult(-3);
            return;
        }

        if (!owner.verifyPurchase(info)) {
            if (owner.listener != null) owner.listener.onResult(-3);
            return;
        }

        Log.d(owner.logTag, "Purchase successful.");
        // Reported with a null callback, so the report's outcome never reaches the listener. An
        // order left unreported stays in preferences for resumePendingOrder.
        if (result.getResponse() != 7) {
            owner.retryPendingOrder(null);
        }
        Log.d(owner.logTag, "小明的獨立包特殊處理Purchase is gas. Starting gas consumption.");
        owner.helper.consume(info, owner.consumeListener);
    }
}
