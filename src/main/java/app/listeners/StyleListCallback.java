package app.listeners;

import com.soltator.activities.AllWinesStylesActivity;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;

import java.util.List;

import app.ui.WineStyleAdapter;
import database.DaoProvider;
import o10.b_2;
import o10.d_2;
import o10.x_2;
import p00.i_2;
import p00.k_2;

/**
 * Turns the returned style ids into locally stored wine styles for AllWinesStylesActivity. b
 * ignores failures, so the screen stays as it was.
 */
public class StyleListCallback implements d_2<List<Integer>> {
    public final AllWinesStylesActivity activity;

    public StyleListCallback(AllWinesStylesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(b_2<List<Integer>> call, Throwable t) { }

    @Override
    public void c(b_2<List<Integer>> call, x_2<List<Integer>> response) {
        if (response.a()) {
            List<Integer> styleIds = response.b;
            if (!styleIds.isEmpty()) {
                // The flipper switches to child 2 before the query runs, so it changes even when
                // no stored style matches.
                activity.viewFlipper.setDisplayedChild(2);

                i_2 queryBuilder = DaoProvider.getWineStyleDao().queryBuilder();
                k_2 condition = WineStyleDao.Properties.Id.c(styleIds);
                k_2[] moreConditions = new k_2[0];
                queryBuilder.a.a(condition, moreConditions);
                List styleList = queryBuilder.k();

                // When no stored style matches the ids, the previous adapter is kept and the
                // styles are not refreshed.
                if (styleList != null && (styleList.size() > 0)) {
                    activity.styleAdapter = new WineStyleAdapter(activity, styleList);
                    activity.refreshStyles();
                }
            }
        }
    }
}
