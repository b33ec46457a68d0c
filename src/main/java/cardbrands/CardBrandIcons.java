package cardbrands;

import com.stripe.android.model.CardBrand;

import soltator.web.app.R;

/** The icon shown next to a card number for its network. */
public final class CardBrandIcons {

    private CardBrandIcons() {
    }

    public static int getIcon(CardBrand brand) {
        return brand == null || brand == CardBrand.Unknown ? R.drawable.ic_card_unknown : R.drawable.ic_card_brand;
    }
}
