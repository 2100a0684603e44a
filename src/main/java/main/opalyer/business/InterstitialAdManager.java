/*
 * Wraps one interstitial ad with a fixed unit id and an AdLoadCallback. showAd posts a ShowAdTask
 * to the UI thread, and that task calls requestAd, which loads the ad.
 */
package main.opalyer.business;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.orange.player.MyApplication;

public class InterstitialAdManager {

	private final static String adUnitId = "ca-app-pub-0000000000000000/0000000000";

	InterstitialAd interstitial;

	public InterstitialAdManager() {
		initAd();
	}

	private void initAd() {
		// MyApplication.appContext is also cast to Activity in showAd, so it must be an Activity
		// for that call to work.
		interstitial = new InterstitialAd(MyApplication.appContext);
		interstitial.setAdUnitId(adUnitId);
		interstitial.setAdListener(new AdLoadCallback(this));
	}

	/**
	 * 展示广告
	 */
	public void showAd() {
		((Activity) MyApplication.appContext).runOnUiThread(new ShowAdTask(this));
	}

	/**
	 * Reached from ShowAdTask on the UI thread. It sends a default request built with no extra
	 * options.
	 */
	final void requestAd() {
		interstitial.loadAd(new AdRequest.Builder().build());
	}

}
