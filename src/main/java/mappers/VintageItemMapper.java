/*
 * Converts stored vintages into VintageItem rows in input order, reading names, headings and the
 * image through VintageHelper and joining region and country into one place line.
 */
package mappers;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;

import app.util2.VintageHelper;
import items.VintageItem;

/**
 * Turns stored vintages into list rows.
 */
public final class VintageItemMapper {

    private VintageItemMapper() {
    }

    public static List<VintageItem> toItems(List<Vintage> vintages) {
        List<VintageItem> items = new ArrayList<>();
        if (vintages == null) {
            return items;
        }
        for (Vintage vintage : vintages) {
            // Null entries and entries without an id produce no row, so the result can be shorter
            // than the input.
            if (vintage == null || vintage.getId() == null) {
                continue;
            }
            String region = VintageHelper.getRegionName(vintage);
            String country = VintageHelper.getCountryName(vintage);
            // Example: region "Napa Valley" and country "United States" give "Napa Valley, United
            // States"; an empty region gives the country alone, and an empty country leaves the
            // region.
            if (region == null || region.isEmpty()) {
                region = country;
            } else if (country != null && !country.isEmpty()) {
                region = region + ", " + country;
            }
            items.add(new VintageItem(vintage.getId(), vintage.getWine_id(), VintageHelper.getHeading(vintage),
                    VintageHelper.getSubHeading(vintage), region, VintageHelper.getImageUri(vintage)));
        }
        return items;
    }
}
