// Stand-in for the Facebook Audience Network SDK, which is not served here: not the real library.
package com.facebook.ads;

/** Receives an interstitial's events. */
public interface InterstitialAdListener
{
    void onInterstitialDisplayed (Ad ad);

    void onInterstitialDismissed (Ad ad);

    void onError (Ad ad, AdError adError);

    void onAdLoaded (Ad ad);

    void onAdClicked (Ad ad);

    void onLoggingImpression (Ad ad);
}
