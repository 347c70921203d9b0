/*
 * Turns two clicks on a view within 300 ms into an onDoubleClick callback, timed with the wall
 * clock, and ignores single clicks.
 */
package net.dalsano.ent.cinematic.utils.common;

import android.view.View;

import timber.log.Timber;

public abstract class DoubleClickListener implements View.OnClickListener{

    public long lastClickTime=0;
    @Override
    public void onClick(View v) {
        long clickTime =System.currentTimeMillis();
        long elapsedTime =clickTime-lastClickTime;
        // Two clicks within 300 ms count as a double click
        if (elapsedTime <300){
            // Resetting to zero makes a third quick click start a new pair instead of firing
            // again.
            lastClickTime=0;
            Timber.e( "elapsedTime time:" + elapsedTime);

            onDoubleClick(v);
        }else{
            lastClickTime=clickTime;
        }
    }
    public abstract void onDoubleClick(View v);
}
