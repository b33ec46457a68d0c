package app.compare;

import com.soltator.jsonModels.Card;

import java.util.Comparator;

/** Orders a banner's wine cards: cards with a deal first, then cards with a wine, then the rest. */
public final class CardOrderComparator implements Comparator<Card> {
    public static final CardOrderComparator INSTANCE = new CardOrderComparator();

    private CardOrderComparator() {
    }

    @Override
    public int compare(Card a, Card b) {
        return Integer.compare(rank(a), rank(b));
    }

    private static int rank(Card card) {
        if (card.metadata != null && card.metadata.checkout_price != null && card.metadata.checkout_price.deal != null) {
            return 0;
        }
        return card.vintage != null || card.user_vintage != null ? 1 : 2;
    }
}
