package main.opalyer.business;

import android.content.Context;

import com.orange.player.callback.SuccessCallback;

import main.opalyer.business.billing.PlayBillingHelper;

public class PaymentRouter {
    SuccessCallback downstream;
    SuccessCallback listener = new PaymentResultRouter(PaymentRouter.this);
    PlayBillingHelper billing;
    Context context;
    PaymentCaller callback;

    public PaymentRouter(PaymentCaller caller, Context context2) {
        callback = caller;
        context = context2;
    }

    public SuccessCallback attach(SuccessCallback payCallback) {
        downstream = payCallback;
        billing = new PlayBillingHelper(context);
        billing.checkPlayService(listener);
        return listener;
    }
}
