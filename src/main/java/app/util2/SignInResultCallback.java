package app.util2;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.ResultCallback;

/**
 * Hands the result of a silent Google sign-in that finished later to the helper.
 */
public class SignInResultCallback implements ResultCallback<GoogleSignInResult> {
    public final GoogleSignInHelper helper;
    public final GoogleSignInHelper.SignInCallback callback;

    public SignInResultCallback(GoogleSignInHelper helper, GoogleSignInHelper.SignInCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public void onResult(@NonNull GoogleSignInResult result) {
        helper.handleGoogleSignIn(result, callback);
    }
}
