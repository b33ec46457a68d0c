/*
 * Receives the reply to the featured-users request of the find-friends fragment. A successful
 * reply with a body saves each user through SessionManager and hands the list to the fragment's
 * adapter. Whether the call succeeds or fails, finishPendingRequest is called, but only while the
 * fragment's activity is attached and not finishing.
 */
package app.discovery;

import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.List;

import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import session.SessionManager;

/**
 * The featured users for the find-friends list; one pending load is released either way.
 */
public class ReviewsTask implements ActivityHolder<List<UserBackend>> {
    public final FindFriendsFragment2 fragment;

    public ReviewsTask(FindFriendsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<UserBackend>> call, ApiResponse<List<UserBackend>> response) {
        // A detached or finishing fragment gets neither the users nor the pending-request release.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        // An unsuccessful reply or an empty body still reaches finishPendingRequest below.
        if (response.isSuccessful() && response.body != null) {
            for (UserBackend user : response.body) {
                SessionManager.saveUser(user);
            }
            fragment.friendsAdapter.setFeaturedUsers(response.body);
        }
        FindFriendsFragment2.finishPendingRequest(fragment);
    }

    @Override
    public void onFailure(Call<List<UserBackend>> call, Throwable t) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            FindFriendsFragment2.finishPendingRequest(fragment);
        }
    }
}
