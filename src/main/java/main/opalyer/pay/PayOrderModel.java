/*
 * Runs a purchase against the pay server over HTTP. loadPayConfig stores the endpoint URLs in
 * AppConfig, and requestPayCode, requestToken, createGoodsOrder and reportPurchase send form maps
 * to those URLs. Each request signs part of its parameters: it sorts "key=value" strings, drops
 * those with an empty side, joins them with '&', appends a fixed salt or key and takes the MD5,
 * then adds that hash as "sign". Responses are JSON and count only when "status" is 1; any other
 * status or any exception yields null, or 2 for reportPurchase.
 */
package main.opalyer.pay;

import com.orange.player.MyApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.digest.Md5Util;
import main.opalyer.io.util.AppConfig;
import main.opalyer.io.util.DeviceInfo;
import main.opalyer.io.util.TimeUtil;
import main.opalyer.net.http.request.HttpFactory;
import main.opalyer.net.query.ParamUtil;
import main.opalyer.net.query.QueryParam;
import main.opalyer.log.LogUtil;

import org.json.JSONObject;

public class PayOrderModel {
    private String tag = "SplashModel";

    /**
     * Returns "OK" only when all six URLs and the raw config are stored. A missing key throws
     * partway through, which keeps the URLs already assigned, leaves payConfig unchanged and
     * returns null.
     */
    public String loadPayConfig() {
        String status = null;
        HashMap<String, String> headers = new HashMap<String, String>();
        try {
            String result = new HttpFactory().newGetRequest().url(AppConfig.payConfigUrl).params(headers).execute();
            JSONObject json = new JSONObject(result);
            AppConfig.createOrderUrl = json.getString("create_order");
            AppConfig.getCodeUrl = json.getString("get_code");
            AppConfig.getTokenUrl = json.getString("get_token_and_ts");
            AppConfig.huantvCallbackUrl = json.getString("android_huantv_callback");
            AppConfig.goodsReportUrl = json.getString("get_goods_report");
            AppConfig.googleCallbackUrl = json.getString("android_google_callback");
            AppConfig.payConfig = result;
            status = "OK";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return status;
    }

    public String requestPayCode(String channelTag, String extend) {
        String code = null;
        // Seconds since the epoch, sent as "time" and included in the signature.
        long time = TimeUtil.getCurrentMillis() / 1000;

        List<QueryParam> queryParams = new ArrayList<QueryParam>();
        queryParams.add(new QueryParam("alone", "android"));

        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("uid", channelTag);
        headers.put("time", time + "");
        headers.put("channel_id", extend);
        headers.put("game_id", MyApplication.gameId);

        // Only uid, time, channel_id and game_id are signed here; source, plat_name and paltform
        // are added afterwards and travel unsigned.
        String paramSign = signParams(headers);
        headers.put("source", "google_play");
        headers.put("plat_name", "google_play");
        headers.put("paltform", "2");

        try {
            headers.put("sign", paramSign);
            String result = new HttpFactory().newPostRequest().url(AppConfig.getCodeUrl).query(ParamUtil.joinParams(queryParams)).params(headers).execute();
            JSONObject json = new JSONObject(result);
            if (json.getInt("status") == 1) {
                JSONObject data = json.getJSONObject("data");
                code = data.getString("code");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    /**
     * Signs channel_id, game_id and time, and returns {token, ts} when status is 1, otherwise
     * null.
     */
    public String[] requestToken(String extend) {
        String[] temp = null;
        long time = TimeUtil.getCurrentMillis() / 1000;

        List<QueryParam> queryParams = new ArrayList<QueryParam>();

        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("channel_id", extend);
        headers.put("game_id", MyApplication.gameId + "");
        headers.put("time", time + "");
        String paramSign = signParams(headers);
        headers.put("sign", paramSign);

        try {
            String result = new HttpFactory().newGetRequest().url(AppConfig.getTokenUrl).query(ParamUtil.joinParams(queryParams)).params(headers).execute();
            JSONObject json = new JSONObject(result);
            if (json.getInt("status") == 1) {
                JSONObject data = json.getJSONObject("data");
                temp = new String[]{data.getString("token"), data.getString("ts")};
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * The ts sent is the caller's time argument, not a fresh clock reading. Returns {order, price,
     * goods_name} when status is 1, otherwise null.
     */
    public String[] createGoodsOrder(String chargeCode, String token, String extend, String time, String money) {
        String[] temp = null;
        long times = TimeUtil.getCurrentMillis() / 1000;

        List<QueryParam> queryParams = new ArrayList<QueryParam>();
        queryParams.add(new QueryParam("alone", "android"));

        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("ts", time + "");
        headers.put("token", token);
        headers.put("code", chargeCode);
        headers.put("game_id", MyApplication.gameId + "");
        headers.put("goods_id", "9999");
        headers.put("goods_num", money);
        headers.put("channel_id", extend);
        headers.put("channel_type", "2");

        // The IP address is added after signing and is not part of the sign
        String paramSign = signParamsWithIndex(headers, 0);
        headers.put("ip_addr", DeviceInfo.getIpAddress());
        headers.put("sign", paramSign);

        try {
            String result = new HttpFactory().newPostRequest().url(AppConfig.createOrderUrl).query(ParamUtil.joinParams(queryParams)).params(headers).execute();
            JSONObject json = new JSONObject(result);
            if (json.getInt("status") == 1) {
                temp = new String[3];
                JSONObject data = json.getJSONObject("data");
                temp[0] = data.getString("order");
                temp[1] = data.getString("price");
                temp[2] = data.getString("goods_name");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Each map entry becomes "key=value"; a null value turns into the text "null", which passes
     * isValidParam and is signed as such.
     */
    private String signParams(Map<String, String> params) {
        List<String> paramList = new ArrayList<String>();
        Object[] keys = params.keySet().toArray();
        for (Object key : keys) {
            String line = key + "=" + params.get(key);
            paramList.add(line);
        }
        return buildSignedString(paramList, 0);
    }

    /**
     * Delegates with payType 0, so the default key is always appended and the trailing '&' is
     * kept.
     */
    private String signParamsWithIndex(Map<String, String> params, int orderType) {
        List<String> paramList = new ArrayList<String>();
        Object[] keys = params.keySet().toArray();
        for (Object key : keys) {
            String line = key + "=" + params.get(key);
            paramList.add(line);
        }
        return buildSignedStringWithKey(paramList, 0, true);
    }

    /**
     * Examples: "a=b" and "a=b=c" are valid; "a=" and "=b" are not; a null param throws inside the
     * try and counts as invalid.
     */
    public static boolean isValidParam(String param) {
        boolean isValid = false;
        try {
            // split drops trailing empty strings, so "a=" yields one element and fails the length
            // check.
            String[] params = param.split("=");
            if (params.length != 1) {
                if (!params[0].equals("") && !params[1].equals("")) {
                    isValid = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isValid;
    }

    // MD5 of the sorted non-empty "key=value" pairs joined by '&', followed by the salt
    private String buildSignedString(List<String> params, int payType) {
        String signedString = "";
        // Sorting compares whole "key=value" strings. Example: ["ts=5", "code=a", "x="] becomes
        // "code=a&ts=5" plus the salt, because "x=" is skipped.
        Collections.sort(params);
        for (String param : params) {
            if (isValidParam(param)) {
                signedString += param + "&";
            }
        }
        // If no pair is valid, signedString is empty and this substring throws
        // StringIndexOutOfBoundsException.
        signedString = signedString.substring(0, signedString.length() - 1);
        signedString += "YOUR_SIGN_SALT";
        return Md5Util.md5(signedString);
    }

    // Like buildSignedString, but keeps the trailing '&' before the key
    private String buildSignedStringWithKey(List<String> params, int payType, boolean hasKey) {
        String temp = "";
        // payType 100 selects the alternate key; every other value uses the default one.
        String key = payType == 100 ? "YOUR_SIGN_KEY_100" : "YOUR_SIGN_KEY";
        Collections.sort(params);
        for (String str : params) {
            if (isValidParam(str)) {
                temp += str + "&";
            }
        }
        // Example: "code=a" and "ts=5" give MD5 of "code=a&ts=5&" followed by the key; an empty
        // list hashes the key alone.
        return Md5Util.md5(temp + key);
    }

    /**
     * Returns 1 when the callback answers status 1; any other status, a parse failure or a network
     * error returns 2.
     */
    public int reportPurchase(String payCode, String token, String extend, String time, String payChanel, String outTradeNo, String tradeNo, int price, String productId) {
        int status = 1;
        List<String> params = new ArrayList<String>();
        params.add("token=" + token);
        params.add("ts=" + time);
        params.add("gindex=" + MyApplication.gameId);
        params.add("cg_order_id=" + outTradeNo);
        params.add("trade_no=" + tradeNo);
        params.add("ext=" + payChanel);
        params.add("plat_id=" + extend);
        // price is in hundredths, and integer division drops the remainder: 1999 gives coin_num
        // 19, while total_fee keeps 1999.
        params.add("coin_num=" + (price / 100));
        params.add("code=" + payCode);
        // The signature covers only the nine pairs in this list; goods_id, channel_type and
        // total_fee are added to the map afterwards and are not signed.
        String paramSign = buildSignedString(params, 0);

        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("token", token);
        headers.put("ts", time);
        headers.put("gindex", MyApplication.gameId);
        headers.put("cg_order_id", outTradeNo);
        headers.put("trade_no", tradeNo);
        headers.put("ext", payChanel);
        headers.put("plat_id", extend);
        headers.put("coin_num", (price / 100) + "");
        headers.put("code", payCode);
        headers.put("sign", paramSign);
        headers.put("goods_id", "9999");
        headers.put("channel_type", "2");
        headers.put("total_fee", price + "");

        try {
            // The report goes out as a GET to googleCallbackUrl, which loadPayConfig fills from
            // "android_google_callback".
            String result = new HttpFactory().newGetRequest().url(AppConfig.googleCallbackUrl).params(headers).execute();
            JSONObject json = new JSONObject(result);
            if (json.getInt("status") == 1) {
                LogUtil.debug("DSDS", "购买上报成功");
                return status;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.debug("DSDS", "购买上报失败");
        return 2;
    }
}
