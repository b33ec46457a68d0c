/*
 * Handles the result of a Twitter sign-in for the find-friends fragment. On failure it shows an
 * error toast and clears the fragment's source. On success it stores the user name in preferences,
 * then asks the backend to connect the account with the user id and the token and secret joined by
 * a pipe. A successful backend reply loads Twitter friends, and a failed one shows the server's
 * message or a generic one. The backend callbacks do nothing once the fragment's activity is gone
 * or finishing.
 */
package app.discovery;

import android.util.Log;

import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.Result;
import http.ActivityHolder;
import http.Call;
import http.ApiResponse;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterSession;
import app.util.AppUtils;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;

import soltator.web.app.R;

public class TwitterConnectCallback extends Callback<TwitterSession> {
    public final FindFriendsFragment2 fragment;

    public TwitterConnectCallback(FindFriendsFragment2 findFriendsFragment2) {
        this.fragment = findFriendsFragment2;
    }

    @Override
    public void failure(TwitterException exception) {
        CoreApplication.showToast(R.string.error);
        // No source: sign-in did not complete.
        this.fragment.setSource(null);
    }

    @Override
    public void success(Result<TwitterSession> result) {
        // The user name is stored before the backend call, so it remains saved even if connecting
        // fails.
        CoreApplication.instance.getPreferences().edit().putString("twitter_user_name", result.data.getUserName()).apply();
        TwitterSession session = result.data;
        TwitterAuthToken twitterAuthToken = (TwitterAuthToken) session.getAuthToken();
        this.fragment.goRestInterface.connectToSocialNetwork(SocialNetwork.twitter, String.valueOf(session.getUserId()),
                twitterAuthToken.token + "|" + twitterAuthToken.secret).enqueue(new ActivityHolder<Void>() {
            @Override
            public void onFailure(Call<Void> call, Throwable th) {
                // The activity check avoids showing toasts or touching the fragment after its
                // screen has gone or is closing.
                if (TwitterConnectCallback.this.fragment.getActivity() != null
                        && !TwitterConnectCallback.this.fragment.getActivity().isFinishing()) {
                    Log.e("FindFriendsFragment", "connectToSocialNetwork failure");
                    CoreApplication.showToast(R.string.error);
                }
            }

            @Override
            public void onResponse(Call<Void> call, ApiResponse<Void> apiResponse) {
                if (TwitterConnectCallback.this.fragment.getActivity() != null
                        && !TwitterConnectCallback.this.fragment.getActivity().isFinishing()) {
                    apiResponse.isSuccessful();
                    if (apiResponse.isSuccessful()) {
                        TwitterConnectCallback.this.fragment.loadTwitterFriends();
                        return;
                    }
                    // Logs the HTTP status message before choosing the toast text.
                    StringBuilder stringBuilder = new StringBuilder("message: ");
                    stringBuilder.append(apiResponse.raw.message());
                    Log.w("FindFriendsFragment", stringBuilder.toString());
                    ErrorResponse parseErrorResponse = AppUtils.parseErrorResponse(apiResponse);
                    CoreApplication.showToastText((parseErrorResponse == null || parseErrorResponse.getError() == null)
                            ? TwitterConnectCallback.this.fragment.getString(R.string.oops_error)
                            : parseErrorResponse.getError().getMessage());
                }
            }
        });
    }
}
