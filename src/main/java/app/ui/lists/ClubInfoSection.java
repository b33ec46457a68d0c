package app.ui.lists;

import android.view.View;

import com.soltator.jsonModels.WineClub;
import com.soltator.marketsection.R;

import sections.BinderHost;

/** The wine club screen's "get to know the basics" card: six bottles every six weeks; its button tells more. */
public class ClubInfoSection extends SignupFlowAdapter {
    public final WineClub club;

    public ClubInfoSection(BinderHost host, WineClub club, View.OnClickListener clubInfoListener) {
        super(host, clubInfoListener);
        this.club = club;
    }

    @Override
    public int iconRes() {
        return R.drawable.ic_vwc_box;
    }

    @Override
    public int titleRes() {
        return R.string.wine_club_preview_page_picked;
    }

    @Override
    public int introRes() {
        return R.string.six_bottles_every_six_weeks_skip_cancel;
    }

    @Override
    public int buttonRes() {
        return R.string.wine_club_about;
    }
}
