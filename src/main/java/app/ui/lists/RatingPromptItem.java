/*
 * Fills a SignupFlowAdapter section with its icon, title and intro resources.
 */
package app.ui.lists;

import com.soltator.marketsection.R;

public class RatingPromptItem extends SignupFlowAdapter {

    public RatingPromptItem(sections.BinderHost mFeed) {
        super(mFeed);
    }

    @Override
    public int iconRes() {
        return R.drawable.ic_vwc_cheers;
    }

    @Override
    public int titleRes() {
        return R.string.your_ratings_and_prefs;
    }

    @Override
    public int introRes() {
        return R.string.sip_rate_love;
    }

    @Override
    public int buttonRes() {
        // Android never assigns 0 as a resource id, so no button text resource is given.
        return 0;
    }
}
