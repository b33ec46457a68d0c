/*
 * Maps each WineType value to its localized string resource through a switch, and falls back to
 * the unknown label.
 */
package format;

import android.content.Context;

import com.soltator.database.R;
import com.soltator.databasemanager.othermodels.WineType;

/**
 * The localized name of a wine type ("Red", "Rosé"...).
 */
public final class WineTypeFormatter {

    private WineTypeFormatter() {
    }

    public static String format(WineType wineType, Context context) {
        // A null type is answered before the switch, because switching on a null enum throws
        // NullPointerException.
        if (wineType == null) {
            return context.getString(R.string.localized_unknown);
        }
        switch (wineType) {
            case RED:
                return context.getString(R.string.localized_red);
            case WHITE:
                return context.getString(R.string.localized_white);
            case SPARKLING:
                return context.getString(R.string.localized_sparkling);
            case ROSE:
                return context.getString(R.string.localized_rose);
            case DESSERT:
                return context.getString(R.string.localized_dessert);
            case FORTIFIED:
                return context.getString(R.string.localized_fortified);
            // Any other WineType value also gets the unknown label.
            default:
                return context.getString(R.string.localized_unknown);
        }
    }
}
