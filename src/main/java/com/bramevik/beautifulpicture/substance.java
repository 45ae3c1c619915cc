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
    String cartoons;
    /** The ad unit; Unity's is "gameId#placementId". */
    String announcing;
    /** Daily limits of show requests and of clicks or finished views. */
    long fioricet, rica;
    /** baseball.countAndCheckFrequency's increment, range and limit. */
    long satvamohan, santana, viewer;
    /** The wait in ms before the ad shows, 0 for at once. */
    long laughed;

    substance (String settings)
    {
        String[] fields = settings.split (",", -1);
        cartoons = fields[0].trim ();
        announcing = fields.length > 1 ? fields[1].trim () : "";
        fioricet = number (fields, 2);
        rica = number (fields, 3);
        satvamohan = number (fields, 4);
        santana = number (fields, 5);
        viewer = number (fields, 6);
        laughed = number (fields, 7);
    }

    private static long number (String[] fields, int index)
    {
        return index < fields.length ? Long.parseLong (fields[index].trim ()) : 0;
    }
}
