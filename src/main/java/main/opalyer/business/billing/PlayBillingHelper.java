/*
 * Checks that the Play billing client is set up and reports the outcome through a SuccessCallback.
 * The client is kept on the application's shared config, so it is built once and reused by later
 * checks. Failed checks show a dialog that either retries the check or exits the app. It also
 * totals the stored purchase records read from a JSON file on disk.
 */
package main.opalyer.business.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.orange.player.MyApplication;
import com.orange.player.callback.PayResult;
import com.orange.player.callback.SuccessCallback;
import com.tendcloud.tenddata.TCAgent;

import java.io.File;

import main.opalyer.io.util.AppConfig;
import main.opalyer.io.BinaryFileReader;
import main.opalyer.pay.PayOrderModel;

import org.json.JSONArray;
import org.json.JSONException;

public class PlayBillingHelper {

    Context context;
    private PayOrderModel store;
    private String receipt = "";
    private String sign = "";

    public PlayBillingHelper(Context context) {
        this.context = context;
        store = new PayOrderModel();
    }

    /**
     * The client is created only when the shared config has none, so a retry from the dialog
     * reuses it. Setup results map as follows: -4 and -1 show a close-only dialog, -3 shows a
     * retry dialog, 1 reports code 10011, and 2 starts an inventory query without calling back.
     * Any other code invokes nothing.
     */
    public void checkPlayService(final SuccessCallback callback) {
        if (((MyApplication)context.getApplicationContext()).appConfig.billingClient == null) {
            ((MyApplication)context.getApplicationContext()).appConfig.billingClient = new android.a.a.d(context, BillingManager.getInstance().getAppId());
        }
        BillingManager.getInstance().setup(((MyApplication)context.getApplicationContext()).appConfig.billingClient,new BillingCallback() {
                    @Override
                    public void onResult(int notation) {

                        switch (notation) {
                            case -4:
                                showErrorDialog("您沒有安裝谷歌play服務，或者您需要更新它", 1, callback);
                                break;
                            case -3:
                                showErrorDialog("發生了點意外，是否重試?", 2, callback);
                                break;
                            case -1:
                                showErrorDialog("您沒有安裝谷歌play服務，或者您需要更新它", 1, callback);
                                break;
                            case 1:
                                PayResult result = new PayResult(10011, "this is success when zhe parameter getting");
                                callback.onSuccess(result);
                                break;
                            case 2:
                                BillingManager.getInstance().queryInventory();
                                break;
                        }
                    }
                }
        );
    }

    /**
     * This does not rerun setup; it only reports the current receipt field with code 2001.
     */
    public void retryCheck(final SuccessCallback callback) {

        reportResult(callback);
    }

    public void reportResult(final SuccessCallback callback)
    {
        callback.onSuccess(new PayResult(2001, receipt ));
    }

    public void queryPurchases(SuccessCallback callback) {
        sumPurchases(callback);
    }

    /**
     * The file is parsed as an array of arrays, and the int at index 3 of each entry is added up.
     * For example, [[a,b,c,600],[d,e,f,300]] reports amount 900. The report always uses code 2002
     * with message "0".
     */
    public static void sumPurchases(SuccessCallback callback) {
        try {
            // A missing file yields "", which JSONArray rejects with JSONException, so the result
            // falls through to the zero-amount report below.
            JSONArray receipts = new JSONArray(PlayBillingHelper.readFileContent(AppConfig.storageDir + AppConfig.fileName));
            int totalPrice = 0;
            for (int i = 0; i < receipts.length(); ++i) {
                JSONArray curr = receipts.getJSONArray(i);
                totalPrice += curr.getInt(3);
            }

            // A negative total, and any caught parse, null or memory failure, ends in amount 0
            // instead.
            if (totalPrice >= 0) {
                PayResult result = new PayResult(2002, "0");
                result.amount = totalPrice;
                callback.onSuccess(result);
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {

        } catch (OutOfMemoryError e2)
        {

        }

        PayResult result = new PayResult(2002, "0");
        result.amount = 0;
        callback.onSuccess(result);
    }

    /**
     * Returns "" when the path does not exist; otherwise the whole file is read as one string.
     */
    public static String readFileContent(String filename)
    {
        File fileInfo = new File(filename);

        if (fileInfo.exists()) {
            BinaryFileReader fileReader = new BinaryFileReader(filename, false);
            return fileReader.readString();
        } else
            return "";
    }

    /**
     * 界面提示，如果是重试，只重试check
     */
    final void showErrorDialog(final String message, final int dialogType, final SuccessCallback callback) {
        // The message is logged as an analytics event before the dialog is shown.
        TCAgent.onEvent(context,MyApplication.eventId,message);

        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提示");
                builder.setMessage(message);

                // Type 1 gets no confirm button, so closing is the only choice. Other types retry
                // by calling checkPlayService again with the same callback.
                if (dialogType != 1)
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        checkPlayService(callback);
                        return;
                    }
                });

                builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((MyApplication)context.getApplicationContext()).exitApp();
                    }
                });

                // Backing out of the dialog also exits, so the user cannot dismiss it and leave
                // the check unresolved.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        ((MyApplication)context.getApplicationContext()).exitApp();
                    }
                });

                builder.show();
            }
        });

    }

}
