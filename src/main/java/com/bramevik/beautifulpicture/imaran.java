package com.bramevik.beautifulpicture;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/**
 * The wait before an ad: shows the "renovation" text for "josh" ms, then returns RESULT_OK to the
 * activity that started it (baseball.onActivityResult then shows the ad). Left before that, it
 * returns RESULT_CANCELED and no ad is shown.
 */
public class imaran extends Activity
{
    private final Handler handler = new Handler (Looper.getMainLooper ());
    private final Runnable done = new Runnable ()
    {
        @Override
        public void run ()
        {
            setResult (RESULT_OK);
            finish ();
        }
    };

    @Override
    protected void onCreate (Bundle savedInstanceState)
    {
        super.onCreate (savedInstanceState);
        TextView text = new TextView (this);
        text.setText (getIntent ().getStringExtra ("renovation"));
        setContentView (text);
        handler.postDelayed (done, getIntent ().getLongExtra ("josh", 0));
    }

    @Override
    protected void onDestroy ()
    {
        handler.removeCallbacks (done);
        super.onDestroy ();
    }
}
