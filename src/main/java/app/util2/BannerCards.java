/*
 * Helpers that pick a banner's lead card and turn that card's vintage into a local Vintage entity
 * through VintageConverter and the shared DAO session.
 */
package app.util2;

import app.compare.CardOrderComparator;
import converters.VintageConverter;
import database.DaoProvider;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.Card;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.Collections;
import java.util.List;

public class BannerCards {

    /**
     * Sorts the banner's own list in place with CardOrderComparator, so the banner's card order is
     * changed; returns null for a null or empty list.
     */
    public static Card firstCard(final Banner b) {
        final List<Card> cards = b.getCards();
        if (cards == null || cards.isEmpty()) return null;
        Collections.sort(cards, CardOrderComparator.INSTANCE);
        return cards.get(0);
    }

    public static Vintage vintageOf(final Card c) {
        // Prefers the user vintage's vintage; a card whose user_vintage exists but has a null
        // vintage returns null even if c.vintage is set.
        final VintageBackend vintage = c.user_vintage != null ? c.user_vintage.vintage : c.vintage;
        if (vintage == null) {
            return null;
        }
        return (Vintage) VintageConverter.convert(vintage, DaoProvider.getDaoSession());
    }
}
