/*
 * Edits the personal note of one user vintage, with a character limit and a live count of
 * characters left. The UserVintage is loaded from the local database by its local id. "Done" trims
 * the text, stores it on the row, posts a background job to upload it and closes with RESULT_OK.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.jobs.UpdatePersonalNoteJob;
import app.listeners.CharactersLeftWatcher;
import database.DaoProvider;
import soltator.web.app.R;

/**
 * The user's personal note about one of their wines ("LOCAL_USER_VINTAGE_ID"): edited here (at most
 * maxCharacters), stored and sent to the backend on "Done".
 */
public class MyCellarNoteActivity extends BaseActivity {
    public final int maxCharacters = 500;
    public EditText noteInput;
    public TextView charactersLeftText;
    public UserVintage userVintage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        noteInput = (EditText) findViewById(R.id.note_input);
        charactersLeftText = (TextView) findViewById(R.id.note_characters_left);
        noteInput.setHint(R.string.personal_note_hint);
        // The length filter stops both typing and pasting past 500 characters.
        noteInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxCharacters)});
        noteInput.addTextChangedListener(new CharactersLeftWatcher(this));
        userVintage = DaoProvider.getUserVintageDao().load(getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0L));
        if (userVintage != null && userVintage.getPersonal_note() != null) {
            noteInput.setText(userVintage.getPersonal_note());
        }
        // The starting count, before any typing: a stored 120-character note shows 380.
        charactersLeftText.setText(String.format(getString(R.string.charactersLeft), maxCharacters - noteInput.length()));
        findViewById(R.id.note_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When no row loads for the id, nothing is stored, yet RESULT_OK is still
                // returned.
                if (userVintage != null) {
                    // Trimmed first, so a note of only spaces is stored as an empty one.
                    userVintage.setPersonal_note(noteInput.getText().toString().trim());
                    userVintage.update();
                    jobManager.addJobInBackground(new UpdatePersonalNoteJob(userVintage));
                }
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
