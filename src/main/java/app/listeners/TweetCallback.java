package app.listeners;

import android.util.Log;

import com.soltator.activities.TwitterFriendsActivity;

/**
 * A failure is only logged and the user sees nothing, while a success shows a status line.
 */
public class TweetCallback implements o10.d_2<ll.o_2> {

    public final TwitterFriendsActivity activity;

    public TweetCallback(TwitterFriendsActivity twitterFriendsActivity) {
        this.activity = twitterFriendsActivity;
    }

    @Override
    public void b(o10.b_2<ll.o_2> call, Throwable th) {
        int count = TwitterFriendsActivity.autoFollowCount;
        Log.e("TwitterFriendsActivity", "error: ", th);
    }

    @Override
    public void c(o10.b_2<ll.o_2> call, o10.x_2<ll.o_2> response) {
        this.activity.showStatus("tweet succeeded");
    }
}
