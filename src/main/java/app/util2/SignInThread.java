/*
 * Runs off the main thread because fetching an OAuth token blocks. It reads the account from the
 * silent sign-in result and asks Google for a profile-scoped token. It then records the account id
 * and email in preferences and passes the id, token and display name to the backend login.
 */
package app.util2;

import android.util.Log;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.soltator.CoreApplication;

import app.auth.SocialLoginHelper;

/**
 * After a silent Google sign-in (saved credential): fetches an OAuth token for the account and
 * signs in to the backend with it; the outcome arrives as the Google sign-in events.
 */
public class SignInThread extends Thread {
    public final GoogleSignInHelper helper;
    public final GoogleSignInResult result;
    public final GoogleApiClient client;
    public final GoogleSignInHelper.SignInCallback callback;

    public SignInThread(GoogleSignInHelper helper, GoogleSignInResult result, GoogleApiClient client,
                        GoogleSignInHelper.SignInCallback callback) {
        this.helper = helper;
        this.result = result;
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void run() {
        GoogleSignInAccount account = result.getSignInAccount();
        // Without an Android account there is nothing to request a token for, so the thread ends
        // with no login attempt and no error.
        if (account == null || account.getAccount() == null) {
            return;
        }
        try {
            // A blocking network call. GoogleAuthUtil.getToken may not be called on the main
            // thread, which is why this work runs in a Thread.
            String token = GoogleAuthUtil.getToken(helper.context, account.getAccount(), "oauth2:profile");
            // Written before the backend login call, so these values are stored even when that
            // call throws.
            CoreApplication.instance.getPreferences().edit()
                    .putString("googleplus_user_id", account.getId())
                    .putString("googleplus_user_username", account.getEmail())
                    .apply();
            SocialLoginHelper.loginWithGoogle(account.getId(), token, account.getDisplayName());
        } catch (Exception e) {
            Log.e("SignInThread", "Google token", e);
            // Any failure, including a token or network error, is logged and then handed to the
            // application's error handler.
            CoreApplication.instance.onError(e);
        }
    }
}
