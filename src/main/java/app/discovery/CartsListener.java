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

    /**
     * Ends the pending search (on the UI thread): the list is complete, and shows that nothing
     * matched when nothing was loaded before (as CallbackTask kind 7 does for an empty page).
     */
    public void showNoResults() {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        fragment.getActivity().runOnUiThread(() -> {
            FindFriendsFragment2.finishPendingRequest(fragment);
            fragment.exhausted = true;
            if (fragment.friendsAdapter != null && fragment.searchOffset == 0) {
                fragment.friendsAdapter.setNoResultsVisible(true);
            }
        });
    }
}
