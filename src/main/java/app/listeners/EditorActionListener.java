/*
 * Handles the keyboard action key for one of two screens, chosen by kind. Kind 0 submits the
 * change-password form and returns false, leaving the action unconsumed. Any other kind parses the
 * typed merchant id, stores it in the app preferences under "merchant_id" and opens the explore
 * results screen with the same id, returning true.
 */
package app.listeners;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.ChangePasswordActivity;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.activities.SecretTestActivity;

import java.util.Objects;

public final class EditorActionListener implements TextView.OnEditorActionListener {

    // Selects which screen's editor action is handled.
    public final int kind;
    public final Object target;

    /**
     * The target is stored as Object and cast per kind, so the activity passed must match the kind
     * given.
     */
    public EditorActionListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.target = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                ChangePasswordActivity changePasswordActivity = (ChangePasswordActivity) this.target;
                int passwordState = ChangePasswordActivity.DEFAULT_STATE;
                changePasswordActivity.submitPassword();
                // Returning false leaves the editor action to the framework's default handling as
                // well.
                return false;
            default:
                SecretTestActivity secretTestActivity = (SecretTestActivity) this.target;
                int testState = SecretTestActivity.defaultState;
                Objects.requireNonNull(secretTestActivity);
                Intent intent = new Intent(secretTestActivity, ExploreResultsActivity.class);
                // Empty or non-numeric input is ignored: nothing is saved and nothing is started.
                long parseLong;
                try {
                    parseLong = Long.parseLong(secretTestActivity.binding.merchantIdInput.getText().toString());
                } catch (NumberFormatException e) {
                    return true;
                }
                // Saved before the launch; for example, typing "123" stores 123 in preferences and
                // also passes 123 as the intent extra.
                CoreApplication.instance.getPreferences().edit().putLong("merchant_id", parseLong).apply();
                intent.putExtra("merchant_id", parseLong);
                secretTestActivity.startActivity(intent);
                return true;
        }
    }
}
