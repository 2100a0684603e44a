/*
 * Entry point that wires a caller's callback to a PlayBillingHelper. attach stores the downstream
 * callback, creates the helper, starts its service check with a PaymentResultRouter, and returns
 * that router.
 */
package main.opalyer.business;

import android.content.Context;

import com.orange.player.callback.SuccessCallback;

import main.opalyer.business.billing.PlayBillingHelper;

public class PaymentRouter {
    SuccessCallback downstream;
    /**
     * Created with this router, so its results reach billing and downstream through the fields
     * below.
     */
    SuccessCallback listener = new PaymentResultRouter(this);
    PlayBillingHelper billing;
    Context context;
    PaymentCaller caller;

    public PaymentRouter(PaymentCaller caller, Context context) {
        this.caller = caller;
        this.context = context;
    }

    /**
     * Call this before results can arrive. billing and downstream are null until it runs, and the
     * router reads both.
     */
    public SuccessCallback attach(SuccessCallback payCallback) {
        downstream = payCallback;
        billing = new PlayBillingHelper(context);
        billing.checkPlayService(listener);
        return listener;
    }
}
