package com.stripe.android.paymentsheet;

import androidx.lifecycle.Observer;

/**
 * The app's own LiveData observers that the build merged under this name (nothing of the payment
 * SDK); the number given with the target picks the action.
 */
public final class k_2 implements Observer<Object> {
    public final Object target;
    public final int action;

    public k_2(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public void onChanged(Object value) {
        switch (action) {
            case 15: {
                // WineClubIntermediateActivity wineClub: the club of the link, or null.
                com.soltator.checkout.activities.WineClubIntermediateActivity activity =
                        (com.soltator.checkout.activities.WineClubIntermediateActivity) target;
                com.soltator.jsonModels.WineClub club = (com.soltator.jsonModels.WineClub) value;
                if (club == null) {
                    activity.openMainActivity();
                    return;
                }
                android.content.Intent intent = new android.content.Intent(activity,
                        com.soltator.marketsection.activities.WineClubMainActivity.class);
                intent.putExtra("wine_club_id", club.id);
                intent.putExtra("wine_club", club);
                activity.startActivity(intent);
                activity.supportFinishAfterTransition();
                return;
            }
            case 18:
                // ReviewActionsFragment2 priceData: the price given for the review.
                // The share and place rows read the review view model: redraw them.
                ((app.discovery.ReviewActionsFragment2) target).adapter.notifyDataSetChanged();
                return;
            default:
                throw new IllegalArgumentException("No action " + action + " for " + target);
        }
    }
}
