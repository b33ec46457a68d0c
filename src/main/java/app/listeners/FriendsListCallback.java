/*
 * Handles the friends list response. A successful page is shown through the activity and sets
 * whether more pages may follow. An unsuccessful response or a transport failure switches the view
 * flipper to its fourth child.
 */
package app.listeners;

import com.soltator.activities.FriendsListActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.List;

import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

public class FriendsListCallback implements ActivityHolder<List<UserBackend>> {
    public final FriendsListActivity activity;

    public FriendsListCallback(FriendsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<List<UserBackend>> call, ApiResponse<List<UserBackend>> response) {
        if (response.isSuccessful()) {
            List<UserBackend> members = response.body;
            // A full page sets hasMore: 50 members gives true, while 49 gives false and marks the
            // list as finished.
            activity.hasMore = members.size() >= 50;

            FriendsListActivity.showFriends(activity, members, true);
        } else {
            // Index 3 is the flipper's fourth child; onFailure below shows the same screen.
            activity.viewFlipper.setDisplayedChild(3);
        }
    }

    @Override
    public void onFailure(Call<List<UserBackend>> call, Throwable error) {
        activity.viewFlipper.setDisplayedChild(3);
    }
}
