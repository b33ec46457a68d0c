/*
 * Handles the keyboard action of a text field for one of two screens, chosen by mode: 0 opens the
 * comment feed for an activity id typed on a test screen, and any other value starts sign-in. The
 * target is cast per mode, so the activity passed in must match the mode or the cast throws.
 */
package app.listeners;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.SecretTestActivity;
import com.soltator.activities.SignInActivity;

public final class ActionEditorListener implements TextView.OnEditorActionListener {
  public final int mode;
  public final Object target;

  @Override
  public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
    switch (this.mode) {
      case 0:
        SecretTestActivity testActivity = (SecretTestActivity) this.target;
        Intent intent = new Intent(testActivity, CommentFeedActivity.class);
        // Empty or non-numeric input is ignored. The id is stored before launch
        // so it persists.
        long activityId;
        try {
          activityId = Long.parseLong(testActivity.binding.activityIdInput.getText().toString());
        } catch (NumberFormatException e) {
          // Returning true reports the action as handled, so the editor runs no default action.
          return true;
        }
        CoreApplication.instance.getPreferences().edit().putLong("activity_id", activityId).apply();
        intent.putExtra("activity_id", activityId);
        testActivity.startActivity(intent);
        return true;
      default:
        SignInActivity signInActivity = (SignInActivity) this.target;
        signInActivity.attemptSignIn();
        // Returning false lets the editor also run its default action handling.
        return false;
    }
  }

  public ActionEditorListener(BaseActivity activity, int mode) {
    this.mode = mode;
    this.target = activity;
  }
}
