// Stand-in for the Google Mobile Ads SDK, which is not served here: not the real library.
package com.google.android.gms.ads;

/** A request for an ad; it carries no targeting here. */
public final class AdRequest
{
    private AdRequest () {}

    public static final class Builder
    {
        public AdRequest build ()
        {
            return new AdRequest ();
        }
    }
}
