package app.tasteprofile;

import com.soltator.databasemanager.othermodels.WineType;

import soltator.web.app.R;

/**
 * The wine styles the taste-profile questionnaire asks about: their analytics label, wine type
 * and display name.
 */
public enum PreferredStyleOption {
    RED("Red", WineType.RED, R.string.localized_red),
    WHITE("White", WineType.WHITE, R.string.localized_white),
    SPARKLING("Sparkling", WineType.SPARKLING, R.string.localized_sparkling);

    public final String label;
    public final WineType wineType;
    public final int nameResId;

    PreferredStyleOption(String label, WineType wineType, int nameResId) {
        this.label = label;
        this.wineType = wineType;
        this.nameResId = nameResId;
    }
}
