/*
 * Bundles four descending comparators into one class and picks the comparison by kind: integers,
 * flavor keyword counts, cart updated_at values and user adventure updatedAt values. Each
 * comparison reverses the natural order by comparing b to a, so larger or later values sort first.
 * Only the adventure comparison handles nulls, placing adventures without a timestamp after those
 * that have one. The other three throw on null elements or null fields.
 */
package app.listeners;

import com.soltator.activities.FilterSelectActivity;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Random;

import adventures.AdventureRepository;
import app.util2.ActionCallbacks;
import app.util2.AdventureRules;

/**
 * {@link Comparator} whose comparison is selected by the {@code kind} constant.
 */
public final class SortComparators implements Comparator {
    /**
     * Values 0 to 2 select the first three comparisons; any other value, such as 3, uses the
     * adventure comparison.
     */
    public final int kind;

    public SortComparators(int kind) {
        this.kind = kind;
    }

    /** Descending integer order. */
    public static final SortComparators INTEGER_DESC = new SortComparators(0);
    /** Descending ordering of flavor keywords by their count. */
    public static final SortComparators FLAVOR_COUNT = new SortComparators(1);
    /** Descending ordering of carts by their update timestamp. */
    public static final SortComparators CART_UPDATED = new SortComparators(2);
    /** Descending ordering of user adventures by their update timestamp. */
    public static final SortComparators ADVENTURE_UPDATED = new SortComparators(3);

    @Override
    public int compare(Object a, Object b) {
        int result;
        switch (kind) {
            case 0: {
                Integer priceRange = (Integer) a;
                Integer priceRange2 = (Integer) b;
                Random random = FilterSelectActivity.RANDOM;
                // The arguments are swapped for descending order; e.g. compare(5, 3) gives a
                // negative result, so 5 sorts before 3.
                result = Integer.compare(priceRange2, priceRange);
                break;
            }
            case 1: {
                FlavorKeywordAndGroup keywordAndGroup = (FlavorKeywordAndGroup) a;
                FlavorKeywordAndGroup keywordAndGroup2 = (FlavorKeywordAndGroup) b;
                // Same swap on counts: a keyword with count 12 sorts before one with count 4.
                result = Integer.compare(keywordAndGroup2.flavorKeyword.count, keywordAndGroup.flavorKeyword.count);
                break;
            }
            case 2: {
                CartBackend cartBackend = (CartBackend) a;
                CartBackend cartBackend2 = (CartBackend) b;
                ArrayList<CartBackend> arrayList = ActionCallbacks.carts;
                // Both carts need a non-null updated_at; the reversed compareTo puts the greater
                // value first.
                result = cartBackend2.updated_at.compareTo(cartBackend.updated_at);
                break;
            }
            default: {
                UserAdventure userAdventure = (UserAdventure) a;
                UserAdventure userAdventure2 = (UserAdventure) b;
                AdventureRules adventureRules = AdventureRepository.rules;
                // Two missing timestamps compare as equal, which keeps the ordering consistent for
                // sorting.
                if ((userAdventure == null || userAdventure.updatedAt == null) && (userAdventure2 == null || userAdventure2.updatedAt == null)) {
                    result = 0;
                } else if (userAdventure2 == null || userAdventure2.updatedAt == null) {
                    // Only b lacks a timestamp, so a sorts first; an adventure with no timestamp
                    // always goes after one that has a timestamp.
                    result = -1;
                } else if (userAdventure == null || userAdventure.updatedAt == null) {
                    result = 1;
                } else {
                    // When both timestamps are present, the later updatedAt sorts first.
                    result = userAdventure2.updatedAt.compareTo(userAdventure.updatedAt);
                }
                break;
            }
        }
        return result;
    }
}
