/*
 * Callback handed out by PaymentRouter that branches on the pay result code. Two codes start
 * another billing step with this same callback, and one is passed to the caller's downstream
 * callback.
 */
package main.opalyer.business;

import com.orange.player.callback.PayResult;
import com.orange.player.callback.SuccessCallback;

class PaymentResultRouter implements SuccessCallback {
    final PaymentRouter owner;

    PaymentResultRouter(PaymentRouter outer) {
       owner = outer;
    }

    @Override
    public void onSuccess(PayResult payResult) {
        // Any code other than these three is dropped with no further call.
        switch (payResult.code) {
            case 10011:
                owner.billing.retryCheck(owner.listener);
                break;
            case 2001:
                owner.billing.queryPurchases(owner.listener);
                break;
            case 2002:
                owner.downstream.onSuccess(payResult);
                break;
        }
    }
}
