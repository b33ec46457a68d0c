/*
 * Fills a wine club banner for a subscription that needs attention. It shows a cork-coloured
 * attention message about a preview issue, an on-hold icon, the see-new-selection button and the
 * contact support button. The base banner supplies the holder, the showMessage helper and the
 * listener, club and subscription fields that the click handler reads later.
 */
package app.ui.lists;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.market.adapters.WineClubCardsAdapter;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.marketsection.R;
import sections.BinderHost;

public class OnHoldStatusBinder extends WineClubBanner {
    public OnHoldStatusBinder(BinderHost binderHost, AppCompatActivity activity, WineClub wineClub, WineClubSubscriptionInfo subscriptionInfo, WineClubCardsAdapter.Listener listener) {
        super(binderHost, activity, wineClub, subscriptionInfo, listener);
    }

    @Override
    public void bindContent(WineClubBanner.ViewHolder holder) {
        showMessage(holder, R.string.attention_required, R.color.cork_bright, R.color.cork_bold, R.string.preview_issue_message);
        holder.image.setVisibility(View.VISIBLE);
        holder.image.setImageResource(R.drawable.ic_on_hold);
        holder.seeNewSelectionButton.setVisibility(View.VISIBLE);
        // Action 0 of WineClubClickListener reads this binder's listener, club and subscription
        // info, tracks the click and opens the preview screen.
        holder.seeNewSelectionButton.setOnClickListener(new WineClubClickListener(this, 0));
        holder.contactSupportButton.setVisibility(View.VISIBLE);
    }
}
