package app.util2;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.auth.CredentialCallback;
import app.auth.GoogleSignInListener;
import app.auth.ResultListener;
import app.listeners.DispatchRunnable2;
import app.tasks.MultiCallback;
import app.tasks2.TaskRunnable;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.auth_api.zbn;
import com.soltator.CoreApplication;

/**
 * Shared helper that keeps the sign-in listener between startGoogleSignIn and onActivityResult.
 */
public class GoogleSignInHelper2 {
    public static GoogleSignInHelper2 instance = null;
    public CredentialCallback resultCallback;
    public GoogleSignInListener listener;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Credential credential = null;

    public static GoogleSignInHelper2 getInstance() {
        if(instance == null) {
            instance = new GoogleSignInHelper2();
        }

        return instance;
    }

    public PendingIntent getHintPickerIntent(Context context) {
        s6.d_2<i6.a_2.a_3> client = new k6.c_2(context, k6.d_2.q);

        CredentialPickerConfig config1 = new CredentialPickerConfig(2, false, true, false, 1);
        CredentialPickerConfig config = new CredentialPickerConfig(2, false, true, false, 1);
        String[] supportedIdProviders = {"https://accounts.google.com"};
        HintRequest request = new HintRequest(2, config, true, false, supportedIdProviders, false, (String)null, (String)null);

        return zbn.zba(client.getApplicationContext(), client.getApiOptions(), request, client.getApiOptions().c);
    }

    /**
     * Turns the result intent into a completed task. A null intent, or one without an account,
     * becomes a failure carrying the intent's status when present, else Status.I1.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        y6.a_2 api = p6.o_2.a;
        o6.c_2 result1;
        if (data == null) {
            result1 = new o6.c_2((GoogleSignInAccount)null, Status.I1);
        } else {
            Status status = (Status)data.getParcelableExtra("googleSignInStatus");
            GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount)data.getParcelableExtra("googleSignInAccount");
            if (googleSignInAccount != null) {
                result1 = new o6.c_2(googleSignInAccount, Status.y);
            } else {
                if (status == null) {
                    status = Status.I1;
                }

                result1 = new o6.c_2((GoogleSignInAccount)null, status);
            }
        }

        GoogleSignInAccount resultAccount = result1.c;
        b8.l_2 googleTask;
        // Success requires both a successful status and a non-null account.
        if (result1.a.X0() && resultAccount != null) {
            googleTask = b8.o_2.f(resultAccount);
        } else {
            googleTask = b8.o_2.e(com.google.android.play.core.assetpacks.z0.Q(result1.a));
        }

        // 779 logs when resultCode is not RESULT_OK (-1), then uses the shared handling below.
        // 9001, the code startGoogleSignIn uses, goes straight to that handling. 9002 hands the
        // task to a background thread and returns. Any other code is ignored.
        switch (requestCode) {
            case 779: {
                if (resultCode != -1) {
                    Log.e("x0", "SAVE: Canceled by user");
                }
                break;
            }
            case 9001: {
                break;
            }
            case 9002: {
                Thread thread = new Thread(new TaskRunnable(this, googleTask, 7));
                thread.start();
                return;
            }
            default:
                return;
        }

        // On success the profile fields are saved before the listener is notified on a new thread.
        // The photo is written only when present. A success with a null account saves nothing and
        // notifies no one.
        if (googleTask.s()) {
            GoogleSignInAccount acct = (GoogleSignInAccount) googleTask.o();
            if (acct != null) {
                Uri photo = acct.y;
                String name = acct.q;
                String id = acct.c;
                String username = acct.x;

                SharedPreferences.Editor editor = CoreApplication.instance.getPreferences().edit();
                editor.putString("user_name", name);
                if (photo != null) editor.putString("googleplus_user_picture", photo.toString());
                editor.putString("googleplus_user_id", id);
                editor.putString("googleplus_user_username", username);
                editor.apply();

                if (listener != null) {
                    Thread thread = new Thread(new DispatchRunnable2(this, googleTask, acct, 2));
                    thread.start();
                }
            }
            return;
        }

        // On failure the error message is shown and the listener, if set, is told.
        CoreApplication.showToastText("Google error code: " + googleTask.n().getMessage());
        if (this.listener != null) this.listener.onGoogleSignInFailed();
    }

    public final void saveCredential(Activity activity, Credential credential, final ResultListener resultListener) {
        s6.d_2<i6.a_2.a_3> client = new k6.c_2(activity, k6.d_2.q);
        v6.k_2.a(i6.a_2.c.save(client.asGoogleApiClient(), credential)).b(new MultiCallback(resultListener, activity));
    }

    public void saveEmailCredential(final Activity activity, String username, String email, String password, Uri imageUri, final ResultListener resultListener) {
        ba.f_2.a().a.c("google smart lock", "email");

        Uri uri = imageUri == null ? null : imageUri;

        final Credential credential = new Credential(email, username, uri, null, password, null, null, null);
        saveCredential(activity, credential, resultListener);
    }

    public void saveFacebookCredential(final Activity activity, String username, String userid, final ResultListener resultListener) {
        ba.f_2.a().a.c("google smart lock", "facebook");

        final Credential credential = new Credential(userid, username, null, null, null, "https://www.facebook.com", null, null);
        saveCredential(activity, credential, resultListener);
    }

    /**
     * Replaces any earlier listener, so only the latest caller is notified. The host activity must
     * forward its result to onActivityResult.
     */
    public void startGoogleSignIn(Activity activity, GoogleSignInListener listener2) {
        listener = listener2;

        com.google.android.gms.auth.api.signin.GoogleSignInOptions.a_2 googleBuilder = new com.google.android.gms.auth.api.signin.GoogleSignInOptions.a_2(GoogleSignInOptions.M1);

        googleBuilder.a.add(GoogleSignInOptions.O1);
        googleBuilder.b();
        googleBuilder.d = true;
        googleBuilder.d("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com");
        googleBuilder.e = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com";

        googleBuilder.a.add(GoogleSignInOptions.N1);
        GoogleSignInOptions googleSignInOptions = googleBuilder.a();
        Intent signInIntent = new o6.b_2(activity, googleSignInOptions).a();
        // 9001 must match the case handled in onActivityResult.
        activity.startActivityForResult(signInIntent, 9001);
    }
}
