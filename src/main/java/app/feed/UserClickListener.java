/*
 * Opens a user's profile when tapped, from one of two adapters, chosen by type.
 */
package app.feed;

import android.view.View;

import com.soltator.databasemanager.vivinomodels.User;

import android.view.View.OnClickListener;

public final class UserClickListener implements OnClickListener {
    public final int type;
    public final Object target;
    public final User user;

    public UserClickListener(FeedAdapter adapter, User user, int type) {
        this.type = type;
        this.target = adapter;
        this.user = user;
    }

    @Override
    public final void onClick(View v) {
        // Type 0 expects a FollowersAdapter target and any other value expects a
        // PendingUsersAdapter; a mismatched target throws ClassCastException, and both branches
        // open the profile by the user's id.
        switch (this.type) {
            case 0:
                {
                    FeedAdapter adapter = (FollowersAdapter) this.target;
                    User user = this.user;
                    adapter.openUserProfile(adapter.activity, user.getId());
                    return;
                }
            default:
                {
                    FeedAdapter adapter = (PendingUsersAdapter) this.target;
                    User user = this.user;
                    int viewType = PendingUsersAdapter.VIEW_TYPE_PENDING_USER;
                    adapter.openUserProfile(adapter.activity, user.getId());
                    return;
                }
        }
    }
}
