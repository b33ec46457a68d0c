package listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.soltator.CoreApplication;

import navigation.Navigator;
import soltator.web.app.R;

/**
 * OK of the about screen's ghost-mode dialog (staff only): opens the profile of the user whose id
 * was typed, as that user's followers see it.
 */
public class GhostModeClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final EditText input;

    public GhostModeClickListener(Activity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String text = input.getText().toString().trim();
        long userId;
        try {
            userId = TextUtils.isEmpty(text) ? 0L : Long.parseLong(text);
        } catch (NumberFormatException e) {
            userId = 0L;
        }
        if (userId <= 0L) {
            CoreApplication.showToast(R.string.oops_error);
            return;
        }
        Navigator.openUserProfile(activity, userId);
    }
}
