/*
 * Checks where the primary button leads (the store page of the rate offer, the denise link, or
 * shuddhashil), the imaran wait that delays an exit ad, and whether annals ends on resume.
 * Robolectric does not run the activities that annals starts. Each test therefore reads the
 * started intent from the shadow, builds imaran itself from the requested intent, and passes the
 * result back with receiveResult. The gene preference and baseball.shownPlacement decide what a
 * return does.
 */
package com.bramevik.beautifulpicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** The primary button, the wait before an ad, and the return checks. */
public class ButtonsTest extends AnnalsHarness
{
    /**
     * Market link for this package; the rate test makes the package manager resolve it to a store
     * activity.
     */
    static final String STORE_LINK = "market://details?id=com.bramevik.beautifulpicture";

    static Intent clickPrimary (annals activity)
    {
        click (activity, R.id.departing);
        // The intent annals started on the click, or null if it started none.
        return shadowOf (activity).getNextStartedActivity ();
    }

    @Test
    public void rateOpensTheStoreAppOrElseTheWebPageAndEndsTheOffer ()
    {
        // No ads, so that no launch ad ends the offer on the second launch.
        prefs ().edit ().putBoolean ("exceeding", false).commit ();
        annals activity = launch ().get ();
        // Registers one activity that can view the market link, so annals finds a store app to
        // open it with.
        ResolveInfo store = new ResolveInfo ();
        store.activityInfo = new ActivityInfo ();
        store.activityInfo.name = "com.android.vending.Details";
        store.activityInfo.applicationInfo = new ApplicationInfo ();
        store.activityInfo.packageName = store.activityInfo.applicationInfo.packageName = "com.android.vending";
        shadowOf (activity.getPackageManager ()).addResolveInfoForIntent (new Intent (Intent.ACTION_VIEW, Uri.parse (STORE_LINK)), store);

        Intent opened = clickPrimary (activity);
        assertEquals (STORE_LINK, opened.getDataString ());
        // The store intent goes straight to the registered activity, and the click ends the offer
        // by setting slang to 1.
        assertEquals ("com.android.vending.Details", opened.getComponent ().getClassName ());
        assertEquals (1, prefs ().getLong ("slang", 0));
        // A second click, with the offer over, opens the denise link instead.
        assertEquals ("https://example.com/pictures", clickPrimary (activity).getDataString ());

        // With the offer back on and crowd naming another package, the click opens the web store
        // page with no set component.
        prefs ().edit ().putLong ("slang", 0).putString ("crowd", "com.other.store").commit ();
        opened = clickPrimary (launch ().get ());
        assertEquals ("https://play.google.com/store/apps/details?id=com.bramevik.beautifulpicture", opened.getDataString ());
        assertEquals (null, opened.getComponent ());
    }

    @Test
    public void afterTheOfferTheLinkOpensWithItsFlagsAndAnnalsStaysOnReturn ()
    {
        // slang 1 means the offer is over, so the primary button takes the link branch.
        prefs ().edit ().putLong ("slang", 1).commit ();
        ActivityController<annals> controller = launch ();
        Intent opened = clickPrimary (controller.get ());
        assertEquals ("https://example.com/pictures", opened.getDataString ());
        // Only the FLAG_ACTIVITY_NEW_TASK bit is checked; other flags may also be set.
        assertEquals (Intent.FLAG_ACTIVITY_NEW_TASK, opened.getFlags () & Intent.FLAG_ACTIVITY_NEW_TASK);
        assertEquals ("link", prefs ().getString ("gene", ""));

        // gene "link" keeps annals open on return, unlike "ad" after an exit ad.
        controller.pause ().resume ();
        assertFalse (controller.get ().isFinishing ());
    }

    @Test
    public void theDeniseRuleNeedsAnEvenCountForSpecifiedButNotForOnes ()
    {
        // strand 1 alone does not meet the rule for the link, so the button falls through to
        // shuddhashil.
        prefs ().edit ().putLong ("slang", 1).putLong ("strand", 1).commit ();
        assertEquals (shuddhashil.class.getName (), clickPrimary (launch ().get ()).getComponent ().getClassName ());

        // When ones holds the same word as denise, here in lower case, the link opens with strand
        // still at 1.
        prefs ().edit ().putString ("ones", "pictures").commit ();
        assertEquals ("https://example.com/pictures", clickPrimary (launch ().get ()).getDataString ());
    }

    /** Presses exit and starts the imaran that it asks for. */
    static ActivityController<imaran> exitAndWait (annals activity)
    {
        click (activity, R.id.skateboard);
        // The intent that annals asked for with startActivityForResult is built into imaran here,
        // carrying the text and wait extras.
        return Robolectric.buildActivity (imaran.class, shadowOf (activity).getNextStartedActivityForResult ().intent).setup ();
    }

    static void idle (long ms)
    {
        // Moves the main looper's clock forward and runs what falls due, such as imaran's delayed
        // finish.
        shadowOf (Looper.getMainLooper ()).idleFor (Duration.ofMillis (ms));
    }

    @Test
    public void aDelayedAdShowsOnlyWhenImaranReturnsOk ()
    {
        // The exit ad has a waitMs of 1500, so exit opens imaran first; the launch settings make
        // no launch ad due on the first launch.
        prefs ().edit ().putString ("vinay", vinay ("admob,x,2,1,1,2,5,0", "admob,unit-exit,3,1,0,1,5,1500")).commit ();
        annals activity = launch ().get ();
        ActivityController<imaran> waiting = exitAndWait (activity);
        // Back leaves imaran before the wait ends, and destroying it removes the pending finish,
        // so idling past 1500 ms leaves RESULT_CANCELED in place.
        waiting.get ().onBackPressed ();
        waiting.pause ().stop ().destroy ();
        idle (2000);
        assertEquals (Activity.RESULT_CANCELED, shadowOf (waiting.get ()).getResultCode ());
        // The cancel is handed back to annals, and no ad is shown.
        shadowOf (activity).receiveResult (waiting.getIntent (), Activity.RESULT_CANCELED, null);
        assertFalse (shown ("AdMob", "unit-exit"));

        waiting = exitAndWait (activity);
        TextView text = (TextView) ((ViewGroup) waiting.get ().findViewById (android.R.id.content)).getChildAt (0);
        assertEquals ("Loading the ad...", text.getText ().toString ());
        // 700 ms falls short of the 1500 ms wait; after the next 1000 ms, 1700 ms in total, imaran
        // has set RESULT_OK and finished.
        idle (700);
        assertFalse (waiting.get ().isFinishing ());
        idle (1000);
        assertTrue (waiting.get ().isFinishing ());
        ShadowActivity shadow = shadowOf (waiting.get ());
        // Given RESULT_OK, annals shows the exit ad and sets gene to "ad".
        shadowOf (activity).receiveResult (waiting.getIntent (), shadow.getResultCode (), shadow.getResultIntent ());
        assertTrue (shown ("AdMob", "unit-exit"));
        assertEquals ("ad", prefs ().getString ("gene", ""));
    }

    @Test
    public void onReturnTheGeneMarkerKeepsOrEndsAnnals ()
    {
        // Without ads, no launch ad changes the state under test.
        prefs ().edit ().putBoolean ("exceeding", false).commit ();
        // gene, the placement of the last ad shown, whether annals ends
        String[][] cases = {
                {"waiting", "exit", "keeps"}, {"started", "exit", "keeps"}, {"ad", "launch", "keeps"},
                {"ad", "exit", "ends"}, {"link", "launch", "keeps"}, {"", "launch", "ends"}};
        // In the table, only "ad" after an exit ad and an empty gene end annals; every other pair
        // keeps it open.
        for (String[] c : cases)
        {
            ActivityController<annals> controller = launch ();
            // Both values are written after launch, so the resume sees exactly them.
            baseball.shownPlacement = c[1];
            prefs ().edit ().putString ("gene", c[0]).commit ();
            controller.pause ().resume ();
            assertEquals (c[0] + " after " + c[1], c[2].equals ("ends"), controller.get ().isFinishing ());
        }
    }
}
