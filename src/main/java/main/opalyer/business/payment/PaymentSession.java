/*
 * Prepares a server-side order on a background thread. It makes sure a pay config, a pay code and
 * a token exist, then creates a goods order for the amount. The pay code and token are cached on
 * MyApplication and BillingManager statics, so later sessions skip those requests. start must be
 * used rather than runTask directly, because both result paths dereference the listener it binds.
 */
package main.opalyer.business.payment;

import android.text.TextUtils;

import com.orange.player.MyApplication;
import com.orange.player.callback.LoadCallback;
import com.orange.player.callback.PayResult;

import main.digest.Md5Util;
import main.opalyer.business.billing.BillingManager;
import main.opalyer.io.util.AppConfig;
import main.opalyer.io.util.DeviceInfo;
import main.opalyer.log.LogUtil;
import main.opalyer.pay.PayOrderModel;

public class PaymentSession {

    String orderId;
    /**
     * Passed to failWith at every failure point. Only the code inside failWith reaches the caller.
     */
    private final int errorCode = 401;
    String price;
    String goodsName;
    private final int successCode = 101;
    private LoadCallback listener;
    String token;
    String payCode;
    String tokenTime;
    String clientId;
    PayOrderModel store;

    /**
     * The client id falls back from channel name, to device id, to a fixed value, and is then
     * MD5-hashed before use.
     */
    public PaymentSession() {
        clientId = MyApplication.channelName;
        if (TextUtils.isEmpty(clientId)) {
            clientId = DeviceInfo.getDeviceId();
            if (TextUtils.isEmpty(clientId)) {
                clientId = "123456";
            }
        }
        clientId = Md5Util.md5(clientId);
        store = new PayOrderModel();
        // Empty cached values here are what trigger the server requests in runTask.
        token = MyApplication.token;
        payCode = MyApplication.payCode;
        tokenTime = MyApplication.tokenTime;
    }


    //必须先绑定listener，才能run
    public void start(String amount, LoadCallback listener) {
        this.listener = listener;
        runTask(amount);
    }

    /**
     * The listener is called on the worker thread, not the UI thread.
     */
    public void runTask(final String amount) {
        // Cleared so a failed run cannot leave a previous order id in getOrderId.
        orderId = null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only emptiness is checked here; the loaded config value is not kept by this
                // class.
                if (TextUtils.isEmpty(AppConfig.payConfig)) {
                    if (TextUtils.isEmpty(store.loadPayConfig())) {
                        LogUtil.debug("DSDS", "失败了啊cfg");
                        failWith(errorCode);
                        return;
                    }
                }

                if (TextUtils.isEmpty(payCode)) {
                    payCode = store.requestPayCode(clientId, "YOUR_APP_ID");
                    if (TextUtils.isEmpty(payCode)) {
                        LogUtil.debug("DSDS", "失败了啊code");
                        failWith(errorCode);
                        return;
                    }

                    MyApplication.payCode = payCode;
                    BillingManager.getInstance().payCode = payCode;
                }

                // Both values are refetched when either one is empty.
                if (TextUtils.isEmpty(token) || TextUtils.isEmpty(tokenTime)) {
                    // Expects at least two entries: token then its time.
                    String[] tokens = store.requestToken("YOUR_APP_ID");
                    if (tokens == null) {
                        LogUtil.debug("DSDS", "失败了啊userATs");
                        failWith(errorCode);
                        return;
                    }

                    token = tokens[0];
                    tokenTime = tokens[1];

                    MyApplication.token = token;
                    MyApplication.tokenTime = tokenTime;
                    BillingManager.getInstance().token = token;
                    BillingManager.getInstance().tokenTime = tokenTime;
                }

                // Expects at least three entries: order id, price, goods name.
                String[] orderInfo = store.createGoodsOrder(payCode, token, "YOUR_APP_ID", tokenTime, amount);
                if (orderInfo == null) {
                    LogUtil.debug("DSDS", "result");
                    failWith(errorCode);
                } else {
                    // The fields are assigned before notifySuccess, which checks orderId.
                    orderId = orderInfo[0];
                    price = orderInfo[1];
                    goodsName = orderInfo[2];
                    notifySuccess();
                }
            }
        }).start();





    }

    public String getOrderId() {
        return orderId;

    }




    /**
     * Every failure is reported as -10001 with an empty message, whatever code is passed in.
     */
    public void failWith(int code) {
        listener.onFailed(new PayResult(-10001, ""));
    }

    public void notifySuccess()
    {
        // An empty order id from the server is treated as a failure.
        if (TextUtils.isEmpty(orderId))
        {
            failWith(errorCode);
            return;
        }
        listener.onSuccess(new PayResult(20001, ""));
    }
}
