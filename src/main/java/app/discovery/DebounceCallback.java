/*
 * Handles the answer to the friends request of FindFriendsFragment2: a successful, non-empty list
 * goes to handleFetchedFriends with true. An empty body, an error status or a failed call shows
 * the empty state, and a failure also shows an error toast.
 */
package app.discovery;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.List;

import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import soltator.web.app.R;

/**
 * The user's Facebook friends who use the app, for the find-friends list (empty state when none).
 */
public class DebounceCallback implements ActivityHolder<List<UserBackend>> {
    public final FindFriendsFragment2 fragment;

    public DebounceCallback(FindFriendsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<UserBackend>> call, ApiResponse<List<UserBackend>> response) {
        // Once the fragment has no activity or its activity is finishing, nothing is shown.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        if (response.isSuccessful() && response.body != null && !response.body.isEmpty()) {
            FindFriendsFragment2.handleFetchedFriends(fragment, response.body, true);
        } else {
            FindFriendsFragment2.showEmptyState(fragment);
        }
    }

    @Override
    public void onFailure(Call<List<UserBackend>> call, Throwable t) {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            CoreApplication.showToast(R.string.error);
            FindFriendsFragment2.showEmptyState(fragment);
        }
    }
}
