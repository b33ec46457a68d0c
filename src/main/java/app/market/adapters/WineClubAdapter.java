/*
 * Builds a wine club screen from three sections added in a fixed order: club info, a rating prompt
 * and club controls. Each section headline is chosen from the class of the section at that
 * position. Positions that are out of range or hold an unmatched type return null.
 */
package app.market.adapters;

import android.view.View;

import androidx.annotation.NonNull;

import sections.SectionAdapter;
import sections.BinderHost;
import app.ui.lists.ClubControlSection;
import app.ui.lists.ClubInfoSection;
import app.ui.lists.RankingPresenter;
import app.ui.lists.RatingPromptItem;

import com.soltator.jsonModels.WineClub;

public class WineClubAdapter extends BinderHost {

    public WineClubAdapter(@NonNull WineClub club, View.OnClickListener clubInfoListener, View.OnClickListener onRemoveListener) {
        // Each section gets this adapter as its host. The order of the adds is the order on
        // screen.
        ClubInfoSection info = new ClubInfoSection(this, club, clubInfoListener);
        sections.add(info);
        RatingPromptItem promptItem = new RatingPromptItem(this);
        sections.add(promptItem);
        ClubControlSection controlSection = new ClubControlSection(this, onRemoveListener);
        sections.add(controlSection);
    }

    @Override
    public String getSectionTitle(int position) {
        // An exception from sections.get is swallowed and leads to the null return below.
        try {

            SectionAdapter section = sections.get(position);
            if (section instanceof RankingPresenter) {
                return "Works for you";
            } else if (section instanceof ClubInfoSection) {
                return "Get to know the basics";
            } else if (section instanceof RatingPromptItem) {
                return "Sip. Rate. Love.";
            } else if (section instanceof ClubControlSection) {
                return "You’re in control";
            }
        } catch (Exception ignored){

        }
        return null;
    }
}
