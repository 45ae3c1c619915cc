// Stand-in for the Facebook Audience Network SDK, which is not served here: not the real library.
package com.facebook.ads;

/** Why an ad could not be loaded. */
public class AdError
{
    private final String errorMessage;

    public AdError (String errorMessage)
    {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage ()
    {
        return errorMessage;
    }
}
