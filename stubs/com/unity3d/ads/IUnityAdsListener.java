// Stand-in for the Unity Ads SDK, which is not served here: not the real library.
package com.unity3d.ads;

/** Receives the events of all Unity placements. */
public interface IUnityAdsListener
{
    void onUnityAdsReady (String placementId);

    void onUnityAdsStart (String placementId);

    void onUnityAdsFinish (String placementId, UnityAds.FinishState finishState);

    void onUnityAdsError (UnityAds.UnityAdsError error, String message);
}
