package app.common;

import com.soltator.databasemanager.vivinomodels.MarketSettings;

import java.util.List;

import app.util2.CountryUtils;
import database.DaoProvider;

/**
 * What the shop offers in the user's market: a stored settings row when there is one, else the
 * remote configuration (checkout in the markets listed in shop_markets).
 */
public final class MarketSettingsHelper {
    private MarketSettingsHelper() {
    }

    public static MarketSettings getSettings() {
        List<MarketSettings> stored = DaoProvider.getMarketSettingsDao().queryBuilder().limit(1).list();
        if (!stored.isEmpty()) {
            return stored.get(0);
        }
        return new MarketSettings(null, CountryUtils.isInShopMarkets(), false);
    }
}
