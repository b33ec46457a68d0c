/*
 * Super card for the top wine in the user's area; it titles itself with the saved state or
 * country.
 */
package app.market.band;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.marketsection.R;

import java.util.Locale;

import bands.BandType;
import nq.MarketContext;

public class NumberOneWineSuperCard extends BaseSuperCard {
    public NumberOneWineSuperCard(MarketContext context, FragmentActivity activity) {
        super(context, activity);
    }

    @Override
    public BandType getBandType() {
        return BandType.SUPER_CARD_NUMBER_ONE_WINE;
    }

    @Override
    public String getSubtitle() {
        return activity.getString(R.string.supercard_headline_number_one_wine);
    }

    @Override
    public String getTitle() {
        // An empty default country code means no country is saved.
        String countryCode = CoreApplication.instance.getPreferences().getString("pref_key_country", "");

        // US users get a state name from pref_key_state. Others get the country's display name in
        // the app language; for example, language "de" and country "fr" give "Frankreich", and an
        // empty code gives "".
        if ("us".equals(countryCode)) {
            String stateCode = CoreApplication.instance.getPreferences().getString("pref_key_state", "");
            return Address.getStateName(stateCode, activity.getResources());
        } else {
            return new Locale(CoreApplication.locale.getLanguage(), countryCode).getDisplayCountry();
        }
    }
}
