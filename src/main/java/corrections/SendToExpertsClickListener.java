package corrections;

import android.content.DialogInterface;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.usercorrections.activities.EditWineActivity;

import database.DaoProvider;
import hp.WineMatcher;

/**
 * "Send to our experts" in the wine editor's confirmation (OnClickDispatcher 17): the edited
 * wine ("LOCAL_USER_VINTAGE_ID" of the editor) goes to the experts for matching by hand
 * (WineMatcher.sendToExperts), and its pending wine page replaces the editor.
 */
public class SendToExpertsClickListener implements DialogInterface.OnClickListener {
    public final EditWineActivity activity;

    public SendToExpertsClickListener(EditWineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        long localId = activity.getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", 0L);
        UserVintage userVintage = localId != 0L ? DaoProvider.getUserVintageDao().load(localId) : null;
        if (userVintage == null || activity.isFinishing()) {
            return;
        }
        WineMatcher.sendToExperts(activity, userVintage);
    }
}
