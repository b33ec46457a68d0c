package enums;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Countries by ordinal: a country code's position among the ISO 3166 codes (Locale's list), and
 * the check of an ordinal against an expected one.
 */
public final class Ordinals {
    private static final List<String> COUNTRIES = Arrays.asList(Locale.getISOCountries());

    private Ordinals() {
    }

    /** The ordinal of a two-letter country code, -1 when unknown. */
    public static int ordinalOf(String countryCode) {
        return countryCode == null ? -1 : COUNTRIES.indexOf(countryCode.toUpperCase(Locale.US));
    }

    public static boolean matches(int expected, int ordinal) {
        return expected == ordinal;
    }
}
