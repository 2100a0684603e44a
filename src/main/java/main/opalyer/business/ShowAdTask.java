/*
 * Runnable posted by InterstitialAdManager.showAd that loads the ad through requestAd.
 */
package main.opalyer.business;

class ShowAdTask implements Runnable {
    final InterstitialAdManager owner;

    ShowAdTask(InterstitialAdManager outer) {
        owner = outer;
    }

    @Override
    public void run() {
        owner.requestAd();
    }
}
