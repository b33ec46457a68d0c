/*
 * Builds one line for a wine from its type, region and country, joined by " · " in that order,
 * skipping any part that is null or empty; with nothing set the view gets an empty string.
 */
package helpers;

import android.text.TextUtils;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.WineType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import format.WineTypeFormatter;

/**
 * Texts of a mixed case's wine (MixedCaseFragment): its type, region and country on one line,
 * e.g. "Red wine · Bordeaux · France"; missing parts are left out.
 */
public final class MixedCaseBinder {
    private MixedCaseBinder() {
    }

    public static void bind(TextView view, String countryCode, String regionName, WineType type) {
        List<String> parts = new ArrayList<>();
        if (type != null) {
            String typeName = WineTypeFormatter.format(type, view.getContext());
            if (!TextUtils.isEmpty(typeName)) {
                parts.add(typeName);
            }
        }
        if (!TextUtils.isEmpty(regionName)) {
            parts.add(regionName);
        }
        if (!TextUtils.isEmpty(countryCode)) {
            // Country names come out in the app's locale when set, else the device's; e.g. code
            // "fr" shows as "France" under an English locale, and an empty display name falls back
            // to the code upper-cased.
            Locale locale = CoreApplication.locale != null ? CoreApplication.locale : Locale.getDefault();
            String country = new Locale("", countryCode).getDisplayCountry(locale);
            parts.add(TextUtils.isEmpty(country) ? countryCode.toUpperCase(Locale.ROOT) : country);
        }
        view.setText(TextUtils.join(" · ", parts));
    }
}
