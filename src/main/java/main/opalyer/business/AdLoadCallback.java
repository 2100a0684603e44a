/*
 * Ad listener bound to one InterstitialAdManager; its a() override forwards to that manager's
 * interstitial's a(), and c() does nothing.
 */
package main.opalyer.business;

import com.google.android.gms.ads.AdListener;

class AdLoadCallback extends AdListener {
    final InterstitialAdManager owner;

    AdLoadCallback(InterstitialAdManager outer) {
        owner = outer;
    }

    @Override
    public void c() {
    }

    @Override
    public void a() {
        owner.interstitial.a();
    }
}
