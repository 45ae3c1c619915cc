// Stand-in for the Google Mobile Ads SDK, which is not served here: not the real library.
// It serves no ads: a load succeeds for any non-empty unit id, and a show logs one line.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

/** A full-screen ad of one ad unit, reporting to its AdListener. */
public final class InterstitialAd
{
    /** The code reported when the request cannot be served, here an empty unit id. */
    private static final int ERROR_CODE_INVALID_REQUEST = 1;

    private String adUnitId;
    private AdListener listener = new AdListener () {};
    private boolean loaded;

    public InterstitialAd (Context context) {}

    public void setAdUnitId (String adUnitId)
    {
        this.adUnitId = adUnitId;
    }

    public void setAdListener (AdListener listener)
    {
        this.listener = listener;
    }

    public void loadAd (AdRequest request)
    {
        if (adUnitId == null || adUnitId.isEmpty ())
        {
            loaded = false;
            listener.onAdFailedToLoad (ERROR_CODE_INVALID_REQUEST);
            return;
        }
        loaded = true;
        listener.onAdLoaded ();
    }

    public boolean isLoaded ()
    {
        return loaded;
    }

    public void show ()
    {
        if (!loaded) return;
        loaded = false;
        Log.i ("AdMob", "interstitial shown for unit " + adUnitId);
        listener.onAdOpened ();
        listener.onAdClosed ();
    }
}
