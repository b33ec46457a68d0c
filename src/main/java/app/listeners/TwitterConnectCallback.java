package app.listeners;

import android.util.Log;

import app.util.AppUtils;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.CoreApplication;
import com.soltator.activities.ReviewActivity;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;

import soltator.web.app.R;

/**
 * Connects the user's Twitter account for sharing from the review screen. On any failure path
 * shown here, the share toggle is unchecked.
 */
public class TwitterConnectCallback extends gl.b_2<gl.p_2> {

    public final ReviewActivity activity;

    public TwitterConnectCallback(ReviewActivity reviewActivity) {
        this.activity = reviewActivity;
    }

    @Override
    public void a(d9.a0_2 exception) {
        this.activity.shareToggle.setChecked(false);
        CoreApplication.showToast(exception.getMessage());
    }

    @Override
    public void d(g00.h_2 result) {
        // The user name is stored before the server call, so it stays saved even if that call
        // fails.
        this.activity.preferences.edit().putString("twitter_user_name", ((gl.p_2) result.a).c()).apply();
        gl.p_2 twitterSession = (gl.p_2) result.a;
        TwitterAuthToken twitterAuthToken = (TwitterAuthToken) twitterSession.a();
        // The token is sent as its two fields joined by "|".
        this.activity.apiService.connectToSocialNetwork(SocialNetwork.twitter, String.valueOf(twitterSession.b()), twitterAuthToken.c + "|" + twitterAuthToken.d).U(new o10.d_2<Void>() {
            @Override
            public void b(o10.b_2<Void> call, Throwable th) {
                q.d_2<String> socialNetworks = ReviewActivity.SOCIAL_NETWORKS;
                Log.e("ReviewActivity", "connectToSocialNetwork failure");
                TwitterConnectCallback.this.activity.shareToggle.setChecked(false);
                CoreApplication.showToastRes(R.string.error);
            }

            @Override
            public void c(o10.b_2<Void> call, o10.x_2<Void> response) {
                q.d_2<String> socialNetworks = ReviewActivity.SOCIAL_NETWORKS;
                response.a();
                // When response.a() is false, the toggle is unchecked. The server message is shown
                // only if the error body parses into an error.
                if (!response.a()) {
                    Log.w("ReviewActivity", android.support.v4.media.e_2.e("message: ").append(response.a.q).toString());
                    TwitterConnectCallback.this.activity.shareToggle.setChecked(false);
                    ErrorResponse errorResponse = AppUtils.parseErrorResponse(response);
                    if (errorResponse != null && errorResponse.getError() != null) {
                        CoreApplication.showToast(errorResponse.getError().getMessage());
                    }
                }
            }
        });
    }
}
