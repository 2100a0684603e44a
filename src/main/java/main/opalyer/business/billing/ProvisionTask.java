/*
 * Runs on its own thread to report one order to the pay backend. It first makes sure a pay config,
 * a pay code and a token with its time exist, fetching and caching whichever is missing. It then
 * reports the order and records the outcome in Activity preferences. On success the saved order is
 * cleared and the callback gets 4. Any failed step gives -5, and a rejected report saves the order
 * for a later retry.
 */
package main.opalyer.business.billing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.orange.player.MyApplication;

import main.opalyer.log.LogUtil;
import main.opalyer.io.util.AppConfig;

/**
 * 兑换
 *
 */
class ProvisionTask implements Runnable {
    final BillingManager owner;
    private final BillingCallback callback;

    ProvisionTask(BillingManager outer, BillingCallback caller) {
        owner = outer;
        callback = caller;
    }

    @Override
    public void run() {
        // Fails only when both the global config and the stored config are empty.
        if (TextUtils.isEmpty(AppConfig.payConfig) && TextUtils.isEmpty(owner.store.loadPayConfig()) ) {
            LogUtil.debug("DSDS", "失败了啊cfg");
            if (callback != null) callback.onResult(-5);
            return;
        }
        // The pay code is fetched once, then cached on the manager and in MyApplication for later
        // runs.
        if (TextUtils.isEmpty(owner.payCode)) {
            owner.payCode = owner.store.requestPayCode(owner.clientId, "000000");
            if (TextUtils.isEmpty(owner.payCode)) {
                LogUtil.debug("DSDS", "失败了啊code");
                if (callback != null) callback.onResult(-5);
                return;
            }
            MyApplication.payCode = owner.payCode;
        }

        // A new token is requested if either the token or its time is missing. Element 0 is the
        // token and element 1 is its time.
        if (TextUtils.isEmpty(owner.token) || TextUtils.isEmpty(owner.tokenTime)) {
            String[] tokens = owner.store.requestToken("000000");
            if (tokens == null) {
                LogUtil.debug("DSDS", "失败了啊userATs");
                if (callback != null) callback.onResult(-5);
                return;
            } else {
                owner.token = tokens[0];
                owner.tokenTime = tokens[1];
                MyApplication.token = owner.token;
                MyApplication.tokenTime = owner.tokenTime;
            }
        }

        // amount must be a decimal integer string. Otherwise valueOf throws, ending this thread
        // without a callback.
        Integer price = Integer.valueOf(owner.amount);

        // A return value of 1 is the only result treated as success.
        int result = owner.store.reportPurchase(owner.payCode, owner.token, "000000", owner.tokenTime, owner.clientId, owner.currentOrderId, owner.currentOrderId, price, owner.productId);

        if (result==1) {
            owner.pendingOrderId = "";
            owner.currentOrderId = "";
            // Writing an empty string makes loadPendingOrder treat the order as done. commit
            // writes synchronously on this background thread.
            SharedPreferences.Editor editor = ((Activity) MyApplication.appContext).getPreferences(Context.MODE_PRIVATE).edit();
            editor.putString("order", "");
            editor.commit();
            if (callback != null) callback.onResult(4);
        } else {
            // keep the order so that it can be reported again later
            try {
                owner.pendingOrderId = owner.currentOrderId;
                SharedPreferences.Editor editor = ((Activity) MyApplication.appContext).getPreferences(Context.MODE_PRIVATE).edit();
                // Uses the same "orderId:amount:productId" form that loadPendingOrder splits, for
                // example "A1:600:google_hougong_10".
                editor.putString("order", owner.currentOrderId + ":" + price + ":" + owner.productId);
                editor.commit();
            }catch (Exception e){
                e.printStackTrace();
            }
            if (callback != null) callback.onResult(-5);
        }
    }
}
