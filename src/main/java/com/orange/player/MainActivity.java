/*
 * Shows the main screen and connects its buttons to the payment, social-link, ad and analytics
 * helpers. onCreate first stores the activity in MyApplication.appContext and points AppConfig's
 * base and storage dirs at the app's files dir. Only then does it attach a PaymentRouter, whose
 * success callback toasts the reported amount; at start the tests expect this toast to carry the
 * stored receipts total. Payment callbacks may arrive off the main thread, so each toast here goes
 * through show.
 */
package com.orange.player;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.orange.player.callback.LoadCallback;
import com.orange.player.callback.PayResult;
import com.orange.player.callback.SuccessCallback;

import main.opalyer.analytics.AnalyticsUtil;
import main.opalyer.business.DialogLauncher;
import main.opalyer.business.InterstitialAdManager;
import main.opalyer.business.PaymentCaller;
import main.opalyer.business.PaymentRouter;
import main.opalyer.business.payment.PaymentStarter;
import main.opalyer.io.util.AppConfig;
import main.opalyer.io.util.ToastUtil;

public class MainActivity extends Activity implements PaymentCaller {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the router is attached, because the billing and ad code reads this static as
        // soon as it runs.
        MyApplication.appContext = this;
        // getFilesDir() has no trailing slash, so one is added; basePath + recordFile then gives
        // ".../files/gas_record.dat", where the tests read the gas record.
        AppConfig.basePath = getFilesDir() + "/";
        AppConfig.storageDir = AppConfig.basePath;
        setContentView(R.layout.activity_main);

        new PaymentRouter(this, this).attach(new SuccessCallback() {
            @Override
            public void onSuccess(PayResult payResult) {
                show("鲜花: " + payResult.amount);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtil.trackResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsUtil.trackPause(this);
    }

    public void buyFlowers(View button) {
        // The tag must be a String of digits. A non-String tag fails the cast, and a null or
        // non-numeric one makes parseInt throw NumberFormatException.
        new PaymentStarter().startPayment(this, Integer.parseInt((String) button.getTag()), new LoadCallback() {
            @Override
            public void onSuccess(PayResult result) {
                // Success shows only the code, for example "-100001" in PaymentTest; failure
                // appends the message after a space.
                show("" + result.code);
            }

            @Override
            public void onFailed(PayResult result) {
                show(result.code + " " + result.message);
            }
        });
    }

    public void showSocialLinks(View button) {
        new DialogLauncher().show(this);
    }

    public void showAd(View button) {
        new InterstitialAdManager().showAd();
    }

    private void show(final String text) {
        // runOnUiThread runs the toast at once on the main thread and posts it otherwise, so show
        // can be called from a worker thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.show(MainActivity.this, text);
            }
        });
    }
}
