/*
 * Drives annals through launches and exit presses with vinay settings written before each launch,
 * then checks which ads were logged as shown and today's counters. "exclusion" counts show
 * requests and "guild" counts clicks or finished views, each per placement and again under "app".
 * Preferences and the static fields of baseball and UnityAds carry over from one launch to the
 * next within a test, so later steps build on the counts that earlier steps left. Ad events are
 * fired by reading the private listener field of the loaded ad and calling it directly.
 */
package com.bramevik.beautifulpicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.unity3d.ads.UnityAds;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The launch ad, the exit ad, clicks and views, and error toasts. */
public class AdsTest extends AnnalsHarness
{
    /**
     * AdMob exit ad with show limit 3, click limit 1, increment 0 and range 1, so it is due on
     * every call; tests that only vary the launch ad use it.
     */
    static final String EXIT_ADMOB = "admob,unit-exit,3,1,0,1,5,0";

    /** Unity's session is process-wide: start each Unity test uninitialized. */
    static void newUnitySession () throws Exception
    {
        // Sets the private static initialized back to false. Without this, a Unity test that runs
        // after another one would find isReady true at once and never wait for the onUnityAdsReady
        // that initialize sends to placements already asked about.
        field (UnityAds.class, "initialized", false);
    }

    @Test
    public void launchAdShowsAtOnceAndCountsShowRequestsUpToTheShowLimit ()
    {
        // Show limit 2, click limit 1, and increment 0 with range 1, so the first launch shows the
        // ad at once.
        prefs ().edit ().putString ("vinay", vinay ("admob,unit-launch,2,1,0,1,5,0", EXIT_ADMOB)).commit ();
        annals activity = launch ().get ();
        assertTrue (shown ("AdMob", "unit-launch"));
        assertEquals ("ad", prefs ().getString ("gene", ""));
        // One show request is counted for the launch placement and one for the app, and an app
        // show request today ends the rate offer, hence the thank-you text.
        assertEquals (1, today ("exclusion", "launch"));
        assertEquals (1, today ("exclusion", "app"));
        assertEquals ("Thank you for using Beautiful Picture.", text (activity, R.id.goldberg));

        launch ();
        assertEquals (2, today ("exclusion", "launch"));
        // The third launch leaves the count at 2 because the show limit of 2 is reached.
        launch ();
        assertEquals (2, today ("exclusion", "launch"));
    }

    @Test
    public void launchAdShowsOnFacebookWhenLoadedAndOnUnityWhenReady () throws Exception
    {
        prefs ().edit ().putString ("vinay", vinay ("facebook,fb-launch,2,1,0,1,5,0", EXIT_ADMOB)).commit ();
        launch ();
        assertTrue (shown ("FacebookAds", "fb-launch"));

        newUnitySession ();
        // A Unity ad unit is gameId#placementId: game initializes the session and launch-video is
        // the placement that is shown.
        prefs ().edit ().putString ("vinay", vinay ("unity,game#launch-video,2,1,0,1,5,0", EXIT_ADMOB)).commit ();
        launch ();
        assertTrue (shown ("UnityAds", "launch-video"));
        // The Unity session reports a shown ad as a completed view, which counts in guild like a
        // click.
        assertEquals (1, today ("guild", "launch"));
    }

    @Test
    public void launchAdWaitsForItsFrequencyAndStopsAtTheClickLimit ()
    {
        // increment 1, range 2: no ad on the first call, then one every second call
        prefs ().edit ().putString ("vinay", vinay ("admob,unit-launch,9,1,1,2,5,0", EXIT_ADMOB)).commit ();
        // Launches one to three log 0, 1 and 1 show requests, so only the second call is due.
        launch ();
        assertEquals (0, today ("exclusion", "launch"));
        launch ();
        assertEquals (1, today ("exclusion", "launch"));
        launch ();
        assertEquals (1, today ("exclusion", "launch"));

        // One click today meets the click limit of 1, so the next two launches add no show
        // request, although the fourth call would be due by frequency alone.
        prefs ().edit ().putLong (key ("guild", "launch"), 1).commit ();
        launch ();
        launch ();
        assertEquals (1, today ("exclusion", "launch"));
    }

    @Test
    public void exitAdPreloadsWithinItsLimitsAtLaunchAndOnReturn ()
    {
        // baseball's fields are static and outlive each launch, so the network is set and the
        // preload cleared here; a non-null interstitial afterwards can only come from this launch
        // or the return.
        baseball.setNetwork ("admob");
        baseball.adMobInterstitialAlt = null;
        prefs ().edit ().putLong (key ("guild", "exit"), 1).commit ();
        ActivityController<annals> controller = launch ();
        assertNull (baseball.adMobInterstitialAlt);

        prefs ().edit ().putLong (key ("guild", "exit"), 0).commit ();
        // A pause and resume is a return to annals; with exit clicks reset to 0, the exit ad is
        // preloaded, tagged with the exit placement, and counted as ready.
        controller.pause ().resume ();
        assertTrue (baseball.adMobInterstitialAlt.isLoaded ());
        assertEquals ("exit", baseball.adPlacementAlt);
        assertTrue (baseball.isPreloadReady (controller.get ()));
    }

    @Test
    public void exitButtonShowsThePreloadedAdOnItsFrequencyElseFinishes ()
    {
        // Launch ad off with limits of 0; exit ad with increment 1 and range 2, so the first exit
        // press is not due and the second one is.
        prefs ().edit ().putString ("vinay", vinay ("admob,unit-launch,0,0,0,1,5,0", "admob,unit-exit,3,1,1,2,5,0")).commit ();
        annals first = launch ().get ();
        click (first, R.id.skateboard);
        // With no ad due, exit finishes annals and counts no show request.
        assertTrue (first.isFinishing ());
        assertEquals (0, today ("exclusion", "exit"));

        ActivityController<annals> controller = launch ();
        click (controller.get (), R.id.skateboard);
        // While the exit ad shows, annals stays open until the user comes back.
        assertFalse (controller.get ().isFinishing ());
        assertTrue (shown ("AdMob", "unit-exit"));
        assertEquals (1, today ("exclusion", "exit"));
        assertEquals (1, today ("exclusion", "app"));

        // back from the exit ad, annals ends
        controller.pause ().resume ();
        assertTrue (controller.get ().isFinishing ());
    }

    @Test
    public void clicksCountPerPlacementAndForTheAppAndTheClickLimitStopsThePreload () throws Exception
    {
        // Launching with the shipped settings preloads the AdMob exit ad; its listener's
        // onAdLeftApplication is fired as a click.
        launch ();
        ((AdListener) field (baseball.adMobInterstitialAlt, "listener")).onAdLeftApplication ();
        assertEquals (1, today ("guild", "exit"));
        assertEquals (1, today ("guild", "app"));

        // The exit click count is reset but the app count stays at 1, and the exit ad moves to
        // Facebook.
        prefs ().edit ().putLong (key ("guild", "exit"), 0).putString ("vinay", vinay ("admob,x,2,1,1,2,5,0", "facebook,fb-exit,3,1,0,1,5,0")).commit ();
        launch ();
        Ad ad = (Ad) field (baseball.class, "fbInterstitialAlt");
        ((InterstitialAdListener) field (ad, "listener")).onAdClicked (ad);
        assertEquals (1, today ("guild", "exit"));
        // The exit count starts again at 1 while the app count adds up to 2.
        assertEquals (2, today ("guild", "app"));

        // The exit click count is 1 again, which meets EXIT_ADMOB's click limit, so this launch
        // must leave the preload empty.
        baseball.adMobInterstitialAlt = null;
        prefs ().edit ().putString ("vinay", vinay ("admob,x,2,1,1,2,5,0", EXIT_ADMOB)).commit ();
        launch ();
        assertNull (baseball.adMobInterstitialAlt);
    }

    @Test
    public void aFinishedUnityExitAdCountsForTheExitPlacement () throws Exception
    {
        newUnitySession ();
        // The launch ad uses increment 1 and range 2, so none is due on the first launch and only
        // the exit ad plays.
        prefs ().edit ().putString ("vinay", vinay ("admob,x,2,1,1,2,5,0", "unity,game#exit-video,3,1,0,1,5,0")).commit ();
        annals activity = launch ().get ();
        click (activity, R.id.skateboard);
        assertTrue (shown ("UnityAds", "exit-video"));
        assertEquals (1, today ("guild", "exit"));
        assertEquals (1, today ("guild", "app"));
    }

    @Test
    public void adErrorsAndUnknownNetworksAreToastedOnlyWithBisujaksha ()
    {
        // An empty AdMob unit makes the launch load fail with error code 1, and "other" is not a
        // known network for the exit ad.
        prefs ().edit ().putString ("vinay", vinay ("admob,,2,1,0,1,5,0", "other,unit,3,1,0,1,5,0")).commit ();
        launch ();
        // Without bisujaksha the same failures show no toast.
        assertEquals (0, ShadowToast.shownToastCount ());

        prefs ().edit ().putBoolean ("bisujaksha", true).commit ();
        annals activity = launch ().get ();
        assertTrue (ShadowToast.showedToast ("1: the ad failed to load"));
        assertTrue (ShadowToast.showedToast ("Unknown ad network"));

        // No exit ad could load, so exit finishes annals straight away.
        click (activity, R.id.skateboard);
        assertTrue (activity.isFinishing ());
    }
}
