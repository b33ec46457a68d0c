/*
 * Reacts only to turning the review screen's Twitter share switch on. When the check with the
 * Twitter package name returns false, it switches back off, shows a toast and opens the store
 * page. Otherwise, when no Twitter user name is stored or no session is active, it starts Twitter
 * authorization with a TwitterConnectCallback.
 */
package app.listeners;

import android.text.TextUtils;
import android.widget.CompoundButton;

import com.soltator.CoreApplication;
import com.soltator.activities.ReviewActivity;

import app.util2.TwitterLoginUtils;

import java.util.Objects;

import soltator.web.app.R;

public final class TwitterToggleListener
        implements CompoundButton.OnCheckedChangeListener
{
    public final ReviewActivity activity;

    public TwitterToggleListener( final ReviewActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged( final CompoundButton ignore, final boolean isChecked )
    {
        final ReviewActivity activity = this.activity;
        Objects.requireNonNull( activity );
        // Turning the switch off needs no action here.
        if (isChecked) {
            if (!com.google.android.play.core.assetpacks.y_2.h( activity, "com.twitter.android" )) {
                activity.twitterShareSwitch.setChecked( false );
                CoreApplication.showToast( R.string.app_not_installed );
                activity.openAppInStore( "com.twitter.android" );
            } else if (TextUtils.isEmpty( activity.preferences.getString( "twitter_user_name", null ) )
                    || !TwitterLoginUtils.isLoggedIn()) {
                // No stored Twitter user or no active session: connect to Twitter.
                activity.twitterAuthClient.authorize( activity, new TwitterConnectCallback( activity ) );
            }
        }
    }
}
