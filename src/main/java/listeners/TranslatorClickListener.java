package listeners;

import android.app.Activity;
import android.view.View;

import navigation.Navigator;

/**
 * A volunteer translator's name on the about screen: opens that user's profile (ids paired with
 * the names by position).
 */
public class TranslatorClickListener implements View.OnClickListener {
    public final Activity activity;
    public final int[] userIds;
    public final int index;

    public TranslatorClickListener(Activity activity, int[] userIds, int index) {
        this.activity = activity;
        this.userIds = userIds;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        Navigator.openUserProfile(activity, userIds[index]);
    }
}
