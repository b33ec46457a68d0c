/*
 * Consumes every touch on the views it is attached to by returning true, so those views' own
 * onTouchEvent handling never receives the events.
 */
package app.listeners;

import android.view.MotionEvent;
import android.view.View;

import com.soltator.activities.WineStyleRankActivity;

public class WineStyleRankTouchListener implements View.OnTouchListener {

    public WineStyleRankTouchListener(WineStyleRankActivity wineStyleRankActivity) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
