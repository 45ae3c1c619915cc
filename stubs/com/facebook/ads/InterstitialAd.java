// Stand-in for the Facebook Audience Network SDK, which is not served here: not the real library.
// It serves no ads: a load succeeds for any non-empty placement, and a show logs one line.
package com.facebook.ads;

import android.content.Context;
import android.util.Log;

/** A full-screen ad of one placement, reporting to its InterstitialAdListener. */
public class InterstitialAd implements Ad
{
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd (Context context, String placementId)
    {
        this.placementId = placementId;
    }

    public void setAdListener (InterstitialAdListener listener)
    {
        this.listener = listener;
    }

    public void loadAd ()
    {
        if (placementId == null || placementId.isEmpty ())
        {
            loaded = false;
            if (listener != null) listener.onError (this, new AdError ("No placement id given"));
            return;
        }
        loaded = true;
        if (listener != null) listener.onAdLoaded (this);
    }

    public boolean isAdLoaded ()
    {
        return loaded;
    }

    public void show ()
    {
        if (!loaded) return;
        loaded = false;
        Log.i ("FacebookAds", "interstitial shown for placement " + placementId);
        if (listener == null) return;
        listener.onInterstitialDisplayed (this);
        listener.onLoggingImpression (this);
        listener.onInterstitialDismissed (this);
    }

    public void destroy ()
    {
        loaded = false;
    }
}
