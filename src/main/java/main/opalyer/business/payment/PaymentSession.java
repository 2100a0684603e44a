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

    String result;
    private final int errorCode = 401;
    String sessionKey;
    String extraData;
    private final int successCode = 101;
    private LoadCallback listener;
    String userId;
    String payCode;
    String userKey;
    String clientId;
    PayOrderModel store;

    /**
     * Client id falls back from channel name to device id to a fixed value, then is MD5-hashed so
     * it is never empty.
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
        userId = MyApplication.channel;
        payCode = MyApplication.deviceId;
        userKey = MyApplication.version;
    }


    //必须先绑定listener，才能run
    public void start(String amount, LoadCallback listener) {
        this.listener = listener;
        runTask(amount);
    }

    public void runTask(final String amount) {
        // Cleared so a failed run cannot leave a previous order id in getResult.
        result = null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each step is skipped when its value is already cached, so repeat payments only
                // create the order.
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

                    // The fetched pay code is cached globally and on BillingManager for later
                    // sessions.
                    MyApplication.deviceId = payCode;
                    BillingManager.getInstance().sessionToken = payCode;
                }

                if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userKey)) {
                    // Expects at least two entries: user id then user key.
                    String[] userATs = store.requestToken("YOUR_APP_ID");
                    if (userATs == null) {
                        LogUtil.debug("DSDS", "失败了啊userATs");
                        failWith(errorCode);
                        return;
                    }

                    userId = userATs[0];
                    userKey = userATs[1];

                    MyApplication.channel = userId;
                    MyApplication.version = userKey;
                    BillingManager.getInstance().userId = userId;
                    BillingManager.getInstance().userToken = userKey;
                }

                // Expects at least three entries: order id, session key, extra data.
                String[] sessionIds = store.createGoodsOrder(payCode, userId, "YOUR_APP_ID", userKey, amount);
                if (sessionIds == null) {
                    LogUtil.debug("DSDS", "result");
                    failWith(errorCode);
                } else {
                    result = sessionIds[0];
                    sessionKey = sessionIds[1];
                    extraData = sessionIds[2];
                    notifySuccess();
                }
            }
        }).start();





    }

    public String getResult() {
        return result;

    }




    /**
     * The code argument is ignored; failures always report -10001.
     */
    public void failWith(int code) {
        PayResult result = new PayResult(-10001, "");
        this.listener.onFailed(result);
        return;
    }

    public void notifySuccess()
    {
        // An empty order id counts as failure even when the server returned an array.
        if (TextUtils.isEmpty(result))
        {
            failWith(errorCode);
            return;
        }
        PayResult result = new PayResult(20001, "");
        listener.onSuccess(result);
    }
}
