package com.soltator.usercorrections.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;

import java.util.List;

import app.jobs.ChangeUserVintageVintageJob;
import app.runtime.TaskRunnable;
import database.DaoProvider;
import soltator.web.app.R;
import years.YearPicker;

/**
 * Changes the vintage (year) of one of the user's wines ("LOCAL_USER_VINTAGE_ID"): the wine's
 * known vintages in a row of years (YearPicker), the current one selected and centred
 * (TaskRunnable's default kind); "Done" stores the chosen vintage and sends it
 * (ChangeUserVintageVintageJob). RESULT_OK when changed.
 */
public class ChangeWineActivity extends BaseActivity implements YearPicker.Listener {
    /** TaskRunnable kind of "centre the selected year" (its default branch). */
    public static final int CENTER_YEAR_KIND = 100;
    public static final int MENU_DONE = 1;
    /** The screen's id for the analytics of its year list. */
    public static int screenId = 0;

    public UserVintage userVintage;
    public Vintage vintage;
    public YearPicker yearPicker;
    public RecyclerView yearList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long localId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0L);
        userVintage = localId != 0L ? DaoProvider.getUserVintageDao().load(localId) : null;
        vintage = userVintage != null && userVintage.getVintage_id() != null
                ? DaoProvider.getVintageDao().load(userVintage.getVintage_id()) : null;
        if (vintage == null || vintage.getWine_id() == null) {
            finish();
            return;
        }
        screenId++;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        name.setPadding(padding, padding, padding, padding);
        name.setText(vintage.getName());
        root.addView(name);

        List<Vintage> vintages = DaoProvider.getVintageDao().queryBuilder()
                .where(VintageDao.Properties.Wine_id.eq(vintage.getWine_id()))
                .orderAsc(VintageDao.Properties.Year).list();
        if (vintages.size() <= 1) {
            TextView none = new TextView(this);
            none.setGravity(Gravity.CENTER);
            none.setPadding(padding, padding, padding, padding);
            none.setText(R.string.change_wine_no_years);
            root.addView(none);
        }
        yearPicker = new YearPicker(vintages, this);
        yearPicker.select(vintage.getId());
        yearList = new RecyclerView(this);
        yearList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        yearList.setAdapter(yearPicker);
        root.addView(yearList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, padding * 4));
        setContentView(root);
        // Once measured, the selected year is centred.
        yearList.post(new TaskRunnable(this, yearPicker, yearList, CENTER_YEAR_KIND));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.change_wine_title);
        }
    }

    @Override
    public void onYearSelected(Vintage selected) {
        yearList.post(new TaskRunnable(this, yearPicker, yearList, CENTER_YEAR_KIND));
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_DONE, Menu.NONE, R.string.done).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        if (item.getItemId() == MENU_DONE) {
            Vintage selected = yearPicker.getSelectedVintage();
            if (selected != null && selected.getId() != null && !selected.getId().equals(userVintage.getVintage_id())) {
                userVintage.setVintage_id(selected.getId());
                DaoProvider.getUserVintageDao().update(userVintage);
                if (jobManager != null && userVintage.getId() != null) {
                    jobManager.addJobInBackground(new ChangeUserVintageVintageJob(userVintage));
                }
                setResult(RESULT_OK);
            }
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
