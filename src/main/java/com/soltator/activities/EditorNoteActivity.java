/*
 * Shows an editor's note with its optional title and, once the curator request answers, the
 * curator's name and picture. The views are bound first, the action bar is set up, the intent
 * extras fill the texts, and only then is the curator fetched asynchronously.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.listeners.CuratorProfileCallback;
import app.listeners.StatusBarTintRunnable;
import app.network2.ApiProvider;
import soltator.web.app.R;

/**
 * An editor's note (of a top list, a wine, an article): its title ("title") and text ("note"),
 * signed by the wine curator of the country ("country_code", default the user's country), whose
 * name and picture come from country_managers/{code} (CuratorProfileCallback).
 */
public class EditorNoteActivity extends BaseActivity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_NOTE = "note";
    public static final String EXTRA_COUNTRY_CODE = "country_code";

    public Toolbar toolbar;
    public TextView titleText;
    public TextView noteText;
    public TextView curatorNameText;
    public ImageView curatorImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_note);
        toolbar = findViewById(R.id.toolbar);
        titleText = findViewById(R.id.editor_note_title);
        noteText = findViewById(R.id.editor_note_text);
        curatorNameText = findViewById(R.id.curator_name);
        curatorImage = findViewById(R.id.curator_image);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The action bar title is cleared because the note's title has its own view below.
            getSupportActionBar().setTitle(null);
        }
        // Toolbar elevation and status bar colour once the toolbar is laid out.
        toolbar.post(new StatusBarTintRunnable(this));

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        titleText.setText(title);
        // An absent or empty title hides its view entirely instead of leaving a blank gap.
        titleText.setVisibility(TextUtils.isEmpty(title) ? android.view.View.GONE : android.view.View.VISIBLE);
        noteText.setText(getIntent().getStringExtra(EXTRA_NOTE));

        String countryCode = getIntent().getStringExtra(EXTRA_COUNTRY_CODE);
        if (TextUtils.isEmpty(countryCode)) {
            // With no country in the extras, the user's own country is used.
            countryCode = ApiProvider.getCountryCode();
        }
        // When neither source gives a code, no request is made and the curator views stay as the
        // layout sets them.
        if (!TextUtils.isEmpty(countryCode)) {
            // The curator's country goes first, followed by the user's own country and state
            // codes.
            ApiProvider.getInstance().getApi()
                    .getCountryManager(countryCode, ApiProvider.getCountryCode(), ApiProvider.getStateCode())
                    .enqueue(new CuratorProfileCallback(this));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // supportFinishAfterTransition lets a shared-element return transition play, when one
            // exists, before the screen closes.
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
