/*
 * Fills a wine club banner only when the subscription's status is a shipping issue. It then shows
 * a ruby attention message about the delivery address, a delivery-problem icon, an empty but
 * visible you-have-until line, and the edit delivery button. For any other status the holder is
 * left as it was.
 */
package app.ui.lists;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.clicklisteners.ClickDispatcher;
import app.market.adapters.WineClubCardsAdapter;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.marketsection.R;
import sections.BinderHost;

public class ShippingIssueBinder extends WineClubBanner {
    public ShippingIssueBinder(BinderHost binderHost, AppCompatActivity activity, WineClub wineClub, WineClubSubscriptionInfo subscriptionInfo, WineClubCardsAdapter.Listener listener) {
        super(binderHost, activity, wineClub, subscriptionInfo, listener);
    }

    @Override
    public void bindContent(WineClubBanner.ViewHolder holder) {
        // The status constant is the receiver, so a null subscription status skips the block
        // instead of throwing.
        if (SubscriptionStatus.ISSUE_SHIPPING.equals(subscriptionInfo.status)) {
            showMessage(holder, R.string.attention_required, R.color.ruby_bright, R.color.ruby_bold, R.string.there_was_a_problem_with_your_chosen_delivery_address);
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageResource(R.drawable.ic_delivery_problem);
            holder.youHaveUntilView.setText("");
            holder.youHaveUntilView.setVisibility(View.VISIBLE);
            holder.editDeliveryButton.setVisibility(View.VISIBLE);
            // The edit delivery click is handled by ClickDispatcher action 6, with this binder as
            // its target.
            holder.editDeliveryButton.setOnClickListener(new ClickDispatcher(this, 6));
        }
    }
}
