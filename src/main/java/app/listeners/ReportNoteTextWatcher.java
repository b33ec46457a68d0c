/*
 * Watches the report note input. Every edit resets the input's text size and colour, and after
 * each change the remaining-characters label is updated against a 250-character limit. The counter
 * is reset instead when the note is empty or longer than 250 characters.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.soltator.activities.ReportInfoNoteActivity;

import soltator.web.app.R;

public class ReportNoteTextWatcher implements TextWatcher {
    public final ReportInfoNoteActivity activity;

    public ReportNoteTextWatcher(ReportInfoNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is set to 14sp on every change.
        this.activity.noteInput.setTextSize(2, 14.0f);
        ReportInfoNoteActivity reportInfoNoteActivity = this.activity;
        reportInfoNoteActivity.noteInput.setTextColor(reportInfoNoteActivity.getResources().getColor(R.color.smoke));
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field itself rather than the Editable argument.
        String stringText = this.activity.noteInput.getText().toString();
        int textLen = stringText.length();
        // Empty or over-limit text resets the counter instead of showing a negative count. Exactly
        // 250 characters still reaches the zero branch.
        if (TextUtils.isEmpty(stringText) || textLen > 250) {
            this.activity.resetCharacterCounter();
            return;
        }
        // For example, 240 characters leaves 10, which is passed both as the plural quantity and
        // as the format argument.
        int charLeft = 250 - textLen;
        if (charLeft == 0) {
            ReportInfoNoteActivity reportInfoNoteActivity = this.activity;
            reportInfoNoteActivity.charactersLeftText.setText(reportInfoNoteActivity.getResources().getQuantityString(R.plurals.characters_left_plural, 0, 0));
        } else if (charLeft == 1) {
            ReportInfoNoteActivity reportInfoNoteActivity2 = this.activity;
            reportInfoNoteActivity2.charactersLeftText.setText(reportInfoNoteActivity2.getResources().getQuantityString(R.plurals.characters_left_plural, 1, 1));
        } else {
            ReportInfoNoteActivity reportInfoNoteActivity3 = this.activity;
            reportInfoNoteActivity3.charactersLeftText.setText(reportInfoNoteActivity3.getResources().getQuantityString(R.plurals.characters_left_plural, charLeft, Integer.valueOf(charLeft)));
        }
    }
}
