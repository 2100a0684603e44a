/*
 * Chains order creation in PaymentSession into the purchase in PurchaseRequester. A single
 * listener serves both stages, which are told apart by result code. Final outcomes are forwarded
 * to the caller's callback.
 */
package main.opalyer.business.payment;

import android.content.Context;

import com.orange.player.MyApplication;
import com.orange.player.callback.LoadCallback;
import com.orange.player.callback.PayResult;

import main.opalyer.business.billing.PurchaseRequester;

public class PaymentStarter {
    /**
     * The same listener is given to the session and to the requester.
     */
    LoadCallback listener;
    public void startPayment(final Context context, final int amount, final LoadCallback callback) {

        final PaymentSession session = new PaymentSession();
        final PurchaseRequester requester = new PurchaseRequester();
        final String title = amount + "朵鲜花";
        // The amount counts flowers and the price is in cents. For example, amount 6 gives price
        // 600 and product google_hougong_6.
        final int price = amount * 100;
        listener  = new LoadCallback() {
            @Override
            public void onSuccess(PayResult result) {
                switch (result.code) {

                    // 订单创建成功，开始购买
                    case 20001:

                        // getOrderId is set before notifySuccess fires 20001, so the order id is
                        // available here.
                        String orderId = session.getOrderId();
                        // For example, order A1 in game 7 for amount 6 gives "A1_7_YOUR_APP_ID_6".
                        String appId = orderId + "_" + MyApplication.gameId + "_" + "YOUR_APP_ID" + "_" + amount;
                        requester.startPurchase(context, orderId, appId, price, title, listener);

                        break;
                    // -100001 comes from the requester once the purchase succeeds.
                    case -100001:
                        callback.onSuccess(result);
                        break;
                }
            }
            @Override
            public void onFailed(PayResult result) {
                // 200001 comes from the requester and -10001 from the session. Other failure codes
                // are dropped silently.
                switch (result.code) {

                    case 200001:
                        callback.onFailed(result);
                        break;
                    case -10001:
                        callback.onFailed(result);

                        break;

                }
            }
        };

        session.start(amount+"", listener);
    }

}
