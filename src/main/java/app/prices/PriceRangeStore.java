package app.prices;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.PriceRange;

/**
 * The user's price range, kept as JSON in the app preferences ("PREF_KEY_USER_PRICE_RANGE"):
 * the default range of the user's currency and the range the user chose.
 */
public final class PriceRangeStore {
    public static final String KEY = "PREF_KEY_USER_PRICE_RANGE";

    private PriceRangeStore() {
    }

    /** The stored price range; null when none is stored (or it can't be read). */
    public static PriceRange getPriceRange() {
        String json = CoreApplication.instance.getPreferences().getString(KEY, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, PriceRange.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
