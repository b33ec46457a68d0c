/*
 * Fills a wine club banner from the status of the subscription's previous box, picking a message,
 * colours and icon for each status. A box that is building or ready gets the being-prepared
 * message with a box icon. A skipped box gets a cork-coloured note with the on-hold icon. A
 * generation issue gets a delay message, a no-match icon and the contact support button. With no
 * previous box, or with any other status, this method changes nothing.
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

public class PreviousBoxStatusBinder extends WineClubBanner {
    public PreviousBoxStatusBinder(BinderHost binderHost, AppCompatActivity activity, WineClub wineClub, WineClubSubscriptionInfo subscriptionInfo, WineClubCardsAdapter.Listener listener) {
        super(binderHost, activity, wineClub, subscriptionInfo, listener);
    }

    @Override
    public void bindContent(WineClubBanner.ViewHolder holder) {
        WineClubBox wineClubBox = subscriptionInfo.boxPrevious;
        // boxPrevious may be null; the method then returns without touching the holder.
        if (wineClubBox != null) {
            // BUILDING and READY share one message. The enum constant is the receiver of equals,
            // so a null status matches no branch instead of throwing.
            if (BoxStatus.BUILDING.equals(wineClubBox.status) || BoxStatus.READY.equals(subscriptionInfo.boxPrevious.status)) {
                int your_box_is_being_prepared = R.string.your_box_is_being_prepared;
                int box_status_your_box_is_being_prepared_message = R.string.box_status_your_box_is_being_prepared_message;
                showMessage(holder, your_box_is_being_prepared, R.color.grapevine_bright, R.color.grapevine_bold, box_status_your_box_is_being_prepared_message);
                holder.image.setVisibility(View.VISIBLE);
                holder.image.setImageResource(R.drawable.ic_vwc_box);
            } else if (BoxStatus.SKIPPED.equals(subscriptionInfo.boxPrevious.status)) {
                showMessage(holder, R.string.you_skipped_your_previous_box, R.color.cork_bright, R.color.cork_bold, R.string.keep_rating_the_wines_you_drink_so_we_can_get_even_smarter);
                holder.image.setVisibility(View.VISIBLE);
                holder.image.setImageResource(R.drawable.ic_on_hold);
            } else if (BoxStatus.ISSUE_GENERATION.equals(subscriptionInfo.boxPrevious.status)) {
                showMessage(holder, R.string.your_box_is_delayed, R.color.cork_bright, R.color.cork_bold, R.string.box_status_issue_generation);
                holder.image.setVisibility(View.VISIBLE);
                holder.image.setImageResource(R.drawable.ic_no_match);
                // Only this branch makes the support button visible; the other branches leave its
                // visibility as it was.
                holder.contactSupportButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
