/*
 * Click handler shared by two controls on the ActivityNavigator screen, with kind choosing the
 * action. Kind 0 hides the flurp button, posts a delayed hide and a refresh on the navigator's
 * handler, and logs the first adventure challenge. Any other kind animates the screen out. Then,
 * only when a label image URI exists, it gathers vintage, review, label scan and price data from
 * the navigator into ShowImageArgs and opens the image viewer. The listener keeps no state of its
 * own; all values are read from the navigator at click time.
 */
package app.listeners;

import android.net.Uri;
import android.util.Pair;
import android.view.View;

import analytics.Analytics;
import app.util2.ImageUriHelper;
import com.soltator.activities.ActivityNavigator;
import com.soltator.activities.ShowImageActivity;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.views.ViewUtils;

import java.util.ArrayList;

public final class ActivityClickListener implements View.OnClickListener {
    // Selects which of the two click actions onClick() performs.
    public final int kind;
    /**
     * Screen whose fields are read and whose views are changed on each click.
     */
    public final ActivityNavigator navigator;

    public ActivityClickListener(ActivityNavigator activityNavigator, int kind) {
        this.kind = kind;
        this.navigator = activityNavigator;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ActivityNavigator activityNavigator = this.navigator;
                activityNavigator.binding.flurpButton.hide(true);
                // Posted at 201 ms and 202 ms on the same handler, so the hide runnable runs
                // before the refresh runnable.
                activityNavigator.handler.postDelayed(new DelayedHideRunnable(activityNavigator, 0), 201L);
                activityNavigator.handler.postDelayed(new ActivityRefreshRunnable(activityNavigator, true), 202L);
                // Only element 0 of adventureChallenges is read, so the list must be non-empty
                // here. Its first part is cast to UserAdventure and its second to Challenge, and
                // "total" reports the list size.
                Analytics.getInstance().track(Analytics.AnalyticsEvent.APP_FLURP_ACTION, "action", "baby_flurp", "adventure_id", ((UserAdventure) activityNavigator.adventureChallenges.get(0).first).adventure.id, "challenge_id", ((Challenge) activityNavigator.adventureChallenges.get(0).second).id, "total", activityNavigator.adventureChallenges.size());
                return;
            default:
                ActivityNavigator activityNavigator2 = this.navigator;
                Long reviewLocalId = null;
                // Uses the platform medium animation time. The animation starts even when there is
                // no label image, and in that case it is the only effect of the click.
                activityNavigator2.animateOut(activityNavigator2.getResources().getInteger(android.R.integer.config_mediumAnimTime));
                if (activityNavigator2.labelImageUri != null) {
                    Pair<LabelScan, ArrayList<Challenge>> pair = activityNavigator2.labelScanChallenges;
                    // The label scan id is passed only when the pair, both of its parts and a
                    // non-empty challenge list are all present; otherwise it is null.
                    Long labelScanId = (pair == null || pair.first == null || pair.second == null || ((ArrayList) pair.second).isEmpty()) ? null : activityNavigator2.labelScanChallenges.first.getId();
                    UserVintage userVintage = activityNavigator2.userVintage;
                    Uri vintageImageUri;
                    // Null when there is no user vintage or when the helper returns no image URI.
                    String uri = (userVintage == null || (vintageImageUri = ImageUriHelper.getImageUri(userVintage)) == null) ? null : vintageImageUri.toString();
                    MerchantCheckoutPricesAndAvailability merchantCheckoutPricesAndAvailability = activityNavigator2.pricesAndAvailability;
                    // Availability is null when no prices have been loaded.
                    PriceAvailabilityBackend priceAvailabilityBackend = merchantCheckoutPricesAndAvailability != null ? merchantCheckoutPricesAndAvailability.availability : null;
                    Long vintageId = activityNavigator2.vintageId;
                    UserVintage userVintage2 = activityNavigator2.userVintage;
                    Long userVintageLocalId = userVintage2 != null ? userVintage2.getLocal_id() : null;
                    // vintageDetails is dereferenced without a check, so it must be set before
                    // this click.
                    CheckoutPriceBackend checkoutPriceBackend = activityNavigator2.vintageDetails.checkoutPrice;
                    UserVintage userVintage3 = activityNavigator2.userVintage;
                    // Prefers the user vintage's label scan and falls back to the navigator's own
                    // labelScan, else null. When a user vintage exists, getLabelScan() is
                    // dereferenced directly.
                    Long local_id = userVintage3 != null ? userVintage3.getLabelScan().getLocal_id() : activityNavigator2.labelScan == null ? null : activityNavigator2.labelScan.getLocal_id();
                    // The user vintage's local review takes precedence. The standalone review is
                    // used only when there is none, and the id stays null when neither exists.
                    if (activityNavigator2.userVintage == null || activityNavigator2.userVintage.getLocal_review() == null) {
                        Review review = activityNavigator2.review;
                        if (review != null) {
                            reviewLocalId = review.getLocal_id();
                        }
                    } else {
                        reviewLocalId = activityNavigator2.userVintage.getLocal_review().getLocal_id();
                    }
                    ShowImageActivity.ShowImageArgs showImageArgs = new ShowImageActivity.ShowImageArgs(priceAvailabilityBackend, vintageId, userVintageLocalId, checkoutPriceBackend, labelScanId, local_id, uri, reviewLocalId, activityNavigator2.source, activityNavigator2.imageOptions);
                    // The label image URI string and its image view are handed to the helper
                    // together with the collected args.
                    ViewUtils.startShowImageActivity(activityNavigator2, activityNavigator2.labelImageUri.toString(), activityNavigator2.labelImageView, showImageArgs);
                    // Runs after the viewer is started, passing the same vintage details.
                    activityNavigator2.onImageOpened(activityNavigator2.vintageDetails);
                    return;
                }
                return;
        }
    }
}
