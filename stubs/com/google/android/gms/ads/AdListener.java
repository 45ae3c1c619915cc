// Stand-in for the Google Mobile Ads SDK, which is not served here: not the real library.
package com.google.android.gms.ads;

/** Receives an interstitial's events; each callback does nothing unless overridden. */
public abstract class AdListener
{
    public void onAdLoaded () {}

    public void onAdFailedToLoad (int errorCode) {}

    public void onAdOpened () {}

    public void onAdLeftApplication () {}

    public void onAdClosed () {}
}
