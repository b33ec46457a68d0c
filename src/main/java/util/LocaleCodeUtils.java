package util;

import java.util.Locale;

/**
 * Normalizes stored locale codes: "pt-br", "PT_br " and "pt_BR" all give "pt_BR", "EN" gives
 * "en", an empty or missing code gives "".
 */
public final class LocaleCodeUtils {
    private LocaleCodeUtils() {
    }

    public static String fixMalformedLocaleCode(String code) {
        if (code == null) {
            return "";
        }
        String[] parts = code.trim().replace('-', '_').split("_");
        if (parts.length == 0 || parts[0].isEmpty()) {
            return "";
        }
        String language = parts[0].toLowerCase(Locale.US);
        if (parts.length < 2 || parts[1].isEmpty()) {
            return language;
        }
        return language + "_" + parts[1].toUpperCase(Locale.US);
    }
}
