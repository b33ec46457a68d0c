/*
 * Keeps the characters-left label of the share screen in step with the message input, recomputing
 * it after every text change; the other two watcher callbacks do nothing.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltator.activities.ShareToTwitterActivity;

import soltator.web.app.R;

public class CharacterCountWatcher implements TextWatcher {
    public final ShareToTwitterActivity activity;

    public CharacterCountWatcher(ShareToTwitterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads the input field itself rather than the editable passed in; with a maxLength of 140
        // and 30 characters typed the label shows 110, and text longer than maxLength gives a
        // negative count.
        int length = this.activity.messageInput.getText().length();
        if (length > 0) {
            length = this.activity.maxLength - length;
        } else {
            length = this.activity.maxLength;
        }
        this.activity.charactersLeftText.setText(this.activity.getResources().getQuantityString(R.plurals.characters_left_plural, length, Integer.valueOf(length)));

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }


}
