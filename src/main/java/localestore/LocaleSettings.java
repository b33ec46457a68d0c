package localestore;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

/**
 * Stores the app's chosen locale and whether the app follows the system locale instead, in a
 * preference file of its own.
 */
public class LocaleSettings {
    private static final String PREFERENCES_NAME = "locale_preference";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_COUNTRY = "country";
    private static final String KEY_VARIANT = "variant";
    private static final String KEY_FOLLOW_SYSTEM = "follow_system_locale";

    private final SharedPreferences preferences;
    private final Locale defaultLocale;

    public LocaleSettings(Context context, Locale defaultLocale) {
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        this.defaultLocale = defaultLocale;
    }

    /** The stored locale, or the default one while none is stored. */
    public Locale getLocale() {
        String language = preferences.getString(KEY_LANGUAGE, null);
        if (language == null) {
            return defaultLocale;
        }
        return new Locale(language, preferences.getString(KEY_COUNTRY, ""), preferences.getString(KEY_VARIANT, ""));
    }

    public void setLocale(Locale locale) {
        preferences.edit()
                .putString(KEY_LANGUAGE, locale.getLanguage())
                .putString(KEY_COUNTRY, locale.getCountry())
                .putString(KEY_VARIANT, locale.getVariant())
                .apply();
    }

    /** True while the app follows the system locale rather than a chosen one. */
    public boolean hasStoredLocale() {
        return preferences.getBoolean(KEY_FOLLOW_SYSTEM, false);
    }

    public void setStoredLocale(boolean followSystem) {
        preferences.edit().putBoolean(KEY_FOLLOW_SYSTEM, followSystem).apply();
    }
}
