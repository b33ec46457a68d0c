/*
 * Receives wine style ids from a network call, loads the matching styles from the local greenDAO
 * table, and gives them to the activity as a new WineStyleAdapter before refreshing it. Failures
 * and unsuccessful or empty responses leave the screen unchanged.
 */
package app.listeners;

import com.soltator.activities.AllWinesStylesActivity;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;

import java.util.List;

import app.ui.WineStyleAdapter;
import database.DaoProvider;
import http.Call;
import http.ActivityHolder;
import http.ApiResponse;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class StyleListCallback implements ActivityHolder<List<Integer>> {
    public final AllWinesStylesActivity activity;

    public StyleListCallback(AllWinesStylesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<List<Integer>> call, Throwable t) { }

    @Override
    public void onResponse(Call<List<Integer>> call, ApiResponse<List<Integer>> response) {
        if (response.isSuccessful()) {
            List<Integer> styleIds = response.body;
            if (!styleIds.isEmpty()) {
                // The flipper moves to child 2 as soon as any ids arrive, even if none of them
                // exist in the local table.
                activity.viewFlipper.setDisplayedChild(2);

                QueryBuilder queryBuilder = DaoProvider.getWineStyleDao().queryBuilder();
                WhereCondition condition = WineStyleDao.Properties.Id.in(styleIds);
                // No extra conditions are added, so the where clause is only an IN over the
                // returned ids.
                WhereCondition[] moreConditions = new WhereCondition[0];
                queryBuilder.where(condition, moreConditions);
                List styleList = queryBuilder.list();

                if (styleList != null && (styleList.size() > 0)) {
                    activity.styleAdapter = new WineStyleAdapter(activity, styleList);
                    activity.refreshStyles();
                }
            }
        }
    }
}
