/*
 * Shows the grapes, regions or styles a user has tried, inside a TriedFragment, choosing among
 * them from a tab id passed in the Intent. onCreate picks the title, the DbHelper query and the
 * ObjectTypeId together from that tab id. It then hands the type and user id to the fragment as
 * arguments. With no locally stored rows for that choice, the screen finishes instead.
 */
package com.soltator.profile;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.marketsection.fragments.TriedFragment;
import com.soltator.views.ViewUtils;

import helpers.DbHelper;

import java.util.List;

import org.json.JSONObject;

import market.clicks.WineStyleInfo;

import soltator.web.app.R;

public class TasteProfileListActivity extends BaseFragmentActivity {
    public ActionBar actionBar;

    /**
     * Nothing happens without an action bar; otherwise the typeface is reapplied after each title
     * change.
     */
    public void setActionBarTitle(int titleResourceId) {
        if (actionBar != null) {
            actionBar.setTitle(titleResourceId);
            ViewUtils.setActionBarTypeface(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.taste_profile_list_activity);

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        long userId = getIntent().getLongExtra("arg_user_id", 0);
        // The default -1 matches neither grapes nor regions, so a missing tab falls through to
        // styles.
        int tabId = getIntent().getIntExtra("ARG_TASTE_PROFILE_TAB_ID", -1);
        Fragment fragment;
        List<WineStyleInfo> responses;
        ObjectTypeId objectTypeId;
        // Each branch sets title, query and type together, so adding a tab means adding all three.
        if (tabId == R.id.grapes) {
            setActionBarTitle(R.string.grapes);
            responses = DbHelper.getTriedGrapes(userId);
            objectTypeId = ObjectTypeId.GRAPE;
        } else if (tabId == R.id.regions) {
            setActionBarTitle(R.string.regions);
            responses = DbHelper.getTriedRegions(userId);
            objectTypeId = ObjectTypeId.REGION;
        } else {
            setActionBarTitle(R.string.styles);
            responses = DbHelper.getTriedStyles(userId);
            objectTypeId = ObjectTypeId.STYLE;
        }
        // The loaded list only decides whether to show anything and is not passed on.
        if (!responses.isEmpty()) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            Bundle arguments = new Bundle();
            // The fragment gets the object type and user id through these argument keys, not the
            // rows loaded above.
            arguments.putSerializable("object_type_id", objectTypeId);
            arguments.putLong("arg_user_id", userId);
            fragment = new TriedFragment();
            fragment.setArguments(arguments);
            fragmentTransaction.replace(R.id.fragment_container_view, fragment, null);
            fragmentTransaction.commit();
        } else {
            // Closing with a transition when there is nothing to list avoids showing an empty
            // container.
            supportFinishAfterTransition();
        }
    }

    @Override
    public void onJsonResult(JSONObject json, boolean success) {
    }
}
