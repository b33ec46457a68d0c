package app.util2;

import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;

import java.util.ArrayList;
import java.util.List;

import database.DaoProvider;

/**
 * The wine styles the taste search lists before anything is typed: the locally stored styles in
 * id order (the lists show the first ones).
 */
public final class TasteDefaults {

    private TasteDefaults() {
    }

    public static List<Long> getWineStyleIds() {
        List<Long> ids = new ArrayList<>();
        for (WineStyle style : DaoProvider.getWineStyleDao().queryBuilder().orderAsc(WineStyleDao.Properties.Id).list()) {
            ids.add(style.getId());
        }
        return ids;
    }
}
