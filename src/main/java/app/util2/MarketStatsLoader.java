package app.util2;

import com.soltator.CoreApplication;

import qa.o_2;
import qa.a_2;
import qa.h_2;
import d1.d_2;

import java.util.ArrayList;
import java.util.List;

public class MarketStatsLoader {

    /**
     * Fetches merchant Ids available in the current country from the market stats.
     * If the current country is unknown no Ids will be fetched
     *
     * @param listener OnMerchantsLoaded callback, invoked with the Ids, or with null when loading fails.
     */
    public static void fetchMerchantsForCountry(final OnMerchantsLoaded listener) {
        final String country_code = CoreApplication.instance
                .getPreferences().getString("pref_key_country", null);

        // With no stored country the listener is never called, so callers must not wait for it.
        if (country_code != null) {
            // A country code of "SE" reads "market_stats/SE/offers_merchants".
            EngagementCardRepository.getInstance()
                    .getDatabaseReference("market_stats/" + country_code + "/offers_merchants")
                    .a(new o_2() {

                        @Override
                        public void a(a_2 databaseError) {
                            // Errors reach the listener as null, not as an empty list.
                            listener.onLoaded(null);
                        }

                        @Override
                        public void b(d_2 snapshot) {
                            ArrayList<Long> merchantIds = EngagementCardRepository.getInstance().getTyped(snapshot, new h_2<ArrayList<Long>>() {
                            });
                            listener.onLoaded(merchantIds);
                        }
                    });
        }
    }

    public interface OnMerchantsLoaded {
        void onLoaded(List<Long> merchantIds);
    }
}
