package friends;

import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.restmanager.vivinomodels.UserBackend;

/**
 * The screen behind a list of social-network friends (Facebook, Twitter): told when a friend is
 * opened, followed or unfollowed, and when following all of them should be offered. The other
 * callbacks are optional.
 */
public interface FriendActionListener {
    void onFriendSelected(UserBackend friend);

    void onFriendFollowed(Long soltatorId);

    void onFriendUnfollowed(Long soltatorId);

    /** Offers to follow all friends (count = how many there are). */
    void showFollowAllDialog(int count);

    default void onFriendSelected(UsersFbFriends friend) {
    }

    default void onFriendUpdated(UsersFbFriends friend) {
    }

    default void onFriendsInviteSent() {
    }

    default void onItemAction(int position) {
    }

    default void onRetryRequested() {
    }

    default void onPageChanged(int pageId) {
    }
}
