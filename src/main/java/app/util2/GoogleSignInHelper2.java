/*
 * Runs Google sign-in and credential saving through Google Play services. startGoogleSignIn
 * records a listener and launches the sign-in screen with request code 9001; the host activity
 * must forward its result to onActivityResult. On success that stores the account's name, photo,
 * id and email in the application's preferences and dispatches to the listener on a new thread; on
 * failure it shows a toast and notifies the listener. The save methods build a Credential and
 * store it through the credentials client, reporting completion through MultiCallback.
 */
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

import app.auth.GoogleSignInListener;
import app.auth.ResultListener;
import app.listeners.DispatchRunnable2;
import app.tasks.MultiCallback;
import app.tasks2.TaskRunnable;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.soltator.CoreApplication;

public class GoogleSignInHelper2 {
    public static GoogleSignInHelper2 instance = null;
    /**
     * Set by startGoogleSignIn and read by onActivityResult; each new sign-in replaces the
     * previous listener.
     */
    public GoogleSignInListener listener;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Credential credential = null;

    public static GoogleSignInHelper2 getInstance() {
        if(instance == null) {
            instance = new GoogleSignInHelper2();
        }

        return instance;
    }

    /**
     * The returned PendingIntent opens a picker of Google accounts with a cancel button and email
     * identifiers allowed; the caller launches it and gets the chosen hint in its own activity
     * result.
     */
    public PendingIntent getHintPickerIntent(Context context) {
        CredentialsClient client = Credentials.getClient(context);

        CredentialPickerConfig config = new CredentialPickerConfig.Builder().setShowCancelButton(true).build();
        String[] supportedIdProviders = {"https://accounts.google.com"};
        HintRequest request = new HintRequest.Builder().setHintPickerConfig(config).setEmailAddressIdentifierSupported(true)
                .setAccountTypes(supportedIdProviders).build();

        return client.getHintPickerIntent(request);
    }

    /**
     * Turns the result intent into a completed task. A null intent, or one without an account,
     * becomes a failure carrying the intent's status when present, else an internal error.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Built before the request code is checked, so it is computed even for codes that are then
        // ignored.
        Task<GoogleSignInAccount> googleTask = GoogleSignIn.getSignedInAccountFromIntent(data);

        switch (requestCode) {
            case 779: {
                // -1 is Activity.RESULT_OK; any other result is only logged, and the intent still
                // goes through the shared handling after the switch.
                if (resultCode != -1) {
                    Log.e("x0", "SAVE: Canceled by user");
                }
                break;
            }
            // 9001 is the code startGoogleSignIn uses, so the sign-in result reaches the common
            // handling below.
            case 9001: {
                break;
            }
            case 9002: {
                // This code goes to TaskRunnable on a background thread and skips the preference
                // writes and toast below.
                Thread thread = new Thread(new TaskRunnable(this, googleTask, 7));
                thread.start();
                return;
            }
            default:
                return;
        }

        // A successful task with a null account returns without storing anything or notifying the
        // listener.
        if (googleTask.isSuccessful()) {
            GoogleSignInAccount acct = googleTask.getResult();
            if (acct != null) {
                Uri photo = acct.getPhotoUrl();
                String name = acct.getDisplayName();
                String id = acct.getId();
                String username = acct.getEmail();

                SharedPreferences.Editor editor = CoreApplication.instance.getPreferences().edit();
                editor.putString("user_name", name);
                if (photo != null) editor.putString("googleplus_user_picture", photo.toString());
                editor.putString("googleplus_user_id", id);
                editor.putString("googleplus_user_username", username);
                // apply updates the in-memory preferences at once and writes to storage in the
                // background.
                editor.apply();

                if (listener != null) {
                    Thread thread = new Thread(new DispatchRunnable2(this, googleTask, acct, 2));
                    thread.start();
                }
            }
            return;
        }

        CoreApplication.showToastText("Google error code: " + googleTask.getException().getMessage());
        if (this.listener != null) this.listener.onGoogleSignInFailed();
    }

    public final void saveCredential(Activity activity, Credential credential, final ResultListener resultListener) {
        CredentialsClient client = Credentials.getClient(activity);
        // The save outcome, success or failure, is delivered to MultiCallback together with the
        // result listener and activity.
        client.save(credential).addOnCompleteListener(new MultiCallback(resultListener, activity));
    }

    public void saveEmailCredential(final Activity activity, String username, String email, String password, Uri imageUri, final ResultListener resultListener) {
        // Tags crash reports with which credential flow ran last.
        FirebaseCrashlytics.getInstance().setCustomKey("google smart lock", "email");

        Uri uri = imageUri == null ? null : imageUri;

        // The email is the credential identifier, and the password makes it a password credential
        // rather than one tied to an account type.
        final Credential credential = new Credential.Builder(email).setName(username).setProfilePictureUri(uri).setPassword(password).build();
        saveCredential(activity, credential, resultListener);
    }

    public void saveFacebookCredential(final Activity activity, String username, String userid, final ResultListener resultListener) {
        FirebaseCrashlytics.getInstance().setCustomKey("google smart lock", "facebook");

        // The user id is the identifier and the account type marks a federated credential, so no
        // password is stored.
        final Credential credential = new Credential.Builder(userid).setName(username).setAccountType("https://www.facebook.com").build();
        saveCredential(activity, credential, resultListener);
    }

    public void startGoogleSignIn(Activity activity, GoogleSignInListener listener2) {
        listener = listener2;

        GoogleSignInOptions.Builder googleBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);

        googleBuilder.requestEmail();
        googleBuilder.requestId();
        googleBuilder.requestIdToken("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com");

        googleBuilder.requestProfile();
        GoogleSignInOptions googleSignInOptions = googleBuilder.build();
        Intent signInIntent = GoogleSignIn.getClient(activity, googleSignInOptions).getSignInIntent();
        // 9001 must match the case in onActivityResult, or the result falls to the default branch
        // and is ignored.
        activity.startActivityForResult(signInIntent, 9001);
    }
}
