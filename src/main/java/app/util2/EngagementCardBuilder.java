/*
 * Picks an engagement card to show for a user's wine and builds the Intent that opens its screen.
 * showEngagementCards gathers signals: the user's rating, their ratings count for the wine's
 * style, the session scan count, merchant offers, following count, and the sharing and wine-club
 * preferences. It adds each eligible card type to cards. The list is shuffled and then stably
 * sorted by descending priority, so cards of equal priority come out in random order. Cards are
 * walked in that order; a card that passes its display checks gets card-specific extras. A
 * non-adventure card starts its activity at once and ends the call, while the adventure card
 * TWENTY is parked in pendingIntent.
 */
package app.util2;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.activities.TalleLiaActivity;
import com.soltator.activities.EngagementActivity;
import com.soltator.activities.EngagementClubRatingActivity;
import com.soltator.activities.EngagementExplorerActivity;
import com.soltator.activities.EngagementSocialActivity;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineImage;
import com.soltator.jsonModels.MerchantCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import adventures.AdventureRepository;
import app.core.SessionCounter;
import database.DaoProvider;
import engagement.EngagementCardType;
import gm.MerchantOffersHolder;
import query.QueryConditions;
import session.SessionManager;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Holds per-call results in public fields, so one instance should not build two card sets at once;
 * each call to showEngagementCards clears cards and pendingIntent first.
 */
public class EngagementCardBuilder {
    /**
     * Candidate cards for the current call, refilled on each call and left in priority order after
     * sorting.
     */
    public ArrayList<EngagementCardType> cards = new ArrayList<>();

    //Listener
    public Listener listener;
    /**
     * Set to true at the start of showEngagementCards.
     */
    public boolean isBuilding;
    public boolean isDismissed;
    /**
     * Intent for the adventure card TWENTY, kept for a later start instead of being launched here;
     * null when no adventure card was chosen in the last call.
     */
    public Intent pendingIntent;

    public interface Listener {
    }

    /**
     * Called with true after a card activity has been started, and with false when building stops
     * early because the user vintage is missing or cannot be refreshed.
     */
    public final void notifyFinished(boolean b) {
        if (listener != null) {
            // The listener declares no callbacks
        }
    }

    /**
     * Orders the cards by descending priority
     */
    public class CardPriorityComparator implements Comparator {
        /**
         * Raw Comparator, so both arguments are cast to EngagementCardType and any other element
         * type fails with ClassCastException.
         */
        @Override
        public int compare(Object card1, Object card2) {
            int card1Prio = ((EngagementCardType) card1).content.priority;
            int card2Prio = ((EngagementCardType) card2).content.priority;
            // Higher priority sorts first: priorities 5 and 2 give -1, putting card1 ahead; 2 and
            // 5 give 1. Equal priorities give 0, and because Collections.sort is stable, the
            // earlier shuffle decides their order.
            return card1Prio < card2Prio ? 1 : (card1Prio == card2Prio ? 0 : -1);
        }
    }

    public void showEngagementCards(final FragmentActivity activity, final UserVintage userVintage, MerchantOffersHolder offersHolder, final ArrayList<Long> similarWines, Vintage vintage, long vintageId, Long localUserVintageId, Pair<MerchantBackend, ArrayList<CheckoutPriceBackend>> premierWine, CheckoutPriceBackend cheapestPrice, MerchantCheckoutPricesAndAvailability merchantCheckoutPricesAndAvailability, Uri perfectLabelImage) {
        // Stays null when no adventure qualifies; the adventure card is then only stored in
        // pendingIntent without an adventure extra, and the loop goes on to later cards.
        Long adventureId = null;
        isBuilding = true;

        // reset pending intent
        pendingIntent = null;

        // Load adventure first
        List<UserAdventure> userAdventures = AdventureRepository.getInstance().getUserAdventures();
        // The user's adventures are shuffled in place, so each call can pick a different adventure
        // among those still under the display threshold.
        Collections.shuffle(userAdventures);

        // Iterate over and find the first adventure whose engagement card has been displayed fewer than 3 times
        for (UserAdventure userAdventure : userAdventures) {
            if (userAdventure != null && userAdventure.adventure != null) {
                // The per-adventure display counter uses the key "EngagementCardDisplayed-" +
                // TWENTY's id + "engagement_wine_adventure_id" + adventure id. The card loop reads
                // this same key, but compares it with TWENTY's displayLimit instead of the fixed 3
                // used here.
                int engCount = CoreApplication.instance.getPreferences().getInt("EngagementCardDisplayed-" + EngagementCardType.TWENTY.content.id + "engagement_wine_adventure_id" + userAdventure.adventure.id, 0);

                if (engCount < 3) {
                    adventureId = userAdventure.adventure.id;
                    break;
                }
            }
        }

        // The adventure search runs before this check; with no user vintage, nothing is built and
        // no activity starts.
        if (userVintage == null) {
            notifyFinished(false);
            return;
        }

        try {
            // Reloads the entity from the database so the style, review and vintage read below are
            // current. If greenDAO cannot refresh it, the host activity is closed.
            userVintage.refresh();
        } catch (org.greenrobot.greendao.DaoException e) {
            Log.e("p0", "DaoException: " + e);
            notifyFinished(false);
            activity.supportFinishAfterTransition();
            return;
        }

        // Define wineStyleCount
        int wineStyleCount = 0;

        // The style query needs the whole chain vintage, wine and style; if any link is missing,
        // wineStyleCount stays 0 and no style milestone card is added.
        if (userVintage.getLocal_vintage() != null && userVintage.getLocal_vintage().getLocal_wine() != null && userVintage.getLocal_vintage().getLocal_wine().getWineStyle() != null) {
            QueryBuilder userWineStyleQueryBuilder = DaoProvider.getUserWineStyleDao().queryBuilder();
            WhereCondition conditionWineStyle = UserWineStyleDao.Properties.Style_id.eq(userVintage.getLocal_vintage().getLocal_wine().getWineStyle().getId());
            WhereCondition conditionsWineStyle = QueryConditions.forCurrentUser(UserWineStyleDao.Properties.User_id);
            WhereCondition[] conditionArray = {conditionWineStyle};
            // greenDAO ANDs the current-user condition with the style condition, so at most the
            // current user's row for this style is returned; unique() yields null when there is
            // none.
            userWineStyleQueryBuilder.where(conditionsWineStyle, conditionArray);
            userWineStyleQueryBuilder.limit(1);
            UserWineStyle userWineStyle = (UserWineStyle) userWineStyleQueryBuilder.unique();

            if (userWineStyle != null) {
                wineStyleCount = userWineStyle.getRatings_count();
            }
        }

        //how many wines has the user scanned
        int scanCount = SessionCounter.getCount();

        //define merchantCount
        int merchantCount = 0;
        // Counts the merchants of both offer lists. offersHolder itself is dereferenced.
        if (offersHolder.all() != null) {
            // merchantCount only needs to be above 0 to allow the merchant card NINETEEN.
            merchantCount = offersHolder.all().size();
        }

        //current Rating
        float currentRating = 0;
        // Without a review the rating stays 0. That passes the low wine-club test (<= 3) but fails
        // every other rating test below.
        if (userVintage.getLocal_review() != null) {
            currentRating = userVintage.getLocal_review().getRating();
        }

        //Get followingCount
        int followingCount = CoreApplication.instance.getPreferences().getInt("pref_key_following_count", 0);

        //similar wines?
        boolean haveSimilarWines = !similarWines.isEmpty();

        // May be null, in which case the share key becomes "user_sharednull" through string
        // concatenation.
        Long vintage_id = userVintage.getVintage_id();

        // Clear data
        cards.clear();

        // Reads the same session counter as scanCount; this value gates only the wine-club cards.
        int activeScanCount = SessionCounter.getCount();

        //Check for WINECLUB ENGAGEMENT CARDS =============================================
        boolean profileModified = CoreApplication.instance.getPreferences().getBoolean("profile_modified", false);

        // Wine-club cards are considered only when a club id is stored (not the default -1) and
        // the user has not subscribed.
        if (CoreApplication.instance.getPreferences().getLong("AVAILABLE_WINE_CLUB_ID", -1) != -1 && !CoreApplication.instance.getPreferences().getBoolean("WINE_CLUB_SUBSCRIBED", false)) {

            // Low ratings (0 to 3) after at least 5 scans. The flag value 1 picks TWENTY_THREE, 2
            // picks TWENTY_FOUR, and any other value adds nothing.
            if (currentRating <= 3 && activeScanCount >= 5) {

                long isLow = EngagementCardRepository.getInstance().getLong(FeatureFlag.wine_club_engagement_card_low);
                if (isLow == 1) {
                    cards.add(EngagementCardType.TWENTY_THREE);
                } else if (EngagementCardRepository.getInstance().getLong(FeatureFlag.wine_club_engagement_card_low) == 2) {
                    cards.add(EngagementCardType.TWENTY_FOUR);
                }
            }

            // High ratings start at 3.6, so a rating of 3.5 after 5 scans gets neither wine-club
            // card. The flag values 1 and 2 pick TWENTY_ONE and TWENTY_TWO.
            if (currentRating >= 3.6 && activeScanCount >= 5) {

                long isHigh = EngagementCardRepository.getInstance().getLong(FeatureFlag.wine_club_engagement_card_high);
                if (isHigh == 1) {
                    cards.add(EngagementCardType.TWENTY_ONE);
                } else if (EngagementCardRepository.getInstance().getLong(FeatureFlag.wine_club_engagement_card_high) == 2) {
                    cards.add(EngagementCardType.TWENTY_TWO);
                }
            }
        }


        //Check for SIMILAR WINES =========================================================
        if (currentRating >= 3 && haveSimilarWines) {
            // The SIXTEEN card is checked again in the loop, against both the list and its shown
            // flag, before its Intent is built.
            cards.add(EngagementCardType.SIXTEEN);
        }

        /**
         * Check for merchant offers
         */

        if (currentRating >= 4 && merchantCount > 0) {
            cards.add(EngagementCardType.NINETEEN);
        }

        //Check for social sharing cards ==================================================
        Boolean isShared = CoreApplication.instance.getPreferences().getBoolean("user_shared" + vintage_id, false);
        // Social cards apply only to users visible to all and to vintages not yet shared. The
        // rating must equal 4.5 or 5.0 exactly; both are exact in float, so a 4.0 rating adds
        // neither card.
        if (SessionManager.getInstance().getVisibility().equals(UserVisibility.all) && !CoreApplication.instance.getPreferences().getBoolean("user_shared" + vintage_id, false)) {
            if (currentRating == 4.5) {
                cards.add(EngagementCardType.SEVENTEEN);
            }
            if (currentRating == 5.0) {
                cards.add(EngagementCardType.EIGHTEEN);
            }
        }

        // Scan counts from 2 to 9 add both cards; a first scan or a tenth adds neither.
        if (scanCount > 1 && scanCount < 10) {
            cards.add(EngagementCardType.ELEVEN);
            cards.add(EngagementCardType.TEN);
        }

        // At most one style milestone card is added, matching the exact ratings count for the
        // style. The counts 26, 80 and 100 also need a modified profile; a count of 27 matches
        // nothing.
        if (wineStyleCount == 1) {
            cards.add(EngagementCardType.THREE);
        } else if (wineStyleCount == 6) {
            cards.add(EngagementCardType.FOUR);
        } else if (wineStyleCount == 16) {
            cards.add(EngagementCardType.FIVE);
        } else if (wineStyleCount == 26 && profileModified) {
            cards.add(EngagementCardType.SIX);
        } else if (wineStyleCount == 80 && profileModified) {
            cards.add(EngagementCardType.SEVEN);
        } else if (wineStyleCount == 100 && profileModified) {
            cards.add(EngagementCardType.EIGHT);
        }

        // A following count of 0, including the default when the preference is missing, adds NINE.
        if (followingCount == 0) {
            cards.add(EngagementCardType.NINE);
        }

        // Always add the adventure card as a fallback
        cards.add(EngagementCardType.TWENTY);

        // Shuffle the cards
        Collections.shuffle(cards);

        // Order cards by priority
        Collections.sort(cards, new CardPriorityComparator());

        int cardNumber = cards.size();

        String cardss = "";
        // Walks the cards from highest priority down; the first card that survives the checks
        // decides the outcome, unless it is the adventure card with no adventure chosen.
        for (EngagementCardType n : cards) {
            cardss += " " + n.content.id + " was Displayed ->" + CoreApplication.instance.getPreferences().getBoolean("EngagementCard-" + n.content.id + CoreApplication.getAppUserId(), false) + " & noDisp: " + n.content.displayLimit + " | " + "shared -> " + CoreApplication.instance.getPreferences().getBoolean("EngagementCardShared-" + n.content.id + CoreApplication.getAppUserId(), false) + " | | ";
            // Just pick the first one as they are ordered by priority in the array
            // Skip cards that are disabled or have reached their display limit
            if ((n.content.displayLimit != 1 || CoreApplication.instance.getPreferences().getBoolean("EngagementCard-" + n.content.id + CoreApplication.getAppUserId(), false))
                    && n.content.displayLimit != 0
                    && (n.content.displayLimit != 2 || !CoreApplication.instance.getPreferences().getBoolean("EngagementCardShared-" + n.content.id + CoreApplication.getAppUserId(), true))
                    && (n.content.id != EngagementCardType.TWENTY.content.id || adventureId == null || CoreApplication.instance.getPreferences().getInt("EngagementCardDisplayed-" + n.content.id + "engagement_wine_adventure_id" + adventureId, 0) >= EngagementCardType.TWENTY.content.displayLimit)
                    && (n.content.id != EngagementCardType.TWENTY_ONE.content.id || CoreApplication.instance.getPreferences().getInt("EngagementCardDisplayed-" + n.content.id, 0) >= EngagementCardType.TWENTY_ONE.content.displayLimit)
                    && (n.content.id != EngagementCardType.TWENTY_TWO.content.id || CoreApplication.instance.getPreferences().getInt("EngagementCardDisplayed-" + n.content.id, 0) >= EngagementCardType.TWENTY_TWO.content.displayLimit)
                    && (n.content.id != EngagementCardType.TWENTY_THREE.content.id || CoreApplication.instance.getPreferences().getInt("EngagementCardDisplayed-" + n.content.id, 0) >= EngagementCardType.TWENTY_THREE.content.displayLimit)
                    && (n.content.id != EngagementCardType.TWENTY_FOUR.content.id || CoreApplication.instance.getPreferences().getInt("EngagementCardDisplayed-" + n.content.id, 0) >= EngagementCardType.TWENTY_FOUR.content.displayLimit)) {
                // A card is skipped only when every clause above holds. It is kept when any clause
                // fails: a displayLimit of 1 and not yet shown; a displayLimit of 0; a
                // displayLimit of 2 with the shared flag true, which is the default; TWENTY with a
                // chosen adventure shown fewer times than its limit; or TWENTY_ONE to TWENTY_FOUR
                // shown fewer times than their limits.
                continue;
            }

            Intent intent;
            int engagementCardType = n.content.id;

            // Similar-wines card: it is skipped again if the list is empty or the card was already
            // marked as shown for this user.
            if (engagementCardType == EngagementCardType.SIXTEEN.content.id) {
                //Check for similarity of wines
                if (similarWines.isEmpty() || CoreApplication.instance.getPreferences().getBoolean("EngagementCard-" + n.content.id + CoreApplication.getAppUserId(), false)) {
                    continue;
                }

                //We found similar wines! Good card, do not pick others
                intent = new Intent(activity, EngagementExplorerActivity.class);
                intent.putExtra("engagement_id", n.content.id);
                intent.putExtra("vintage", vintageId);
                // The id list travels as a Serializable ArrayList extra.
                intent.putExtra("similar_wines", similarWines);
            } else if (engagementCardType == EngagementCardType.SEVENTEEN.content.id || engagementCardType == EngagementCardType.EIGHTEEN.content.id) {
                intent = new Intent(activity, EngagementSocialActivity.class);
                intent.putExtra("engagement_id", n.content.id);
                intent.putExtra("vintage", vintageId);
                intent.putExtra("current_rating", currentRating);
                // Social cards carry the rating and the local user vintage id so the sharing
                // screen can refer to this review.
                intent.putExtra("LOCAL_USER_VINTAGE_ID", localUserVintageId);
            } else if (engagementCardType == EngagementCardType.TWENTY_ONE.content.id || engagementCardType == EngagementCardType.TWENTY_TWO.content.id || engagementCardType == EngagementCardType.TWENTY_THREE.content.id || engagementCardType == EngagementCardType.TWENTY_FOUR.content.id) {

                long wine_club_id = CoreApplication.instance.getPreferences().getLong("AVAILABLE_WINE_CLUB_ID", -1l);
                int option2BottleCount = CoreApplication.instance.getPreferences().getInt("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT", -1);

                // Without a stored club id, the wine-club card is passed over and the next card in
                // priority order is tried.
                if (wine_club_id == -1) {
                    continue;
                }

                intent = new Intent(activity, EngagementClubRatingActivity.class);
                intent.putExtra("engagement_id", n.content.id);
                intent.putExtra("AVAILABLE_WINE_CLUB_ID", wine_club_id);
                // The bottle count is passed as read, including -1 when the preference is missing.
                intent.putExtra("AVAILABLE_WINE_CLUB_OPTION_2_BOTTLE_COUNT", option2BottleCount);

            } else {
                intent = new Intent(activity, EngagementActivity.class);
                intent.putExtra("engagement_id", n.content.id);
                // Merchant card: adds label images, merchant and price details and the vintage
                // ids, all only when vintage is non-null.
                if (n.content.id == EngagementCardType.NINETEEN.content.id) {
                    if (vintage != null) {
                        if (vintage.getWineImage() != null) {
                            WineImage wineImage = vintage.getWineImage();

                            Uri imageUri = null;
                            // The label source follows the perfect-label setting; no extra is
                            // added when the chosen URI is null.
                            if (VintageHelper.isPerfectLabelEnabled()) {
                                imageUri = VintageHelper.getPerfectLabelUri(wineImage);
                            } else {
                                imageUri = VintageHelper.getLabelImageUri(wineImage);
                            }
                            if (imageUri != null) {
                                intent.putExtra("engagement_perfect_label", imageUri);
                            }
                        }

                        if (perfectLabelImage != null) {
                            intent.putExtra("engagement_fallback_image", perfectLabelImage);
                        }

                        if (premierWine != null) {
                            intent.putExtra("arg_merchant_id", premierWine.first.getId());
                            intent.putExtra("arg_merchant_name", premierWine.first.getName());
                            intent.putExtra("arg_shipping_estimate", premierWine.first.getShipping_estimate());
                            intent.putExtra("arg_checkout_price", cheapestPrice);
                            intent.putExtra("arg_checkout_prices", premierWine.second);
                        }

                        PriceAvailabilityBackend availability = null;
                        if (merchantCheckoutPricesAndAvailability != null) {
                            availability = merchantCheckoutPricesAndAvailability.availability;
                        }
                        if (availability != null && availability.vintage != null) {

                            // vintage is known to be non-null here. When the available vintage
                            // differs from the requested one, the screen gets the other vintage's
                            // year text.
                            if (availability.vintage.id != vintage.getId()) {
                                intent.putExtra("arg_alternate_vintage_year", TalleLiaActivity.getVintageYearText(activity.getResources(), availability.vintage.year, vintage.getLocal_wine()));
                            }
                        }

                        // Add the availability vintageId if present
                        if (availability != null && availability.vintage != null) {
                            // VINTAGE_ID names the vintage that is actually available, while
                            // arg_requested_vintage_id always keeps the one the user asked for.
                            intent.putExtra("VINTAGE_ID", availability.vintage.id);
                        } else {
                            intent.putExtra("VINTAGE_ID", vintage.getId());
                        }
                        intent.putExtra("arg_requested_vintage_id", vintage.getId());
                    }
                } else if (userVintage.getLocal_vintage() != null && userVintage.getLocal_vintage().getLocal_wine() != null && userVintage.getLocal_vintage().getLocal_wine().getWineStyle() != null) {
                    // Other cards opened through EngagementActivity get the style id and name when
                    // the whole vintage, wine and style chain is present.
                    intent.putExtra("engagement_wine_style_id", userVintage.getLocal_vintage().getLocal_wine().getWineStyle().getId());
                    intent.putExtra("engagement_wine_style", userVintage.getLocal_vintage().getLocal_wine().getWineStyle().getName());
                }
            }

            // Every branch sets engagement_id, so the default 0 is only a fallback for the read.
            int intentEngagementId = intent.getIntExtra("engagement_id", 0);
            if (intentEngagementId != EngagementCardType.TWENTY.content.id) {
                // Only one card activity is started per call, since the method returns right after
                // starting it.
                activity.startActivity(intent);
                notifyFinished(true);
                return;
            } else {
                // we delay the start of the activity here
                pendingIntent = intent;

                // We just add an extra here so we can keep track of the adventure and map it to a content
                if (adventureId != null) {
                    // The same Intent object is already held in pendingIntent, so this extra is
                    // visible there; without an adventure, the loop continues and a later card may
                    // still start its own activity.
                    intent.putExtra("engagement_wine_adventure_id", adventureId);
                    return;
                }
            }
        }
    }
}
