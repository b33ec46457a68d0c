package app.ui.lists;

import android.view.View;

import com.soltator.marketsection.R;

import sections.BinderHost;

/** The wine club screen's "you're in control" card: skip or cancel anytime; its button cancels. */
public class ClubControlSection extends SignupFlowAdapter {
    public ClubControlSection(BinderHost host, View.OnClickListener onRemoveListener) {
        super(host, onRemoveListener);
    }

    @Override
    public int iconRes() {
        return R.drawable.vwc_skipped;
    }

    @Override
    public int titleRes() {
        return R.string.wine_club_preview_page_control;
    }

    @Override
    public int introRes() {
        return R.string.wine_club_preview_cancel_anytime;
    }

    @Override
    public int buttonRes() {
        return R.string.wine_club_cancel_subscription;
    }
}
