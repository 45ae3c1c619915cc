// Stand-in for the Facebook Audience Network SDK, which is not served here: not the real library.
package com.facebook.ads;

/** An ad that reports its events to a listener. */
public interface Ad
{
}
