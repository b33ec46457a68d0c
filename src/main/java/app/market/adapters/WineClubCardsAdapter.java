/*
 * Assembles the ordered card sections of a wine club subscription screen from one
 * WineClubSubscriptionInfo. The header comes first and the address and subscription details last;
 * between them the subscription status selects a payment issue card, a shipping issue card, or
 * cards for the previous and next boxes. updateSubscription later pushes a new subscription object
 * into the header, next-box and address cards without rebuilding the section list.
 */
package app.market.adapters;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.jsonModels.address.AddressFormat;

import sections.BinderHost;
import app.ui.lists.MixedCaseAdapter;
import app.ui.lists.NextBoxBinder;
import app.ui.lists.OnHoldStatusBinder;
import app.ui.lists.PaymentIssueBinder;
import app.ui.lists.PreviewBoxAdapter;
import app.ui.lists.PreviousBoxStatusBinder;
import app.ui.lists.ShippingIssueBinder;
import app.ui.lists.WineClubSubscriptionFragment;

public class WineClubCardsAdapter extends BinderHost {

    public WineClubCardsAdapter(AppCompatActivity activity, AddressFormat common, WineClub club, WineClubSubscriptionInfo result, Listener listener) {
        headerCard = new MixedCaseAdapter(this, activity, listener);
        headerCard.boxId = club.id;
        headerCard.subscriptionInfo = result;
        sections.add(headerCard);

        // Payment and shipping issues exclude each other, and when either is present every box
        // card is left out, the next box included.
        if (SubscriptionStatus.ISSUE_PAYMENT.equals(result.status)) {
            PaymentIssueBinder issuePaymentCard = new PaymentIssueBinder(this, activity, club, result, listener);
            sections.add(issuePaymentCard);
        } else if (SubscriptionStatus.ISSUE_SHIPPING.equals(result.status)) {
            ShippingIssueBinder shippingIssueCard = new ShippingIssueBinder(this, activity, club, result, listener);
            sections.add(shippingIssueCard);

        } else {
            if (result.boxPrevious != null) {
                // A previous box in PREVIEW_ERROR shows the on-hold banner in place of any
                // previous-box card.
                if (BoxStatus.PREVIEW_ERROR.equals(result.boxPrevious.status)) {
                    // display banner
                    OnHoldStatusBinder onHoldStatusBinder = new OnHoldStatusBinder(this, activity, club, result, listener);
                    sections.add(onHoldStatusBinder);
                } else {

                    // display ready box
                    if (BoxStatus.READY.equals(result.boxPrevious.status) && result.boxPrevious.purchaseOrderId != null && result.boxPrevious.fromPreview) {
                        readyBoxCard = new PreviewBoxAdapter(this, listener);
                        sections.add(readyBoxCard);
                    } else {
                        if (!(BoxStatus.DELIVERED.equals(result.boxPrevious.status) || BoxStatus.SHIPPED.equals(result.boxPrevious.status))) {
                            // display pending previous box
                            pendingBoxCard = new PreviousBoxStatusBinder(this, activity, club, result, listener);
                            sections.add(pendingBoxCard);
                        }
                    }
                }
            }

            // display next box
            if (result.boxNext != null) {
                nextBoxCard = new NextBoxBinder(this, activity, club, result, listener);
                sections.add(nextBoxCard);
            }
        }


        // add address and subscription details section
        addressCard = new WineClubSubscriptionFragment(this, activity, common, club, result, listener);
        sections.add(addressCard);
    }

    // used for preview banners
    public PreviewBoxAdapter readyBoxCard;

    /**
     * This and nextBoxCard stay null when their card is not shown.
     */
    public PreviousBoxStatusBinder pendingBoxCard;

    public NextBoxBinder nextBoxCard;

    public final MixedCaseAdapter headerCard;

    public final WineClubSubscriptionFragment addressCard;

    /**
     * Only nextBoxCard is null-checked; its adapter is redrawn in full, the header just takes the
     * new object, and the address card's listener field receives sub before its refresh.
     */
    public void updateSubscription(WineClubSubscriptionInfo sub) {
        if (nextBoxCard != null) {
            nextBoxCard.subscriptionInfo = sub;
            nextBoxCard.adapter.notifyDataSetChanged();
        }
        headerCard.subscriptionInfo = sub;
        addressCard.listener = sub;
        addressCard.refresh();
    }


    public interface Listener {
    }

}
