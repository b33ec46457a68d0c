package helpers;

import java.util.List;

import bands.BandType;
import com.soltator.databasemanager.vivinomodels.SmartOrder;
import com.soltator.databasemanager.vivinomodels.SmartOrderDao;
import database.DaoProvider;

/**
 * Smart-order scores of the market's bands: the weight stored for a band type (SmartOrder rows,
 * raised when the user interacts with the band, lowered weekly by the market adapter). Used as
 * the "smart_order_score" of analytics events.
 */
public final class SmartOrderScores {

    private SmartOrderScores() {
    }

    /** The stored weight of this band type, or null if the band has no smart-order row. */
    public static Float getScore(BandType type) {
        if (type == null) {
            return null;
        }
        List<SmartOrder> rows = DaoProvider.getSmartOrderDao().queryBuilder()
                .where(SmartOrderDao.Properties.Type.eq(type.name()))
                .limit(1)
                .list();
        if (rows == null || rows.isEmpty() || rows.get(0).getWeight() == null) {
            return null;
        }
        return rows.get(0).getWeight().floatValue();
    }
}
