/*
 * After every edit of the name field, shows the name-present indicator when the field has text and
 * hides it when empty.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.soltator.activities.NewProfileActivity;

public class ProfileNameWatcher implements TextWatcher {
    public final NewProfileActivity activity;

    public ProfileNameWatcher( NewProfileActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged( CharSequence s, int start, int count, int after ) {

    }

    @Override
    public void onTextChanged( CharSequence s, int start, int before, int count ) {

    }

    @Override
    public void afterTextChanged( Editable s ) {
        // Reads the activity's nameInput rather than the Editable passed in.
        int nameLength = activity.nameInput.getText().toString().length();

        if (nameLength > 0) {
            activity.nameMissingView.setVisibility( View.GONE);
            activity.namePresentView.setVisibility( View.VISIBLE );
        } else {
            // When the field is empty only the present view is hidden; nameMissingView is not made
            // visible here.
            activity.namePresentView.setVisibility( View.GONE);
        }
    }
}
