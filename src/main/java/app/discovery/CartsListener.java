package app.discovery;

import app.util2.SessionConnector;

/**
 * The friend search screen as the user search socket sees it: results go to its fragment, and an
 * answer without users shows the screen's "no results" state.
 */
public class CartsListener implements SessionConnector.SearchListener {
    public final FindFriendsFragment2 fragment;

    public CartsListener(FindFriendsFragment2 fragment) {
        this.fragment = fragment;
    }

    /** The search socket failed: the search ends with nothing found. */
    @Override
    public void onError() {
        showNoResults();
    }

    /** Ends the pending search and shows that nothing matched (on the UI thread). */
    public void showNoResults() {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        fragment.getActivity().runOnUiThread(() -> {
            FindFriendsFragment2.finishPendingRequest(fragment);
            if (fragment.friendsAdapter != null) {
                fragment.friendsAdapter.setNoResultsVisible(true);
            }
        });
    }
}
