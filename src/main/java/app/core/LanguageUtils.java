/*
 * Helpers for the device language. getCurrentLanguage reads the language code of the system locale
 * and passes it through AppUtils.toFullLocale. getLanguageName normalises a locale key, looks it
 * up in the languageResIds table and returns the localised display name, with English as the
 * fallback when the key is unknown.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import app.util.AppUtils;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import soltator.web.app.R;

public class LanguageUtils {
    public static final List<String> regionCodes = Arrays.asList("us", "lr", "uk", "gb");
    public static final List<String> problematicDevices = Arrays.asList("GT-S5360", "GT-S6802", "GT-S5830C", "GT-S5830I", "DROID2", "GLOBAL", "XT557", "Desire HD", "GT-I9000", "ADR6350", "Mi-One Plus", "SGH-T989", "GT-I9001", "GT-S5570", "XT621", "GT-S6102B", "GT-S6102");
    public static final String TAG = LanguageUtils.class.getName();
    /**
     * Insertion-ordered map whose keys are either a bare language code or language_COUNTRY, and
     * whose values are string resources for the display names.
     */
    public static final Map<String, Integer> languageResIds = new LinkedHashMap<String, Integer>();

    static {
        languageResIds.put("en", R.string.language_english);
        languageResIds.put("fr_FR", R.string.language_french);
        languageResIds.put("de_DE", R.string.language_german);
        languageResIds.put("it_IT", R.string.language_italian);
        languageResIds.put("pt_BR", R.string.language_portuguese);
        languageResIds.put("es", R.string.language_spanish);
        languageResIds.put("ca_ES", R.string.language_catalan);
        languageResIds.put("tr", R.string.language_turkish);
        languageResIds.put("ro_RO", R.string.language_romanian);
        languageResIds.put("da_DK", R.string.language_danish);
        languageResIds.put("ja", R.string.language_japanese);
        languageResIds.put("nl_NL", R.string.language_dutch);
        languageResIds.put("zh_CN", R.string.language_chinese);
        languageResIds.put("zh_HK", R.string.language_chinese_hk);
        languageResIds.put("ru_RU", R.string.language_russian);
        languageResIds.put("sv_SE", R.string.language_swedish);
        languageResIds.put("pl", R.string.language_polish);
    }

    public static String getCurrentLanguage() {
        String currentLanguage;
        try {
            // Reads the system configuration rather than the app's resources, so the result
            // follows the device language setting.
            Locale defaultLocale = androidx.core.os.ConfigurationCompat.getLocales(Resources.getSystem().getConfiguration()).get(0);
            // Falls back to the JVM default locale when the locale list is empty or the first
            // locale has no language code.
            if (defaultLocale == null || TextUtils.isEmpty(defaultLocale.getLanguage())) {
                defaultLocale = Locale.getDefault();
            }
            // Only the language part is passed on, so any region such as the BR in pt_BR is
            // dropped before the conversion.
            currentLanguage = AppUtils.toFullLocale(defaultLocale.getLanguage());
        } catch (Exception e) {
            Log.e(TAG, "E : " + e);
            // Any exception also falls back to the default locale's language.
            currentLanguage = AppUtils.toFullLocale(Locale.getDefault().getLanguage());
        }
        return currentLanguage;
    }

    public static String getLanguageName(Context context, String str) {
        // str must not be null. A key such as fr_fr becomes fr_FR so that it matches the map keys;
        // only the first two parts survive, so a_b_c becomes a_B.
        if (str.contains("_")) {
            String[] split = str.split("_");
            str = split[0] + "_" + split[1].toUpperCase();
        }
        // Keys missing from the table, such as de (only de_DE is listed) or zh_TW, return the
        // English name.
        if (languageResIds.containsKey(str)) {
            return context.getString(((Integer) ((LinkedHashMap) languageResIds).get(str)).intValue());
        }
        return context.getString(R.string.language_english);
    }
}
