package com.google.android.gms.ads;

/**
 * Stand-in for the ad SDK's listener (no ad network is reached here): the events an ad view or
 * interstitial reports to the screen that asked for it.
 */
public interface AdListener {
    void onAdLoaded();

    void onAdFailedToLoad(int errorCode);

    void onAdOpened();

    void onAdClicked();

    void onAdClosed();

    void onAdLeftApplication();

    void onAdImpression();
}
