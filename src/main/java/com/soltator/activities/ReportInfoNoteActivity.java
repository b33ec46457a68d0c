package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.listeners.ReportNoteTextWatcher;
import soltator.web.app.R;

/**
 * The note of a report about a wine's information (up to 250 characters, the characters left
 * shown); "Done" returns it as "note" with the extras it was opened with.
 */
public class ReportInfoNoteActivity extends BaseActivity {
    public static final int MAX_CHARACTERS = 250;

    public EditText noteInput;
    public TextView charactersLeftText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        setTitle(R.string.report_incorrect_missing_info);
        noteInput = (EditText) findViewById(R.id.note_input);
        charactersLeftText = (TextView) findViewById(R.id.note_characters_left);
        noteInput.setHint(R.string.report_note_hint);
        noteInput.addTextChangedListener(new ReportNoteTextWatcher(this));
        resetCharacterCounter();
        findViewById(R.id.note_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String note = noteInput.getText().toString();
                Intent result = new Intent();
                result.putExtras(getIntent());
                result.putExtra("note", note.length() > MAX_CHARACTERS ? note.substring(0, MAX_CHARACTERS) : note);
                setResult(RESULT_OK, result);
                finish();
            }
        });
    }

    /** Shows the full allowance of characters again. */
    public void resetCharacterCounter() {
        charactersLeftText.setText(getResources().getQuantityString(R.plurals.characters_left_plural,
                MAX_CHARACTERS, MAX_CHARACTERS));
    }
}
