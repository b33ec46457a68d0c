package base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import android.content.SharedPreferences;

import com.soltator.CoreApplication;

/**
 * Base of the engagement card screens: the card shown (engagementId), the wine adventure it is tied
 * to if any, the app preferences, and a toolbar that closes the card.
 */
public abstract class BaseActivity extends com.soltator.activities.BaseActivity {
    /** Id of the engagement card shown (see EngagementCardType). */
    public int engagementId;
    /** The wine adventure the card belongs to, or null. */
    public Long wineAdventureId;
    /** The app preferences, where card seen/shared flags are kept. */
    public SharedPreferences sharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferences = CoreApplication.instance.getPreferences();
    }

    /**
     * Uses the card's toolbar as the action bar, without a title, with an up button that closes
     * the card; the root lays out under the system bars.
     */
    public void setupToolbar(View root, Toolbar toolbar) {
        root.setFitsSystemWindows(true);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(v -> supportFinishAfterTransition());
    }
}
