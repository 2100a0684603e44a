/*
 * Starts a purchase by asking BillingManager to resume any pending order. One callback receives
 * every billing result, including results from purchases it starts itself. Those outcomes are
 * mapped onto the caller's LoadCallback.
 */
package main.opalyer.business.billing;

import android.content.Context;

import com.orange.player.callback.LoadCallback;
import com.orange.player.callback.PayResult;

public class PurchaseRequester {
    /**
     * Replaced on each startPurchase call and passed into purchase, so later results re-enter the
     * same switch.
     */
    BillingCallback resultCallback;

    public void startPurchase(final Context context, final String orderId, final String appId, final int price, final String requestInfo, final LoadCallback callback) {
        resultCallback = new BillingCallback() {
            @Override
            public void onResult(int code) {
                switch (code) {
                    // Codes -5, -3 and any unlisted code fail with 200001. Only -3 carries a
                    // different message.
                    case -5:

                        callback.onFailed(new PayResult(200001, "网络异常"));

                        break;

                    case -3:

                        callback.onFailed(new PayResult(200001, "購買失败"));

                        break;

                    // Code 3 reports nothing to the caller.
                    case 3:
                        System.out.println();
                        break;


                    case 4:
                        // The product id is derived from the price in cents: price 600 gives
                        // "google_hougong_6".
                        BillingManager.getInstance().purchase("google_hougong_" + price / 100, "" + price, orderId, resultCallback);

                        break;

                    // Code 5 starts the same purchase as 4, with the price passed as a string of
                    // cents.
                    case 5:


                        BillingManager.getInstance().purchase("google_hougong_" + price / 100, "" + price, orderId, resultCallback);

                        break;

                    // -100001 is the success code that PaymentStarter forwards to its caller.
                    case 2:
                        callback.onSuccess(new PayResult(-100001, ""));
                        break;
                    
                    default:
                        callback.onFailed(new PayResult(200001, "网络异常"));
                }
            }
        };
        BillingManager.getInstance().resumePendingOrder(resultCallback);
    }
}
