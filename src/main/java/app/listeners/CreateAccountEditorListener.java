/*
 * Moves account creation to its next step on any editor action from the field, whatever the action
 * id or key event, then returns false so the editor's default handling also runs.
 */
package app.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import com.soltator.activities.CreateNewAccountActivity;

public class CreateAccountEditorListener implements TextView.OnEditorActionListener {
  public final CreateNewAccountActivity activity;

  public CreateAccountEditorListener(CreateNewAccountActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
    activity.onNextClicked();
    return false;
  }
}
