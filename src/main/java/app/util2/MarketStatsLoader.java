package app.util2;

import com.soltator.CoreApplication;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;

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
                    .addListenerForSingleValueEvent(new ValueEventListener() {

                        @Override
                        public void onCancelled(DatabaseError databaseError) {
                            // Errors reach the listener as null, not as an empty list.
                            listener.onLoaded(null);
                        }

                        @Override
                        public void onDataChange(DataSnapshot snapshot) {
                            ArrayList<Long> merchantIds = EngagementCardRepository.getInstance().getTyped(snapshot, new GenericTypeIndicator<ArrayList<Long>>() {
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
