/*
 * Follows or records Facebook friends found through the server. Run needs a logged-in app user and
 * a current Facebook token. It fetches the friends list and then, depending on the autofollow
 * preference, either records every unfollowed friend's id or follows the eligible ones. Recorded
 * ids live in the string set "pref_non_followed_friends", which keeps friends out of later follows
 * and is written back at the end.
 */
package app.jobs;

import android.content.SharedPreferences;
import android.util.ArraySet;

import com.facebook.AccessToken;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.List;
import java.util.Set;

import jobqueue.Params;
import jobqueue.RetryConstraint;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import util.ResponseUtils;

public class FacebookFriendsSyncJob extends SoltatorJob {

	public FacebookFriendsSyncJob() {
		super(new Params(1));
	}

	@Override
	public void onAdded() {

	}

	@Override
	public void run() throws Throwable {
		if (CoreApplication.getAppUserId() == 0 || AccessToken.getCurrentAccessToken() == null) {
			return;
		}

		final SharedPreferences preferences = CoreApplication.instance.getPreferences();
		Set<String> dismissedFriends = preferences.getStringSet("pref_non_followed_friends", null);
		// The set is copied into a new one because Android forbids changing the set instance that
		// getStringSet returns.
		ArraySet<String> nonFollowedFriends = new ArraySet<>();

		if (dismissedFriends != null) {
			nonFollowedFriends.addAll(dismissedFriends);
		}

		ApiResponse<List<UserBackend>> response = getApi()
			.getSocialFriends(SocialNetwork.facebook, AccessToken.getCurrentAccessToken().getUserId(), AccessToken.getCurrentAccessToken().getToken())
			.execute();

		boolean isAutofollow = false;
		if (response.isSuccessful()) {
			List<UserBackend> friends = response.body;

			if (friends != null && !friends.isEmpty()) {
				// With autofollow off (the default is false), each friend not yet followed is only
				// recorded, never followed.
				if (!preferences.getBoolean("prefs_fb_autofollow_friends", isAutofollow)) {
					for (UserBackend user : friends) {
						if (user.relationship != null && !user.relationship.getIs_followed_by_me()) {
							nonFollowedFriends.add(String.valueOf(user.getId()));
						}
					}
				} else if (preferences.getBoolean("prefs_fb_autofollow_friends", isAutofollow)) {
					for (UserBackend user : friends) {
						if (user.relationship != null &&
							!user.relationship.getIs_followed_by_me() &&
							!nonFollowedFriends.contains(String.valueOf(user.getId()))) {
							// Only friends whose visibility is all or authorized are followed; the
							// others are still recorded below, so later runs skip them.
							if (user.getVisibility().equals(UserVisibility.all) || user.getVisibility().equals(UserVisibility.authorized)) {
								try {
									// Each follow waits two seconds first, so n eligible friends
									// hold this job's thread for at least 2n seconds.
									Thread.sleep(2000);
								} catch (Exception e) {
								}

								// The follow is sent asynchronously; failures are ignored, and the
								// id is recorded whether or not the follow succeeds.
								getApi().followUser(user.getId()).enqueue(new ActivityHolder<Void>() {
									@Override
									public void onResponse(Call<Void> call, ApiResponse<Void> response) {
										ResponseUtils.handleResponse(response);
									}

									@Override
									public void onFailure(Call<Void> call, Throwable t) {

									}
								});
							}
							nonFollowedFriends.add(String.valueOf(user.getId()));
						}
					}
				}
			}
		}

		// When the fetch fails, the set read from preferences is written back unchanged; an empty
		// set is never written.
		if (!nonFollowedFriends.isEmpty()) {
			preferences.edit()
				.putStringSet("pref_non_followed_friends", nonFollowedFriends)
				.apply();
		}
	}

	@Override
	public void onCancel(int cancelReason, Throwable throwable) {

	}

	@Override
	public RetryConstraint onRunError(Throwable throwable, int runCount, int maxRunCount) {
		return null;
	}
}
