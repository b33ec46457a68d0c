/*
 * Static helpers that format dates, lists, colours and numbers as text.
 */
package app.util2;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class StringUtils {

    public static String getISO8601Date(Date date) {
        TimeZone tz = TimeZone.getTimeZone("UTC");
        // A formatter is built per call because SimpleDateFormat instances are not thread-safe.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US); // Quoted "Z" to indicate UTC, no timezone offset
        df.setTimeZone(tz);
        return df.format(date);
    }

    private static void removeNulls(List sellingSites) {
        sellingSites.removeAll(Collections.singleton(null));
    }

    public static String joinWithoutNulls(List sellingSites) {

        // removeAll changes the caller's list; if that list throws, for instance because it is
        // fixed-size or unmodifiable, a copy is cleaned and joined instead.
        try {
            removeNulls(sellingSites);
        } catch (Exception e) {
            List copy = new LinkedList(sellingSites);
            removeNulls(copy);
            sellingSites = copy;
        }
        return TextUtils.join(",", sellingSites);
    }

    public static String getHexString(Context context, int colorRes) {
        // getColor returns ARGB, and substring(2) drops the two alpha digits, e.g. 0xFF336699
        // gives #336699.
        return "#" + Integer.toHexString(androidx.core.content.ContextCompat.getColor(context, colorRes)).substring(2);
    }


    public static boolean isContainsLetter(final CharSequence inputStr) {
        char[] letters = inputStr.toString().toCharArray();
        for (char letter : letters) {
            if (Character.isLetter(letter)) {
                return true;
            }
        }
        return false;
    }

    public static String getOrdinalSuffix(final int day) {
        int j = (int) (day % 10L);
        int k = (int) (day % 100L);

        // A tens digit of 1 (11-19, 111-119) always takes th; e.g. 12 gives 12th but 22 gives
        // 22nd.
        if (k / 10 == 1) {
            return day + "th";
        }

        if (j == 1) {
            return day + "st";
        } else if (j == 2) {
            return day + "nd";
        } else if (j == 3) {
            return day + "rd";
        } else {
            return day + "th";
        }
    }
}
