package com.bramevik.beautifulpicture;

import android.app.Activity;

/**
 * The screen that the primary button opens when neither the rate offer nor the link applies.
 * Nothing more about it is known from the code that starts it.
 */
public class shuddhashil extends Activity
{
}
