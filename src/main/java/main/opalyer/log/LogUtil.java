/*
 * Writes debug messages to the Android log only while MyApplication.isDebug is true; otherwise
 * they are dropped.
 */
package main.opalyer.log;

import android.util.Log;

import com.orange.player.MyApplication;

public class LogUtil {
    public static void debug(String tag, String msg) {
        if (MyApplication.isDebug) {
            Log.d(tag, msg);
        }
    }
}
