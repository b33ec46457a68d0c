package app.ui;

import com.soltator.databasemanager.vivinomodels.User;

import app.friends.FriendsAdapter;

/**
 * A found user in the find-friends list.
 */
public class UserItem extends FriendsAdapter.FriendItem {
    public final FriendsAdapter adapter;

    public UserItem(FriendsAdapter adapter, User user) {
        super(user);
        this.adapter = adapter;
    }
}
