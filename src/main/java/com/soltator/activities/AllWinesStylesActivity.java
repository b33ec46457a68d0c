/*
 * Lists the wine styles recommended to the signed-in user. onCreate reads the user's locally
 * stored styles, shows the loading child (0) and asks the backend for the recommendation. The
 * response first goes through StyleListCallback's own handling. The overrides here only make sure
 * the spinner does not stay on screen. refreshStyles puts styleAdapter on the list and picks the
 * empty (1) or list (2) child from what the adapter holds.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;

import org.json.JSONObject;

import java.util.List;

import app.listeners.InjectableFragmentActivity;
import app.listeners.StyleItemClickListener;
import app.listeners.StyleListCallback;
import app.network2.ApiProvider;
import app.ui.WineStyleAdapter;
import database.DaoProvider;
import query.QueryConditions;
import soltator.web.app.R;

/**
 * The wine styles recommended to the user (loaded from the backend, shown with the styles stored
 * locally); a style opens its page. The flipper shows loading (0), nothing to show (1), the list (2).
 */
public class AllWinesStylesActivity extends InjectableFragmentActivity {
    public static final int defaultState = 0;

    public ViewFlipper viewFlipper;
    public ListView stylesListView;
    /** The user's rated styles. */
    public List<UserWineStyle> wineStyles;
    public WineStyleAdapter styleAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_wines_styles);
        setTitle(R.string.wine_styles);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        viewFlipper = findViewById(R.id.view_flipper);
        stylesListView = findViewById(R.id.styles_list);
        stylesListView.setOnItemClickListener(new StyleItemClickListener(this));
        // Only the current user's rows, with the most-rated styles first.
        wineStyles = DaoProvider.getUserWineStyleDao().queryBuilder()
                .where(QueryConditions.forCurrentUser(UserWineStyleDao.Properties.User_id))
                .orderDesc(UserWineStyleDao.Properties.Ratings_count).list();
        // Loading is shown before the request goes out, so the spinner covers the whole wait.
        viewFlipper.setDisplayedChild(0);
        ApiProvider.getInstance().getApi().getUsersWineStylesRecommendation(CoreApplication.getAppUserId())
                .enqueue(new StyleListCallback(this) {
                    @Override
                    public void onResponse(http.Call<List<Integer>> call, http.ApiResponse<List<Integer>> response) {
                        // The base handling runs first and may already have switched the flipper.
                        super.onResponse(call, response);
                        // Only a flipper still on the loading child falls back to the empty child,
                        // so a list already shown (2) is left alone.
                        if (viewFlipper.getDisplayedChild() == 0) {
                            viewFlipper.setDisplayedChild(1);
                        }
                    }

                    @Override
                    public void onFailure(http.Call<List<Integer>> call, Throwable t) {
                        super.onFailure(call, t);
                        // A failed call always ends on the empty child, whatever the base handling
                        // did.
                        viewFlipper.setDisplayedChild(1);
                    }
                });
    }

    /** Shows the recommended styles. */
    public void refreshStyles() {
        stylesListView.setAdapter(styleAdapter);
        // A missing adapter or one with no rows shows the empty child; for example, an adapter
        // with 3 styles shows child 2.
        viewFlipper.setDisplayedChild(styleAdapter == null || styleAdapter.getCount() == 0 ? 1 : 2);
    }

    @Override
    public void onJsonResult(JSONObject json, boolean isLogged) {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing after the transition lets a shared-element return animation play on the
            // way back.
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
