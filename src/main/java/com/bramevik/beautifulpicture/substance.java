package com.bramevik.beautifulpicture;

/**
 * One ad's settings, parsed from a prostores string (tenor31 or tenor32) of comma-separated
 * fields in this order:
 * network,adUnit,showLimit,clickLimit,increment,range,limit,waitMs
 * for example "admob,ca-app-pub-1/2,3,1,0,1,5,0" or, for Unity, "unity,gameId#placementId,...".
 * A missing field is "" or 0, so "" gives no network and limits of 0 (no ad is shown).
 */
public class substance
{
    /** The network name given to baseball.setNetwork. */
    String network;
    /** The ad unit; Unity's is "gameId#placementId". */
    String adUnit;
    /** Daily limits of show requests and of clicks or finished views. */
    long showLimit, clickLimit;
    /** baseball.countAndCheckFrequency's increment, range and limit. */
    long increment, range, limit;
    /** The wait in ms before the ad shows, 0 for at once. */
    long waitMs;

    substance (String settings)
    {
        String[] fields = settings.split (",", -1);
        network = fields[0].trim ();
        adUnit = fields.length > 1 ? fields[1].trim () : "";
        showLimit = number (fields, 2);
        clickLimit = number (fields, 3);
        increment = number (fields, 4);
        range = number (fields, 5);
        limit = number (fields, 6);
        waitMs = number (fields, 7);
    }

    private static long number (String[] fields, int index)
    {
        return index < fields.length ? Long.parseLong (fields[index].trim ()) : 0;
    }
}
