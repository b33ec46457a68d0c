/*
 * Builds a market band that suggests restocking one wine style the user has nearly run out of.
 * loadItems runs one raw SQL query over the local cellar tables and reads at most one row. It
 * stores the style name and current bottle count in fields, then hands the style id to
 * respondWithItems. getSubtitle reads those same fields, so it only shows meaningful text after a
 * successful loadItems.
 */
package app.market.band;

import android.database.Cursor;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserCellarDao;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.WineDao;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.marketsection.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.callbacks.ResultCallback;
import bands.BandType;
import app.util2.ScreenSource;
import nq.MarketContext;
import database.DaoProvider;
import analytics.Analytics;

public class CellarBand extends BaseMarketBand {
    /**
     * Summed current cellar count of the chosen style, set by loadItems; the query keeps it at 0
     * to 2, and 0 selects the "out" subtitle. It keeps its old value when no style matches.
     */
    public int cellarCount;

    public CellarBand(MarketContext context, FragmentActivity activity) {
        super(context, activity, Analytics.AnalyticsEvent.MARKET_ACTION_BAND);
    }

    @Override
    public BandType getBandType() {
        return BandType.CELLAR;
    }

    /**
     * The CURRENT subquery gives this user's cellar count per vintage, and HISTORY sums 'add' and
     * 'consume' entries per vintage from USER_CELLAR. Both are rolled up per wine style. Example:
     * a style with 2 bottles now and 5 added passes, one with 3 now is dropped, and among passing
     * styles the one with the latest cellar entry wins.
     */
    @Override
    public void loadItems(final ResultCallback callback) throws IOException {
        // Picks the most recently updated wine style of which the user has added more than three bottles
        // but currently holds at most two.
        String baseQuery = "SELECT WS." + WineStyleDao.Properties.Id.columnName + ", WS."
                + WineStyleDao.Properties.Name.columnName + ", SUM(CURRENT.CELLAR_COUNT) current_cellar_count, "
                + "SUM(HISTORY.added), MAX(HISTORY.LAST_UPDATED_AT) FROM VINTAGE V "
                + "JOIN(     SELECT V." + VintageDao.Properties.Id.columnName + ", UV." + UserVintageDao.Properties.Cellar_count.columnName + "    "
                + "FROM USER_VINTAGE UV     JOIN VINTAGE V ON V." + VintageDao.Properties.Id.columnName + " = " + "UV." + UserVintageDao.Properties.Vintage_id.columnName + "    "
                + "WHERE UV." + UserVintageDao.Properties.User_id.columnName + " = " + CoreApplication.getAppUserId() + "    "
                + "GROUP BY V." + VintageDao.Properties.Id.columnName + ")  AS CURRENT ON V." + VintageDao.Properties.Id.columnName + " = CURRENT.ID "
                + "LEFT JOIN(    SELECT V." + VintageDao.Properties.Id.columnName + ", "
                + "SUM(CASE WHEN CH." + UserCellarDao.Properties.Type.columnName + " = 'add' THEN count ELSE 0 END) added, "
                + "SUM(CASE WHEN CH." + UserCellarDao.Properties.Type.columnName + " = 'consume' THEN count ELSE 0 END) consumed, "
                + "MAX(CH." + UserCellarDao.Properties.Created_at.columnName + ") as LAST_UPDATED_AT "
                + "    FROM VINTAGE V    JOIN USER_CELLAR CH ON CH." + UserCellarDao.Properties.Local_cellar_id.columnName + " = V." + VintageDao.Properties.Id.columnName + "    "
                + "GROUP BY V." + VintageDao.Properties.Id.columnName + ") AS HISTORY ON V." + VintageDao.Properties.Id.columnName + " = HISTORY.ID "
                + "JOIN WINE W ON  W." + WineDao.Properties.Id.columnName + " = V." + VintageDao.Properties.Wine_id.columnName + " "
                + "JOIN WINE_STYLE WS ON WS." + WineStyleDao.Properties.Id.columnName + " = W." + WineDao.Properties.Style_id.columnName + " "
                + "GROUP BY WS." + WineStyleDao.Properties.Id.columnName + " "
                + "HAVING SUM(CURRENT.CELLAR_COUNT) <= 2 AND SUM(HISTORY.added) > 3 ORDER BY MAX(HISTORY.LAST_UPDATED_AT) DESC LIMIT 1";

        // get the data from the database
        Cursor cursor = DaoProvider.rawQuery(baseQuery);

        // Holds the wine style id despite its name; staying null means no style matched, which
        // routes to onError.
        Long wineId = null;

        try {
            // LIMIT 1 means the loop body runs at most once.
            if (cursor.moveToFirst()) {
                do {
                    wineId = cursor.getLong(cursor.getColumnIndex(WineStyleDao.Properties.Id.columnName));
                    styleName = cursor.getString(cursor.getColumnIndex(WineStyleDao.Properties.Name.columnName));
                    cellarCount = cursor.getInt(cursor.getColumnIndex("current_cellar_count"));
                } while (cursor.moveToNext());
            }
        } finally {
            // Closing in finally releases the cursor even when a column lookup throws.
            cursor.close();
        }


        if (wineId != null) {
            List<Long> wineStyleIds = new ArrayList<>(1);

            wineStyleIds.add(wineId);

            // A one-element list with the single matched style; no band type is passed here.
            respondWithItems(callback, wineStyleIds, null);
        } else {
            callback.onError();
        }
    }

    @Override
    public String getSubtitle(String source) {
        // cellarCount 0 gives "you are out", 1 or 2 gives "almost out"; styleName is formatted
        // into either string.
        return context.getString(cellarCount == 0 ? R.string.you_are_out : R.string.you_are_almost_out, styleName);
    }

    @Override
    public int getIconRes() {
        return R.drawable.list_img_cellar;
    }

    @Override
    public ScreenSource getBandKind() {
        return ScreenSource.MARKET_CELLAR_BAND;
    }

    @Override
    public Long getSourceId() {
        return null;
    }

    @Override
    public String getBandName() {
        return "Cellar Band";
    }
}
