/*
 * Lists, by year, the vintages of one wine that the signed-in user has in the local database. load
 * runs the query on the UI thread during onCreate and keeps the first row for each vintage. Each
 * row's label uses the year from a user correction, otherwise the vintage's year. A tap hands that
 * UserVintage to LogActionLauncher with the MYLOG source.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util2.LogActionLauncher;
import app.util2.ScreenSource;
import database.DaoProvider;

/**
 * The user's logged vintages of one wine (extras "wine_id", "title"; opened from the log with
 * detail type TYPE_LOG_OTHER_VINTAGES), oldest year first; a tap opens that vintage's log entry.
 */
public class MyLogRelatedWines extends AppCompatActivity {
    public final List<UserVintage> userVintages = new ArrayList<>();
    public ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setTitle(title);
        }
        listView = new ListView(this);
        setContentView(listView);
        // A missing "wine_id" extra queries wine 0.
        load(getIntent().getLongExtra("wine_id", 0L));
        List<String> rows = new ArrayList<>();
        for (UserVintage userVintage : userVintages) {
            rows.add(label(userVintage));
        }
        // rows is built in the order of userVintages, so a tapped position indexes both lists.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            LogActionLauncher launcher = new LogActionLauncher(this);
            launcher.setUserVintage(userVintages.get(position));
            launcher.screenSource = ScreenSource.MYLOG;
            launcher.launch();
        });
    }

    /** The user's vintages of the wine, by year, one per vintage. */
    public void load(long wineId) {
        QueryBuilder<UserVintage> queryBuilder = DaoProvider.getUserVintageDao().queryBuilder();
        queryBuilder.where(UserVintageDao.Properties.User_id.eq(CoreApplication.getAppUserId()));
        // Joins each UserVintage to its Vintage and keeps only those of this wine.
        queryBuilder.join(UserVintageDao.Properties.Vintage_id, Vintage.class)
                .where(VintageDao.Properties.Wine_id.eq(wineId));
        // A raw ORDER BY on the year column, which sorts ascending by default.
        queryBuilder.orderRaw(VintageDao.Properties.Year.columnName);
        Set<Long> seen = new HashSet<>();
        userVintages.clear();
        for (UserVintage userVintage : queryBuilder.list()) {
            // Set.add returns false for a vintage already seen, so the first row of each vintage
            // in query order stays and later rows are dropped.
            if (seen.add(userVintage.getVintage_id())) {
                userVintages.add(userVintage);
            }
        }
    }

    private static String label(UserVintage userVintage) {
        Vintage vintage = userVintage.getLocal_vintage();
        // The corrected year wins: a correction of "2016" on a 2015 vintage labels the row
        // "Reserva 2016".
        String year = userVintage.getLocal_corrections() != null
                && !TextUtils.isEmpty(userVintage.getLocal_corrections().getVintage_year())
                ? userVintage.getLocal_corrections().getVintage_year()
                : vintage != null ? vintage.getYear() : null;
        // With no vintage the name is empty, so the row shows only a corrected year, or nothing.
        String name = vintage != null ? vintage.getName() : "";
        return TextUtils.isEmpty(year) ? name : name + " " + year;
    }
}
