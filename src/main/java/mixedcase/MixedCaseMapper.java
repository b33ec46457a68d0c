package mixedcase;

import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.restmanager.jsonModels.MixedCases;
import com.soltator.restmanager.jsonModels.MixedContent;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.util2.VintageHelper;
import upsell.CartFooterPresenter;

/**
 * Turns mixed cases from the backend into what the screens show: the first case of a campaign,
 * a club box with its total and average rating worked out and its wines stored.
 */
public final class MixedCaseMapper {
    private MixedCaseMapper() {
    }

    /** The first case made for the user, or null. */
    public static MixedCase toMixedCase(MixedCases cases) {
        if (cases == null || cases.mixed_cases == null || cases.mixed_cases.isEmpty()) {
            return null;
        }
        MixedCase mixedCase = cases.mixed_cases.get(0);
        prepare(mixedCase);
        return mixedCase;
    }

    /** A club box: its prices in the box's currency, its total and rating, its wines stored. */
    public static void applyCosts(MixedCaseWithCosts preview) {
        if (preview == null) {
            return;
        }
        if (preview.contents != null && preview.currencyCode != null) {
            for (MixedContent content : preview.contents) {
                if (content.item != null && content.item.price != null && content.item.price.currency == null) {
                    content.item.price.currency = preview.currencyCode;
                }
            }
        }
        prepare(preview);
    }

    /** Works out a missing total and average rating and stores the case's wines. */
    public static void prepare(MixedCase mixedCase) {
        if (mixedCase == null || mixedCase.contents == null) {
            return;
        }
        float total = 0f;
        float ratings = 0f;
        int rated = 0;
        for (MixedContent content : mixedCase.contents) {
            if (content.item == null) {
                continue;
            }
            if (content.item.price != null) {
                total += content.item.price.amount * content.quantity;
            }
            if (content.item.vintage != null) {
                VintageHelper.saveVintage(content.item.vintage, true);
                Float average = content.item.vintage.wine != null && content.item.vintage.wine.statistics != null
                        ? content.item.vintage.wine.statistics.getRatings_average() : null;
                if (average != null && average > 0) {
                    ratings += average;
                    rated++;
                }
            }
        }
        if (mixedCase.totalPrice <= 0f) {
            mixedCase.totalPrice = total;
        }
        if (mixedCase.averageRating <= 0f && rated > 0) {
            mixedCase.averageRating = ratings / rated;
        }
    }

    /** Shows the cart's shipping line in the upsell footer. */
    public static void bind(CartBackend cart, CartFooterPresenter footer) {
        if (footer != null) {
            footer.update(cart);
        }
    }
}
