/*
 * Orders Vintage objects by when the user wishlisted them, looking up each vintage's UserVintage
 * by id in the given map.
 */
package app.ui.lists;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.Comparator;
import java.util.Map;

public final class WishlistDateComparator implements Comparator {
    public final Map userVintages;

    // Descending by wishlist date
    @Override
    public final int compare(Object first, Object second) {
        // Comparing second to first reverses the order: if first was wishlisted earlier, the
        // result is positive and first sorts after second. Every compared vintage needs a map
        // entry with a date.
        return ((UserVintage)this.userVintages.get(((Vintage)second).getId())).getWishlisted_at().compareTo(((UserVintage)this.userVintages.get(((Vintage)first).getId())).getWishlisted_at());
    }

    public WishlistDateComparator(Map userVintages) {
        this.userVintages = userVintages;
    }
}
