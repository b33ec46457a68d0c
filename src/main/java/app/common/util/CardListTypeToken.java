/*
 * Captures the parameterized type List<Card> in a Gson TypeToken, so the full generic type is
 * available to Gson when reading card lists.
 */
package app.common.util;

import com.google.gson.reflect.TypeToken;
import com.soltator.gsonserializers.BannerAdapter;
import com.soltator.jsonModels.Card;

import java.util.List;

public class CardListTypeToken extends TypeToken<List<Card>> {
    public CardListTypeToken(BannerAdapter bannerAdapter) {
    }
}
