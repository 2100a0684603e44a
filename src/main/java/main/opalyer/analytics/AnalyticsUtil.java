/*
 * Thin wrappers that forward activity pause, resume and named events to TCAgent. Each one prints
 * and swallows any Exception the agent throws, so a failure in analytics does not reach the
 * calling screen.
 */
package main.opalyer.analytics;

import android.app.Activity;
import android.content.Context;

import com.tendcloud.tenddata.TCAgent;

public class AnalyticsUtil {
    public static void trackPause(Activity activity) {
        try {
            TCAgent.onPause(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackResume(Activity activity) {
        try {
            TCAgent.onResume(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void trackEvent(Context context, String eventId) {
        try {
            TCAgent.onEvent(context, eventId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
