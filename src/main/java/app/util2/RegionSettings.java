package app.util2;

import analytics.Analytics;

/**
 * Keeps the analytics user properties "country" and "state" in step with the region the user
 * chose in the settings (pref_key_country / pref_key_state); a null value clears the property.
 */
public final class RegionSettings {
    private static final RegionSettings INSTANCE = new RegionSettings();

    public String country;
    public String state;

    public static RegionSettings getInstance() {
        return INSTANCE;
    }

    public synchronized void setCountry(String country) {
        this.country = country;
        Analytics.getInstance().setUserProperty("country", country);
    }

    public synchronized void setState(String state) {
        this.state = state;
        Analytics.getInstance().setUserProperty("state", state);
    }
}
