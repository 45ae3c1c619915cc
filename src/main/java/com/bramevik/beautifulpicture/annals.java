/*
 * An Android activity that reads its display text, placement names, URI prefixes and counters from
 * the "safety" preferences, fills its layout, and decides at creation whether to show a launch ad
 * through baseball or to offer a rating prompt. The stored "slang" count gates both paths, so once
 * PrimaryListener opens the store page, ads and the rating branch stop. A "gene" string in the
 * same preferences works as a marker: onCreate and onDestroy reset it to initialGene, and
 * PrimaryListener sets it to linkGene before leaving. On each later resume, onResume checks that
 * marker to decide whether to stay and preload the exit ad or to finish. ExitListener shows a
 * preloaded exit ad when every limit allows it, and otherwise finishes.
 */
package com.bramevik.beautifulpicture;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;

public class annals extends Activity
{
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private InterstitialAd interstitialAd;
    /**
     * Counters loaded in onCreate. rateClicks mirrors the stored "slang" value and launchCount
     * mirrors "scalar", and each pair is incremented together so memory and storage agree.
     */
    long indicatorCount, teachCount, seedCount, friedmanCount, handleCount, rateClicks, launchCount, resumeCount;
    /**
     * Strings filled from preferences in onCreate. The placement strings name the launch, exit and
     * rating slots passed to baseball, and the gene strings are the marker values onResume
     * compares.
     */
    Button primaryButton, secondaryButton; String initialGene, launchPlacement, exitPlacement, waitingGene, adGene, linkGene, appPlacement, specifiedText, learnerText, classyText, storePackage, manibhushanText, perceiveText, packagedText, saloonText, bannedText, nobleText, nasaText, thankText; prostores store;
    /**
     * Called when the activity is first created
     */
    @Override

    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);

        // Resetting to 0 lets onResume tell the resume right after onCreate (count 1) from later
        // returns to the activity (count 2 or more).
        resumeCount = 0;
        store = new prostores ();
        // With readAgain false, the defaults from R.xml.safety are written only if they were never
        // set before, so the reads below see those defaults rather than the empty fallbacks.
        android.preference.PreferenceManager.setDefaultValues (this, "safety", MODE_PRIVATE, R.xml.safety, false);
        prefs = getSharedPreferences ("safety", MODE_PRIVATE);

        initialGene = prefs.getString ("avalanche", "");
        launchPlacement = prefs.getString ("pancreatic", "");
        exitPlacement = prefs.getString ("damage", "");
        waitingGene = prefs.getString ("reactions", "");
        adGene = prefs.getString ("apocalypse", "");
        linkGene = prefs.getString ("colorful", "");
        appPlacement = prefs.getString ("addition", "");
        specifiedText = prefs.getString ("specified", "");
        learnerText = prefs.getString ("ones", "");
        storePackage = prefs.getString ("crowd", "");
        manibhushanText = "";
        perceiveText = prefs.getString ("cursor", "");
        packagedText = prefs.getString ("accrued", "");
        saloonText = prefs.getString ("snatch", "");
        bannedText = prefs.getString ("peptide", "");
        nobleText = prefs.getString ("tracey", "");
        nasaText = prefs.getString ("bolts", "");
        thankText = prefs.getString ("scottish", "");
        viewUriPrefix = prefs.getString ("shaft", "");
        fallbackUrlPrefix = prefs.getString ("scrabble", "");
        linkUriPrefix = prefs.getString ("beats", "");
        classyText = prefs.getString ("cherries", "");
        intentFlagsFallback = prefs.getString ("satyapriya", "");
        expectedExport = prefs.getString ("makers", "");
        // "managing" is read with the "satyapriya" string as its default, and Integer.parseInt
        // needs a decimal integer string. The result is the flag set added to the link intent in
        // PrimaryListener.
        intentFlags = Integer.parseInt (prefs.getString ("managing", intentFlagsFallback));

        // Starting from initialGene means a marker left by an earlier run cannot decide the next
        // onResume check.
        getSharedPreferences ("safety", MODE_PRIVATE).edit ()
                .putString ("gene", initialGene)
                .apply ();

        Gson gson = new Gson ();
        // "vinay" holds JSON deserialized into prostores. tenor31 feeds the substance used for the
        // launch ad, and tenor32 feeds the one used for the exit ad.
        prostores initials = gson.fromJson (prefs.getString ("vinay", ""), prostores.class);

        indicatorCount = prefs.getLong ("strand", 0);
        teachCount = prefs.getLong ("adil", 0);
        seedCount = prefs.getLong ("discard", 0);
        friedmanCount = prefs.getLong ("shantinath", 0);
        handleCount = prefs.getLong ("clone", 0);
        rateClicks = prefs.getLong ("slang", 0);
        launchCount = prefs.getLong ("scalar", 0);

        setContentView (R.layout.burundi);

        primaryButton = findViewById (R.id.departing);
        primaryButton.setText (prefs.getString ("narinder", ""));
        secondaryButton = findViewById (R.id.skateboard);
        secondaryButton.setText (prefs.getString ("need", ""));

        // The primary button picks between the store page, an external link and shuddhashil, while
        // the secondary button leads to the exit-ad path.
        primaryButton.setOnClickListener (new PrimaryListener (this));
        secondaryButton.setOnClickListener (new ExitListener (this));

        TextView textView;
        Button button;
        RatingBar ratingBar;

        button = findViewById (R.id.champion);
        ratingBar = findViewById (R.id.anuj);
        // Hidden by default. Only the rating branch below makes it visible.
        ratingBar.setVisibility (View.GONE);
        button.setOnClickListener (new CloseListener (this));


        // Guarding against null means the substance constructor receives "" when the JSON has no
        // tenor31 entry.
        if (initials.tenor31 == null) initials.tenor31 = "";
        // Settings are loaded before any of the baseball counters below are queried.
        baseball.loadSettings (this);
        substance ads = new substance (initials.tenor31);

        boolean launchAd = false;
        // All five conditions must hold. A true launchAd here also rules out the rating branch
        // below, which requires launchAd == false.
        if (baseball.showRequestsToday (this, launchPlacement) < ads.showLimit
                && baseball.clicksToday (this, launchPlacement) < ads.clickLimit
                && prefs.getLong ("slang", 0) < 1
                && prefs.getBoolean ("exceeding", false)
                && baseball.countAndCheckFrequency (this, launchPlacement, ads.increment, ads.range, ads.limit))
            launchAd = true;

        // The rating text and RatingBar are shown only while rateClicks < 1 and launchCount < 5.
        // Otherwise the "bind" text is shown instead.
        if (baseball.showRequestsToday (this, appPlacement) == 0
                && launchAd == false
                && rateClicks < 1
                && launchCount < 5)
        {
            textView = findViewById (R.id.goldberg);
            textView.setText (prefs.getString ("harding", ""));

            ratingBar.setVisibility (View.VISIBLE);
            gson = new Gson ();
            initials = gson.fromJson (prefs.getString ("vinay", ""), prostores.class);

            if (initials.tenor32 == null) initials.tenor32 = "";

            new substance (initials.tenor32);

            // Because && binds tighter than ||, this reads as (first three conditions) ||
            // (fallback). For example, seedCount 10 + friedmanCount 6 = 16 > 15 with
            // indicatorCount 1 + teachCount 1 = 2 > 1 makes it true whatever export holds.
            if ((!prefs.getBoolean ("exceeding", false) || baseball.showRequestsToday (this, appPlacement) == 0)
                    && indicatorCount + teachCount > initials.convenient
                    && initials.export.equals (expectedExport)
                    || (seedCount + friedmanCount) > 15 && (indicatorCount + teachCount) > 1)
            {
                // Hiding the secondary button leaves only the primary button, which is then
                // re-centred.
                button = findViewById (R.id.skateboard);
                button.setVisibility (View.GONE);

                button = findViewById (R.id.departing);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) button.getLayoutParams ();
                // A value of 0 removes ALIGN_PARENT_RIGHT, and RelativeLayout.TRUE sets
                // CENTER_IN_PARENT. This centres the remaining button once skateboard is hidden.
                layoutParams.addRule (RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layoutParams.addRule (RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                button.setLayoutParams (layoutParams);

                editor = prefs.edit ();
                // The stored "scalar" and launchCount rise together. Starting from 4, both become
                // 5, and on the next launch launchCount < 5 fails, so the rating branch no longer
                // runs.
                editor.putLong ("scalar", prefs.getLong ("scalar", 0) + 1);
                editor.apply ();
                prefs = getSharedPreferences ("safety", MODE_PRIVATE);
                ++launchCount;
            }
        }
        else
            {
                textView = findViewById (R.id.goldberg);
                textView.setText (prefs.getString ("bind", ""));
            }

        textView = findViewById (R.id.ninety);
        textView.setText (prefs.getString ("happily", ""));

        textView = findViewById (R.id.transform);
        textView.setText (prefs.getString ("ranjiv", ""));

        // The launch ad runs only after the layout is filled. launchPlacement is passed along, and
        // onResume later compares baseball.shownPlacement against it.
        if (launchAd)
        {
            baseball.setNetwork (ads.network);
            baseball.loadAndShow (ads.adUnit, this, ads.waitMs, launchPlacement);
        }

        // The exit ad is preloaded here using the limits from tenor32, so ExitListener can show it
        // at once. The frequency check is left to ExitListener, at the moment of showing.
        if (initials.tenor32 == null) initials.tenor32 = "";
        ads = new substance (initials.tenor32);
        if (baseball.showRequestsToday (this, exitPlacement) < ads.showLimit && baseball.clicksToday (this, exitPlacement) < ads.clickLimit && prefs.getLong ("slang", 0) < 1 && prefs.getBoolean ("exceeding", false))
        {
            baseball.setNetwork (ads.network);
            baseball.preload (ads.adUnit, this, exitPlacement);
        }
    }


    @Override

    protected void onDestroy ()
    {
        // Resetting the marker on destroy keeps a linkGene or adGene value from carrying over into
        // the next instance.
        getSharedPreferences ("safety", MODE_PRIVATE).edit ()
                .putString ("gene", initialGene)
                .apply ();
        super.onDestroy ();
    }


    @Override

    protected void onResume ()
    {
        super.onResume ();
        // The first call after onCreate makes the count 1 and skips everything below. Only returns
        // from another screen or app run the marker check.
        ++resumeCount;

        if (resumeCount > 1)
        {
            boolean success = false;
            if (resumeCount > 1)
            {
                // "gene" is compared against four stored values. Any other value, including an
                // empty one, leaves success false and finishes the activity.
                if (getSharedPreferences ("safety", MODE_PRIVATE).getString ("gene", "").equals (waitingGene))
                {
                    success = true;
                }
                else if (getSharedPreferences ("safety", MODE_PRIVATE).getString ("gene", "").equals (adGene))
                {
                    // For adGene, the activity stays only when the ad shown was the launch one.
                    // After an exit ad, or any other placement, success stays false and the
                    // activity finishes, which completes the exit.
                    if (baseball.shownPlacement.equals (launchPlacement)) success = true;
                    else if (baseball.shownPlacement.equals (exitPlacement))
                    {
                        success = false;
                    }
                }
                else if (getSharedPreferences ("safety", MODE_PRIVATE).getString ("gene", "").equals (initialGene))
                {
                    success = true;
                }
                else if (getSharedPreferences ("safety", MODE_PRIVATE).getString ("gene", "").equals (linkGene))
                {
                    success = true;
                }
            }
            if (success)
            {
                // After a return that keeps the activity, the exit ad is prepared again so the
                // exit button has one ready.
                Gson gson = new Gson ();
                prostores initials = gson.fromJson (prefs.getString ("vinay", ""), prostores.class);
                if (initials.tenor32 == null) initials.tenor32 = "";
                substance ads = new substance (initials.tenor32);
                // Same ad limits as in onCreate. Only when isPreloadReady is true is the
                // adPlacementAlt comparison added, and releaseAds runs before the ad.
                if (baseball.showRequestsToday (this, exitPlacement) < ads.showLimit && baseball.clicksToday (this, exitPlacement) < ads.clickLimit && prefs.getLong ("slang", 0) < 1 && prefs.getBoolean ("exceeding", false))
                {
                    if (baseball.isPreloadReady (this))
                    {
                        // A ready preload for a different placement is released and replaced by an
                        // exit preload. If the ready one is already for exitPlacement, nothing
                        // changes.
                        if (!baseball.adPlacementAlt.equals (exitPlacement))
                        {
                            baseball.releaseAds (this);
                            baseball.setNetwork (ads.network);
                            baseball.preload (ads.adUnit, this, exitPlacement);
                        }
                    }
                    else
                        {
                            baseball.setNetwork (ads.network);
                            baseball.preload (ads.adUnit, this, exitPlacement);
                        }
                }
            }
            // Both branches reset the marker to initialGene, so each marker value counts for one
            // resume only.
            if (!success)
            {
                getSharedPreferences ("safety", MODE_PRIVATE).edit ()
                        .putString ("gene", initialGene)
                        .apply ();
                this.finish ();
            }
            else getSharedPreferences ("safety", MODE_PRIVATE).edit ()
                    .putString ("gene", initialGene)
                    .apply ();
        }
    }

    @Override

    protected void onActivityResult (int requestCode, int resultCode, Intent data)
    {
        // Activity results are forwarded to baseball.
        baseball.onActivityResult (requestCode, resultCode, data);
    }


    /**
     * Builds a VIEW intent from viewUriPrefix plus the package name and looks for a handler whose
     * package is storePackage. It launches the first match, or else opens fallbackUrlPrefix plus
     * the package name. An ActivityNotFoundException from either start reaches the caller, where
     * PrimaryListener catches it.
     */
    public void openStorePage (Context mContext, String pkgName)
    {
        Intent storeIntent = new Intent ("android.intent.action.VIEW", Uri.parse (viewUriPrefix + pkgName
        ));

        boolean found = false;
        PackageManager pm = mContext.getPackageManager ();
        java.util.List<ResolveInfo> resInfos = pm.queryIntentActivities (storeIntent, 0);
        for (ResolveInfo resInfo : resInfos)
        {

            // Handlers from any package other than storePackage are skipped, so the intent is
            // pinned to that one app.
            if (!resInfo.activityInfo.applicationInfo.packageName.equals (storePackage)) continue;
            ActivityInfo activityInfo = resInfo.activityInfo;
            ComponentName component = new ComponentName
                    (activityInfo.applicationInfo.packageName, activityInfo.name);

            // NEW_TASK allows the start from any Context, not only an Activity. The other two
            // flags reset or clear an existing task of that app instead of stacking a new copy.
            storeIntent.addFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
            storeIntent.addFlags (Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            storeIntent.addFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
            storeIntent.setComponent (component);

            mContext.startActivity (storeIntent);
            found = true;
            break;
        }
        if (!found)
            // no matching app installed, open the fallback URL instead
            mContext.startActivity (new Intent ("android.intent.action.VIEW", Uri.parse (fallbackUrlPrefix + pkgName)));
    }




    /**
     * Bound to the champion button. It finishes the activity with no ad check and no marker
     * change.
     */
    class CloseListener implements View.OnClickListener

    {
        final annals activity;

        CloseListener (annals activity)
        {
            this.activity = activity;
        }


        @Override

        public void onClick (View v)
        {
            activity.finish ();
        }
    }


    /**
     * Bound to the secondary button. Every branch that does not show the preloaded ad finishes the
     * activity directly.
     */
    class ExitListener implements View.OnClickListener

    {
        final annals activity;

        ExitListener (annals activity)
        {
            this.activity = activity;
        }


        @Override

        public void onClick (View v)
        {
            Gson gson = new Gson ();
            // The JSON is read again at click time, so the current tenor32 limits apply.
            prostores initials = gson.fromJson (prefs.getString ("vinay", ""), prostores.class);
            if (initials.tenor32 == null) initials.tenor32 = "";
            substance ads = new substance (initials.tenor32);
            // The activity is finished unless every ad condition holds, countAndCheckFrequency
            // succeeds and isPreloadReady returns true.
            if (baseball.showRequestsToday (activity, exitPlacement) < ads.showLimit && baseball.clicksToday (activity, exitPlacement) < ads.clickLimit && prefs.getLong ("slang", 0) < 1 && prefs.getBoolean ("exceeding", false))
            {
                if (baseball.countAndCheckFrequency (activity, exitPlacement, ads.increment, ads.range, ads.limit))
                {
                    if (baseball.isPreloadReady (activity))
                    {
                        // The activity is not finished here. When the user comes back, onResume
                        // sees the exit placement and finishes it.
                        baseball.showPreloaded (activity, ads.waitMs, exitPlacement);
                    }
                    else
                        activity.finish ();
                }
                else
                    activity.finish ();
            }
            else
                activity.finish ();
        }
    }


    /**
     * initials is read once, in the constructor during onCreate, so clicks do not see later
     * changes to "vinay".
     */
    class PrimaryListener implements View.OnClickListener

    {
        prostores initials;
        final annals activity;

        PrimaryListener (annals activity)
        {
            this.activity = activity;
            Gson gson = new Gson ();
            initials = gson.fromJson (prefs.getString ("vinay", ""), prostores.class);
        }


        @Override

        public void onClick (View v)
        {
            if (baseball.showRequestsToday (activity, appPlacement) == 0
                    && activity.rateClicks < 1
                    && activity.launchCount < 5)
            {
                try
                {
                    // Opens the store page for this app's own package. If no activity can be
                    // started, the exception skips the counter update below and the activity
                    // finishes.
                    openStorePage (activity, activity.getPackageName ());
                    activity.editor = activity.prefs.edit ();
                    // The stored "slang" and the in-memory rateClicks are incremented together. Once
                    // either is 1, the rateClicks < 1 and "slang" < 1 conditions keep this branch
                    // and the ad blocks from running again.
                    activity.editor.putLong ("slang", 1 + activity.prefs.getLong ("slang", 0));
                    activity.editor.apply ();
                    prefs = getSharedPreferences ("safety", MODE_PRIVATE);
                    ++activity.rateClicks;
                }
                catch (ActivityNotFoundException e)
                {
                    activity.finish ();
                }
            }
            else if (((activity.indicatorCount + activity.teachCount) % 2L) == 0 && (initials.denise.toLowerCase ().equals (specifiedText)) || initials.denise.toLowerCase ().equals (learnerText))
            {
                // Reached when the rating branch is blocked and either the counter sum is even
                // with denise (lowercased) equal to specifiedText, or denise equals learnerText
                // whatever the parity. For example, a sum of 3 with denise matching only
                // specifiedText falls through to shuddhashil.
                String uri = linkUriPrefix + activity.prefs.getString ("resorts", "");
                Intent intent = new Intent ("android.intent.action.VIEW", Uri.parse (uri));
                // The flag set parsed from "managing" in onCreate.
                intent.addFlags (intentFlags);
                try
                {
                    // The marker is written before startActivity so the next onResume compares
                    // against linkGene. If the start throws, the activity finishes and
                    // onDestroy restores initialGene.
                    getSharedPreferences ("safety", MODE_PRIVATE).edit ()
                            .putString ("gene", linkGene)
                            .apply ();
                    activity.startActivity (intent);
                }
                catch (ActivityNotFoundException e)
                {
                    activity.finish ();
                }
            }
            else
                {
                    // No marker is written here, so on return "gene" still holds initialGene from
                    // the last reset. onResume then sets success to true and the activity stays.
                    activity.startActivity (new Intent (activity,    shuddhashil.class));
                }
        }
    }


    /**
     * Read in onCreate, before openStorePage and PrimaryListener can use them.
     */
    String viewUriPrefix, fallbackUrlPrefix, linkUriPrefix, intentFlagsFallback, expectedExport;
    int intentFlags;
}
