package app.explore;

import android.app.Activity;
import android.view.View;

import app.clicklisteners.ActionClickListener;

/**
 * The wine explorer's search bar: tapping it opens the wine search screen with a shared-element
 * transition from the bar (ActionClickListener's default action).
 */
public class WineExplorerSearchBar {
    /** ActionClickListener kind of the bar's tap (any kind above its numbered cases). */
    public static final int CLICK_ACTION = 13;

    public final Activity activity;
    public final View view;

    public WineExplorerSearchBar(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
        view.setOnClickListener(new ActionClickListener(this, CLICK_ACTION));
    }
}
