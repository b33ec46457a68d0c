/*
 * Builds one checkable chip per wine type and copies values between the widgets and a
 * WineExplorerSearch in both directions. The constructor finds the widgets and adds the chips,
 * each tagged with its WineType. show writes a search into the widgets, and read writes the
 * widgets back into a search. read fills an empty or unreadable price from the range in
 * PriceRangeStore. Both methods cast every child of the chip group to Chip, so any other child
 * view there would throw a ClassCastException.
 */
package com.soltator.wineexplorer;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.restmanager.vivinomodels.PriceRange;

import java.util.ArrayList;

import app.prices.PriceRangeStore;
import soltator.web.app.R;

/**
 * The filter form of the wine explorer (wine_explorer_filters): wine types, price range and
 * minimum rating, read into and shown from a WineExplorerSearch.
 */
public class WineExplorerFilterForm {
    /**
     * TYPES and TYPE_NAMES are parallel arrays: the chip for TYPES[i] is labelled TYPE_NAMES[i].
     * Both must keep the same order, and TYPE_NAMES must be at least as long, or the constructor
     * throws.
     */
    public static final WineType[] TYPES = {WineType.RED, WineType.WHITE, WineType.SPARKLING, WineType.ROSE,
            WineType.DESSERT, WineType.FORTIFIED};
    public static final int[] TYPE_NAMES = {R.string.wine_type_red, R.string.wine_type_white, R.string.wine_type_sparkling,
            R.string.wine_type_rose, R.string.wine_type_dessert, R.string.wine_type_fortified};

    public final ChipGroup typeChips;
    public final EditText priceMin;
    public final EditText priceMax;
    public final RatingBar minRating;

    public WineExplorerFilterForm(View root) {
        typeChips = root.findViewById(R.id.wine_type_chips);
        priceMin = root.findViewById(R.id.price_min);
        priceMax = root.findViewById(R.id.price_max);
        minRating = root.findViewById(R.id.min_rating);
        for (int i = 0; i < TYPES.length; i++) {
            Chip chip = new Chip(root.getContext());
            chip.setText(TYPE_NAMES[i]);
            chip.setCheckable(true);
            // The tag is the only link from a chip to its type: show matches it with contains, and
            // read casts it back to WineType.
            chip.setTag(TYPES[i]);
            typeChips.addView(chip);
        }
    }

    /** Shows a search in the form. */
    public void show(WineExplorerSearch search) {
        for (int i = 0; i < typeChips.getChildCount(); i++) {
            Chip chip = (Chip) typeChips.getChildAt(i);
            // A null type list leaves every chip unchecked, the same as an empty list.
            chip.setChecked(search.getWine_types() != null && search.getWine_types().contains(chip.getTag()));
        }
        // A missing price leaves the field empty, so a later read substitutes the default. A price
        // of 25.0 shows as "25" and 25.5 as "25.5".
        priceMin.setText(search.getPrice_range_minimum() != null ? format(search.getPrice_range_minimum()) : "");
        priceMax.setText(search.getPrice_range_maximum() != null ? format(search.getPrice_range_maximum()) : "");
        // A missing rating shows as zero stars, which read turns back into null.
        minRating.setRating(search.getAverage_rating() != null ? search.getAverage_rating() : 0f);
    }

    /**
     * Reads the form into the search. An empty price falls back to the market's default range
     * (0 and 1000 without one); a rating of 0 means any.
     */
    public void read(WineExplorerSearch search) {
        ArrayList<WineType> types = new ArrayList<>();
        for (int i = 0; i < typeChips.getChildCount(); i++) {
            Chip chip = (Chip) typeChips.getChildAt(i);
            if (chip.isChecked()) {
                types.add((WineType) chip.getTag());
            }
        }
        // With no chip checked, the search gets null rather than an empty list, matching what show
        // treats as no type filter.
        search.setWine_types(types.isEmpty() ? null : types);
        PriceRange range = PriceRangeStore.getPriceRange();
        // Without a stored range, or one without defaults, the bounds are 0 and 1000. Because of
        // these fallbacks, read always sets both prices to a number and never to null.
        float defaultMin = range != null && range.defaults != null ? range.defaults.minimum : 0f;
        float defaultMax = range != null && range.defaults != null ? range.defaults.maximum : 1000f;
        search.setPrice_range_minimum(parse(priceMin, defaultMin));
        search.setPrice_range_maximum(parse(priceMax, defaultMax));
        // The search's currency changes only when the stored range names one; otherwise it keeps
        // its earlier value.
        if (range != null && range.currency != null) {
            search.setCurrency(range.currency.getCurrencyCode());
        }
        search.setAverage_rating(minRating.getRating() > 0 ? minRating.getRating() : null);
    }

    private static float parse(EditText field, float fallback) {
        String text = field.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return fallback;
        }
        try {
            // Commas become dots, so "12,5" reads as 12.5, while text such as "abc" throws and
            // gets the fallback.
            return Float.parseFloat(text.replace(',', '.'));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String format(float value) {
        // A value equal to its rounded self is whole and printed without a fraction, e.g. 40.0 ->
        // "40".
        return value == Math.rint(value) ? String.valueOf((int) value) : String.valueOf(value);
    }
}
