/*
 * Updates a counter label after each edit to a note field, showing how many characters remain
 * below the activity's maxCharacters limit, formatted with the charactersLeft string resource.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltator.activities.MyCellarNoteActivity;

import soltator.web.app.R;

public class CharactersLeftWatcher implements TextWatcher {
    public final MyCellarNoteActivity activity;

    public CharactersLeftWatcher(MyCellarNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // When user input is an empty string, it shows the full amount of characters that the field holds
        int numCharactersLeft = activity.maxCharacters;
        // Whitespace-only text counts as empty and shows the full limit, but non-blank text counts
        // every character including spaces; e.g. with a limit of 100, "  ab " shows 95 while "   "
        // shows 100.
        if (editable.toString().trim().length() > 0) {
            numCharactersLeft = activity.maxCharacters - editable.length();
        }
        activity.charactersLeftText.setText(String.format(activity.getString(R.string.charactersLeft), numCharactersLeft));
    }
}
