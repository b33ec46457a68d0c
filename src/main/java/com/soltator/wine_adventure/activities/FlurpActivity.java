/*
 * Builds the flurp fragment from the launching intent's extras and places it in
 * flurp_content_container. A public field keeps a reference to that container. The fragment is
 * added only on the first creation. After the activity is re-created, the fragment manager
 * restores the fragment it held, so none is added again.
 */
package com.soltator.wine_adventure.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.othermodels.Challenge;
import com.soltator.databasemanager.vivinomodels.UserAdventure;
import com.soltator.wine_adventure.fragments.FlurpFragment;

import soltator.web.app.R;

/**
 * Shows a flurp (FlurpFragment) over the screen below it; its extras are the fragment's
 * arguments. Taking the flurp's action slides the card away (contentContainer's top padding)
 * before the action opens.
 */
public class FlurpActivity extends BaseActivity {
    public ViewGroup contentContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flurp);
        // Found after setContentView, because before the layout is set the lookup has nothing to
        // search.
        contentContainer = (ViewGroup) findViewById(R.id.flurp_content_container);
        // Skipped when state is restored, because the fragment manager re-creates the fragment
        // added earlier and a second add would stack a duplicate.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            // Missing object extras arrive as null, total defaults to 1 and index to 0, so an
            // intent with neither describes a single flurp at position 0. An extra present with
            // the wrong class throws ClassCastException at its cast.
            FlurpFragment fragment = FlurpFragment.newInstance(
                    (FlurpFragment.Flurp) intent.getSerializableExtra("flurp"),
                    (UserAdventure) intent.getSerializableExtra("user_adventure"),
                    (Challenge) intent.getSerializableExtra("challenge"),
                    intent.getStringExtra("action"),
                    intent.getIntExtra("total", 1),
                    intent.getIntExtra("index", 0),
                    (Intent) intent.getParcelableExtra("launch_intent"));
            // commit is asynchronous, so the fragment's views exist only once the transaction has
            // run, not right after this call.
            getSupportFragmentManager().beginTransaction().add(R.id.flurp_content_container, fragment).commit();
        }
    }
}
