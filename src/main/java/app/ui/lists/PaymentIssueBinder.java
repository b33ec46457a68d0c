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

/**
 * Banner for a failed payment of the subscription: asks for new payment details (the button
 * opens the subscription's order summary, ClickDispatcher action 6). Binds only while the status
 * is ISSUE_PAYMENT.
 */
public class PaymentIssueBinder extends WineClubBanner {
    public PaymentIssueBinder(BinderHost binderHost, AppCompatActivity activity, WineClub wineClub, WineClubSubscriptionInfo subscriptionInfo, WineClubCardsAdapter.Listener listener) {
        super(binderHost, activity, wineClub, subscriptionInfo, listener);
    }

    @Override
    public void bindContent(WineClubBanner.ViewHolder holder) {
        if (SubscriptionStatus.ISSUE_PAYMENT.equals(subscriptionInfo.status)) {
            showMessage(holder, R.string.attention_required, R.color.ruby_bright, R.color.ruby_bold, R.string.wine_club_payment_issue);
            holder.image.setVisibility(View.VISIBLE);
            holder.image.setImageResource(R.drawable.vwc_issue);
            holder.editPaymentButton.setVisibility(View.VISIBLE);
            holder.editPaymentButton.setOnClickListener(new ClickDispatcher(this, 6));
        }
    }
}
