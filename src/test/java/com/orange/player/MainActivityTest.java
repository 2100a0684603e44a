/*
 * Checks MainActivity's wiring: the shared context, the social-links dialog and its links, the ad
 * button, the analytics calls and the title's gradient. The ad and analytics checks read the log
 * lines that the InterstitialAd and TCAgent classes used in the tests write, through the logged
 * helper.
 */
package com.orange.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import main.opalyer.analytics.AnalyticsUtil;
import main.opalyer.business.SocialLinksDialog;

public class MainActivityTest extends AppTestCase {

    @Test
    public void startsWithMyApplicationAsAppContext() {
        MainActivity activity = start();
        assertTrue(activity.getApplication() instanceof MyApplication);
        // assertSame requires the activity itself, not the application, because the billing and ad
        // code casts appContext to Activity.
        assertSame(activity, MyApplication.appContext);
    }

    @Test
    public void socialLinksDialogOpensLinksAndCloses() {
        MainActivity activity = start();
        activity.findViewById(R.id.button_social).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SocialLinksDialog);
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.button_google_play).performClick();
        // getNextStartedActivity removes the intent it returns, so each click's intent is checked
        // in turn; only the host is compared.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("play.google.com", intent.getData().getHost());
        dialog.findViewById(R.id.button_facebook).performClick();
        assertEquals("www.facebook.com", shadowOf(activity).getNextStartedActivity().getData().getHost());

        dialog.findViewById(R.id.button_ignore).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void adButtonShowsTheLoadedAd() {
        start().findViewById(R.id.button_ad).performClick();
        // Runs any work the click posted to the main looper before the log is searched.
        shadowOf(Looper.getMainLooper()).idle();
        // The logged ad unit id must start with "ca-app-pub-".
        assertTrue(logged("InterstitialAd", "shown ca-app-pub-"));
    }

    @Test
    public void resumePauseAndEventsReachAnalytics() {
        // setup() already resumes the activity, so the resume log exists without another call.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(logged("TCAgent", "onResume MainActivity"));
        controller.pause();
        assertTrue(logged("TCAgent", "onPause MainActivity"));
        // logged matches by prefix, so "onEvent open_shop" passes whether or not TCAgent also logs
        // a label.
        AnalyticsUtil.trackEvent(controller.get(), "open_shop");
        assertTrue(logged("TCAgent", "onEvent open_shop"));
    }

    @Test
    public void titleShimmersOnceLaidOut() {
        TextView title = start().findViewById(R.id.title);
        // A width above 0 shows that layout ran during setup, which the shader check depends on.
        assertTrue(title.getWidth() > 0);
        assertTrue(title.getPaint().getShader() instanceof LinearGradient);
    }

    static boolean logged(String tag, String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(start)) return true;
        }
        return false;
    }
}
