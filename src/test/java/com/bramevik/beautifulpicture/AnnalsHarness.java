package com.bramevik.beautifulpicture;

import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

/**
 * Starts annals as the app does, on the shipped "safety" defaults plus what a test writes first
 * (setDefaultValues keeps keys that are already there).
 */
@RunWith (RobolectricTestRunner.class)
public abstract class AnnalsHarness
{
    /** A vinay whose launch ad (tenor31) and exit ad (tenor32) are given; the rest as shipped. */
    static String vinay (String tenor31, String tenor32)
    {
        return "{\"tenor31\":\"" + tenor31 + "\",\"tenor32\":\"" + tenor32
                + "\",\"export\":\"v1\",\"denise\":\"Pictures\",\"convenient\":2}";
    }

    static SharedPreferences prefs ()
    {
        return RuntimeEnvironment.getApplication ().getSharedPreferences ("safety", 0);
    }

    static ActivityController<annals> launch ()
    {
        return Robolectric.buildActivity (annals.class).setup ();
    }

    static void click (annals activity, int id)
    {
        activity.findViewById (id).performClick ();
    }

    static int visibility (annals activity, int id)
    {
        return activity.findViewById (id).getVisibility ();
    }

    static String text (annals activity, int id)
    {
        return ((TextView) activity.findViewById (id)).getText ().toString ();
    }

    /** Whether a stand-in logged under tag that it showed this unit's ad. */
    static boolean shown (String tag, String unit)
    {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag (tag))
            if (item.msg.contains (unit)) return true;
        return false;
    }

    /** Today's "exclusion" (show requests) or "guild" (clicks, views) key, as baseball builds it. */
    static String key (String kind, String placement)
    {
        return kind + new java.sql.Date (System.currentTimeMillis ()).toString ().replace ("-", "") + placement;
    }

    static long today (String kind, String placement)
    {
        return prefs ().getLong (key (kind, placement), 0);
    }

    /** Reads or writes a private field; static when owner is a Class. */
    static Object field (Object owner, String name, Object... value) throws Exception
    {
        Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass ();
        Field field = type.getDeclaredField (name);
        field.setAccessible (true);
        Object target = owner instanceof Class ? null : owner;
        if (value.length > 0) field.set (target, value[0]);
        return field.get (target);
    }
}
