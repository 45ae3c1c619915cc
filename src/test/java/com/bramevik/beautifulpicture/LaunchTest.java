/*
 * Launches annals on preferences written first and checks its texts, whether the rate offer (the
 * anuj view and its message) shows, and how the exit and primary buttons are laid out for engaged
 * users. The outcome turns on slang, today's app show requests, strand, makers, discard and
 * scalar. A final check confirms that the close control finishes annals.
 */
package com.bramevik.beautifulpicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;

/** Launch, the rate-offer layout, and close. */
public class LaunchTest extends AnnalsHarness
{
    @Test
    public void launchShowsTheShippedTextsAndTheRateOfferWhileItApplies ()
    {
        annals activity = launch ().get ();
        // With the shipped defaults and slang unset, the rate offer is shown.
        assertEquals ("Enjoying the pictures? Please rate us.", text (activity, R.id.goldberg));
        assertEquals (View.VISIBLE, visibility (activity, R.id.anuj));
        assertEquals ("A beautiful picture every day.", text (activity, R.id.ninety));
        assertEquals ("Choose below.", text (activity, R.id.transform));
        assertEquals ("Rate this app", text (activity, R.id.departing));
        assertEquals ("Exit", text (activity, R.id.skateboard));

        // slang 1 ends the offer: the thank-you text shows and anuj is gone.
        prefs ().edit ().putLong ("slang", 1).commit ();
        activity = launch ().get ();
        assertEquals ("Thank you for using Beautiful Picture.", text (activity, R.id.goldberg));
        assertEquals (View.GONE, visibility (activity, R.id.anuj));
    }

    @Test
    public void theOfferEndsOnTheDayOfAnAppShowRequest ()
    {
        // One app show request counted today ends the offer even with slang unset.
        prefs ().edit ().putLong (key ("exclusion", "app"), 1).commit ();
        assertEquals ("Thank you for using Beautiful Picture.", text (launch ().get (), R.id.goldberg));
    }

    @Test
    public void launchesWithoutAdSettingsInVinay ()
    {
        // This vinay has neither tenor31 nor tenor32, so Gson leaves both null. Launch must still
        // show the offer and count no launch request.
        prefs ().edit ().putString ("vinay", "{\"export\":\"v1\",\"denise\":\"Pictures\",\"convenient\":2}").commit ();
        annals activity = launch ().get ();
        assertEquals ("Enjoying the pictures? Please rate us.", text (activity, R.id.goldberg));
        assertEquals (0, today ("exclusion", "launch"));
    }

    @Test
    public void engagedUsersGetTheCentredRateButtonForFiveLaunches ()
    {
        // strand 3 exceeds convenient 2, and scalar 4 leaves room for one more centred launch,
        // which raises it to 5.
        prefs ().edit ().putBoolean ("exceeding", false).putLong ("strand", 3).putLong ("scalar", 4).commit ();
        annals activity = launch ().get ();
        assertEquals (View.GONE, visibility (activity, R.id.skateboard));
        // The exit button is hidden and departing is centred in the parent instead of aligned
        // right.
        int[] rules = ((RelativeLayout.LayoutParams) activity.findViewById (R.id.departing).getLayoutParams ()).getRules ();
        assertEquals (0, rules[RelativeLayout.ALIGN_PARENT_RIGHT]);
        assertEquals (RelativeLayout.TRUE, rules[RelativeLayout.CENTER_IN_PARENT]);
        assertEquals (5, prefs ().getLong ("scalar", 0));

        // At scalar 5 the centred layout stops: exit is back, the thank-you text shows, and scalar
        // stays at 5.
        activity = launch ().get ();
        assertEquals (View.VISIBLE, visibility (activity, R.id.skateboard));
        assertEquals ("Thank you for using Beautiful Picture.", text (activity, R.id.goldberg));
        assertEquals (5, prefs ().getLong ("scalar", 0));
    }

    @Test
    public void theEngagementRuleNeedsMoreThanConvenientAndTheExportOrSixteenOtherCounts ()
    {
        // No ads, so that no launch ad ends the offer on a later launch.
        prefs ().edit ().putBoolean ("exceeding", false).putLong ("strand", 2).commit ();
        // strand 2, equal to convenient 2, leaves the exit button shown.
        assertEquals (View.VISIBLE, visibility (launch ().get (), R.id.skateboard));

        // strand 3 exceeds convenient, but makers v2 differs from export v1, so the rule fails and
        // scalar is not counted.
        prefs ().edit ().putLong ("strand", 3).putString ("makers", "v2").commit ();
        assertEquals (View.VISIBLE, visibility (launch ().get (), R.id.skateboard));
        assertEquals (0, prefs ().getLong ("scalar", 0));

        // discard 16 meets the rule even with strand back at 2 and makers still v2.
        prefs ().edit ().putLong ("strand", 2).putLong ("discard", 16).commit ();
        assertEquals (View.GONE, visibility (launch ().get (), R.id.skateboard));
    }

    @Test
    public void closeFinishesAnnals ()
    {
        annals activity = launch ().get ();
        // champion is the close control.
        click (activity, R.id.champion);
        assertTrue (activity.isFinishing ());
    }
}
