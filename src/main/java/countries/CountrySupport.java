/*
 * Answers whether a country code appears in the comma-separated shop_markets flag value, trimming
 * each entry and comparing without case.
 */
package countries;

import app.util2.EngagementCardRepository;
import app.util2.FeatureFlag;

/** Whether the app's shop delivers to a country (the remote list of shop markets). */
public final class CountrySupport {

    public enum Status {
        COUNTRY_SUPPORTED,
        COUNTRY_NOT_SUPPORTED
    }

    private CountrySupport() {
    }

    public static Status of(String countryCode) {
        // A null code is never supported and the flag is not read.
        if (countryCode == null) {
            return Status.COUNTRY_NOT_SUPPORTED;
        }
        String markets = EngagementCardRepository.getInstance().getString(FeatureFlag.shop_markets);
        // A missing flag value skips the loop and gives COUNTRY_NOT_SUPPORTED; with "SE, dk", the
        // entry " dk" trims to "dk" and matches "DK".
        if (markets != null) {
            for (String market : markets.split(",")) {
                if (market.trim().equalsIgnoreCase(countryCode)) {
                    return Status.COUNTRY_SUPPORTED;
                }
            }
        }
        return Status.COUNTRY_NOT_SUPPORTED;
    }
}
