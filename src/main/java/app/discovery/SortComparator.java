/*
 * Compares items in one of three ways chosen by the type code, casting the source object to match.
 * Type 0 orders activities by where their ids sit in an id list. Type 1 orders vintages by
 * ascending score from a score map, with missing scores last. Any other type orders vintages by
 * descending score from a BandOrder's vintageScores.
 */
package app.discovery;

import app.market.band.BandOrder;
import app.util2.ScoreUtils;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Map;

public final class SortComparator implements Comparator {
    public final int type;
    public final Object source;

    public SortComparator(Object obj, int i) {
        this.type = i;
        this.source = obj;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                ArrayList arrayList = (ArrayList) this.source;
                // indexOf returns -1 for an id that is not in the list, so such activities sort
                // ahead of listed ones. For example, the list [5, 2] puts 5 before 2, and an
                // unlisted 9 before both.
                return Integer.compare(arrayList.indexOf(((Activity) obj).getId()), arrayList.indexOf(((Activity) obj2).getId()));
            case 1:
                Map map = (Map) this.source;
                Float d = ScoreUtils.getScore(((Vintage) obj).getId(), map);
                Float d2 = ScoreUtils.getScore(((Vintage) obj2).getId(), map);
                if (d == null && d2 == null) {
                    return 0;
                }
                if (d == null) {
                    return 1;
                }
                if (d2 == null) {
                    return -1;
                }
                return Float.compare(d.floatValue(), d2.floatValue());
            default:
                BandOrder bandOrder = (BandOrder) this.source;
                // The arguments are swapped, obj2 compared first, which makes this order
                // descending.
                return ((Comparable) bandOrder.vintageScores.get(Long.valueOf(((Vintage) obj2).getId()))).compareTo(bandOrder.vintageScores.get(Long.valueOf(((Vintage) obj).getId())));
        }
    }
}
