/*
 * Hosts an AchievementsFragment for the user id passed in the launching Intent, or closes itself
 * at once. onCreate sets up up-navigation, then needs locally stored achievements and a locally
 * stored user with an address before it places the fragment. In any other case the screen finishes
 * without content.
 */
package com.soltator.profile;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.marketsection.fragments.AchievementsFragment;

import helpers.DbHelper;

import org.json.JSONObject;

import soltator.web.app.R;

import database.DaoProvider;

public class TasteProfileAchievementsListActivity extends BaseFragmentActivity {

  public ActionBar actionBar;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.taste_profile_list_activity);

    actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setHomeButtonEnabled(true);
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    // A missing extra gives 0, which is then looked up like any other id.
    long userId = getIntent().getLongExtra("arg_user_id", 0);
    if (!DbHelper.loadAchievements(userId).isEmpty()) {
      User user = DaoProvider.getUserDao().load(userId);
      // The fragment needs the user's country, so a missing user or address ends the screen
      // instead.
      if (user == null || user.getAddress() == null) {
        supportFinishAfterTransition();
        return;
      }
      FragmentManager supportFragmentManager = getSupportFragmentManager();
      FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
      AchievementsFragment fragment = AchievementsFragment.newInstance(user.getAddress().country, userId);
      fragmentTransaction.replace(R.id.fragment_container_view, fragment, null);
      fragmentTransaction.commit();
    } else {
      supportFinishAfterTransition();
    }
  }

  /**
   * Required by the base activity; this screen does nothing with JSON results.
   */
  @Override public void onJsonResult(JSONObject json, boolean success) {
  }
}
