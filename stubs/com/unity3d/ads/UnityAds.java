// Stand-in for the Unity Ads SDK, which is not served here: not the real library.
// It serves no ads: initializing with a non-empty game id makes every placement ready, and a
// show logs one line and reports a completed view.
package com.unity3d.ads;

import android.app.Activity;
import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

/** One process-wide Unity Ads session with a single listener. */
public final class UnityAds
{
    public enum FinishState { COMPLETED, SKIPPED, ERROR }

    public enum UnityAdsError { NOT_INITIALIZED, INVALID_ARGUMENT }

    private static IUnityAdsListener listener;
    private static boolean initialized;
    /** The placements asked about with isReady, told once the session is initialized. */
    private static final Set<String> asked = new LinkedHashSet<> ();

    private UnityAds () {}

    public static void initialize (Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode)
    {
        listener = adsListener;
        if (gameId == null || gameId.isEmpty ())
        {
            listener.onUnityAdsError (UnityAdsError.INVALID_ARGUMENT, "No game id given");
            return;
        }
        initialized = true;
        for (String placementId : asked.toArray (new String[0]))
            listener.onUnityAdsReady (placementId);
    }

    public static boolean isReady (String placementId)
    {
        asked.add (placementId);
        return initialized;
    }

    public static void show (Activity activity, String placementId)
    {
        if (listener == null) return;
        if (!initialized)
        {
            listener.onUnityAdsError (UnityAdsError.NOT_INITIALIZED, "Unity Ads is not initialized");
            return;
        }
        Log.i ("UnityAds", "ad shown for placement " + placementId);
        listener.onUnityAdsStart (placementId);
        listener.onUnityAdsFinish (placementId, FinishState.COMPLETED);
    }
}
