/*
 * Handles the top-users response started in FindFriendsFragment2.onCreateView. Each ranked user is
 * saved, the rankings and country go to the adapter's rankings helper, and the fragment's
 * pending-request counter is lowered once. Nothing at all happens once the activity is gone or
 * finishing.
 */
package app.discovery;

import com.soltator.jsonModels.Rank;
import com.soltator.jsonModels.Ranks;

import java.util.List;

import app.helpers.RankingsHelper;
import http.Call;
import http.ActivityHolder;
import http.ApiResponse;
import session.SessionManager;
import app.friends.FriendsAdapter;

public class RankingsCallback implements ActivityHolder<Ranks> {

	public final FindFriendsFragment2 fragment;
	/**
	 * Holds the country string the fragment passed in, later copied into the rankings helper.
	 */
	public final String query;

	public RankingsCallback(FindFriendsFragment2 fragment, String query) {
		this.fragment = fragment;
		this.query = query;
	}

	@Override
	public void onFailure(Call<Ranks> call, Throwable t) {
		if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
			FindFriendsFragment2.finishPendingRequest(fragment);
		}
	}

	@Override
	public void onResponse(Call<Ranks> call, ApiResponse<Ranks> response) {
		if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
			// A failed status or an empty ranking list leaves the helper untouched but still
			// closes the pending request below.
			if (response.isSuccessful()) {
				Ranks result = response.body;
				if (result.getRankings() != null && !result.getRankings().isEmpty()) {
					for (Rank ranking : result.getRankings()) {
						if (ranking.user != null) {
							SessionManager.saveUser(ranking.user);
						}
					}

					FriendsAdapter adapter = fragment.friendsAdapter;
					List<Rank> rankings = result.getRankings();
					RankingsHelper rankingsHelper = adapter.rankingsHelper;
					rankingsHelper.query = query;
					rankingsHelper.rankings = rankings;
					rankingsHelper.refresh();
					if (fragment.hasLaunchExtra()) {
						fragment.friendsAdapter.setHintVisible(false);
					}
				}
			}
			FindFriendsFragment2.finishPendingRequest(fragment);
		}
	}
}
