/*
 * Shows a list of activity items chosen by the IDs passed in the "activity_item_ids" extra, hosted
 * in an ActivitiesFragment. The screen closes at once if no IDs are given or none of them match a
 * stored activity. The action bar title is the alias of the user who is the subject of the first
 * matching activity, and the optional "subtitle" extra becomes its subtitle. The same ID list is
 * passed to the fragment as its argument.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.ActivityDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.fragments.ActivitiesFragment;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;

import database.DaoProvider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import soltator.web.app.R;

public class ActivitiesActivity extends BaseActivity implements PicassoHelper.BlurCallback {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_activities);
        // A missing or empty ID list closes the screen before any database query runs.
        ArrayList arrayList = (ArrayList) getIntent().getSerializableExtra("activity_item_ids");
        if (arrayList == null || arrayList.isEmpty()) {
            finish();
            return;
        }
        QueryBuilder queryBuilder = DaoProvider.getActivityDao().queryBuilder();
        // Builds an IN condition on the activity Id column; the empty array means no further
        // conditions are joined.
        WhereCondition condition = ActivityDao.Properties.Id.in(arrayList);
        WhereCondition[] moreConditions = new WhereCondition[0];
        queryBuilder.where(condition, moreConditions);
        List activities = queryBuilder.list();
        // If none of the IDs match a stored row, the screen closes instead of showing an empty
        // list.
        if (activities == null || activities.isEmpty()) {
            finish();
            return;
        }
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setHomeButtonEnabled(true);
            // Only the first result's subject is used for the title. If no user exists for that
            // ID, the action bar keeps its default title.
            User user = DaoProvider.getUserDao().load(((Activity) activities.get(0)).getSubject_id());
            if (user != null) {
                supportActionBar.setTitle(user.getAlias());
            }
            String stringExtra = getIntent().getStringExtra("subtitle");
            if (!TextUtils.isEmpty(stringExtra)) {
                supportActionBar.setSubtitle(stringExtra);
            }
            ViewUtils.setActionBarTypeface(this);
        }
        int stability = ActivitiesFragment.STABILITY;
        Bundle arguments = new Bundle();
        // The fragment gets the original ID list, not the loaded activities.
        arguments.putSerializable("activity_item_ids", arrayList);
        Fragment fragment = new ActivitiesFragment();
        fragment.setArguments(arguments);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // replace removes any fragment already in R.id.fragment before adding this one.
        transaction.replace(R.id.fragment, fragment, null);
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        // Home returns RESULT_OK (-1) with an empty intent.
        setResult(-1, new Intent());
        finish();
        return true;
    }
}
