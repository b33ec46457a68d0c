/*
 * Fills the shared WineClubBanner row from subscriptionInfo.boxNext, in one of three cases.
 * Without a next box, the holder is left untouched. A skipped box gets the cork-coloured message
 * and the unskip button. Any other box gets the grapevine message, its ship date, the box image,
 * and the skip button when its status is SCHEDULED.
 */
package app.ui.lists;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.market.adapters.WineClubCardsAdapter;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubBox;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.marketsection.R;
import sections.BinderHost;

import java.text.DateFormat;

/**
 * Banner of the club's next box: when it ships, with a button to skip it (or, once skipped, to
 * undo that). Binds nothing without a next box.
 */
public class NextBoxBinder extends WineClubBanner {
    public NextBoxBinder(BinderHost binderHost, AppCompatActivity activity, WineClub wineClub, WineClubSubscriptionInfo subscriptionInfo, WineClubCardsAdapter.Listener listener) {
        super(binderHost, activity, wineClub, subscriptionInfo, listener);
    }

    @Override
    public void bindContent(WineClubBanner.ViewHolder holder) {
        WineClubBox box = subscriptionInfo.boxNext;
        if (box == null) {
            return;
        }
        // A skipped box returns here, so it gets no date, no image and no skip button.
        if (BoxStatus.SKIPPED.equals(box.status)) {
            showMessage(holder, R.string.wine_club_next_box, R.color.cork_bright, R.color.cork_bold, R.string.wine_club_next_box_skipped);
            holder.unskipDeliveryButton.setVisibility(View.VISIBLE);
            return;
        }
        showMessage(holder, R.string.wine_club_next_box, R.color.grapevine_bright, R.color.grapevine_bold, R.string.wine_club_your_first_box);
        // The ship date uses the default locale's long date format, inside
        // wine_club_next_box_date; without a date the message view is hidden.
        if (box.scheduledFor != null) {
            holder.messageView.setText(activity.getString(R.string.wine_club_next_box_date,
                    DateFormat.getDateInstance(DateFormat.LONG).format(box.scheduledFor)));
        } else {
            holder.messageView.setVisibility(View.GONE);
        }
        holder.image.setVisibility(View.VISIBLE);
        holder.image.setImageResource(R.drawable.ic_vwc_box);
        // A box with a status other than SCHEDULED or SKIPPED shows its message and image but no
        // skip button.
        if (BoxStatus.SCHEDULED.equals(box.status)) {
            holder.skipDeliveryButton.setVisibility(View.VISIBLE);
        }
    }
}
