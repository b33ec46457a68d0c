/*
 * Opens the profile of the user who wrote the review when tapped, or shows a generic error when
 * the review has no user.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.WineListResultActivity;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.util.Objects;

import navigation.Navigator;
import soltator.web.app.R;

public class UserProfileClickListener implements View.OnClickListener {

    public final WineListResultActivity activity;
    public final ReviewBackend backend;

    public UserProfileClickListener(WineListResultActivity activity, ReviewBackend backend) {
        this.activity = activity;
        this.backend = backend;
    }

    @Override
    public void onClick(View view) {
        User user = this.backend.user;
        if (user != null) {
            WineListResultActivity activity = this.activity;
            int intValue = user.getId().intValue();
            Objects.requireNonNull(activity);
            // An id of 0 does nothing: there is no navigation and no error message.
            if (intValue != 0) {
                Navigator.openUserProfile(activity, intValue);
            }
        } else {
            this.activity.showMessage(R.string.error);
        }
    }

}
