/*
 * Wraps a Google Play services API client for Google sign-in and the Credentials API, and also
 * offers a one-off fused location lookup. buildSignInClient has to run first: handleGoogleSignIn
 * and saveCredential do nothing, and getLastKnownLocation returns null, while client is null. A
 * credential waiting to be saved is kept in pendingSaveCredential. saveCredential sends it at once
 * if the client is connected, and onConnected sends it again after a later connection.
 * handleCredential routes a stored credential by account type: Google goes through silent sign-in
 * into handleGoogleSignIn, Facebook goes to the callback's Facebook login, and anything else goes
 * to email login.
 */
package app.util2;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.IdentityProviders;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.ResolvingResultCallbacks;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.soltator.CoreApplication;
import com.soltator.activities.OOTB;

import app.auth.AuthRequests;

import java.util.concurrent.TimeUnit;

public class GoogleSignInHelper {

    /**
     * Passed to enableAutoManage as the client id. An activity can auto-manage only one client per
     * id, which is why a second build for the same activity can throw.
     */
    public static final int NO_FLAGS = 0;
    public final Context context;
    /**
     * Set by the caller before buildSignInClient. When it is null, the client is not auto-managed,
     * and save resolutions have no activity to start from.
     */
    public FragmentActivity activity = null;

    public GoogleApiClient client;
    /**
     * pendingSaveCredential holds a credential queued for saving until a save reports success or
     * an unresolvable failure.
     */
    public Credential pendingSaveCredential, savedCredential;
    public boolean signingIn = false;

    public GoogleSignInHelper(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new client that requests an ID token. A non-null email preselects that
     * account for sign-in.
     */
    public void buildSignInClient(String email) {
        GoogleSignInOptions.Builder gsoBuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken("YOUR_CLIENT_ID.apps.googleusercontent.com");
        if (email != null) gsoBuilder.setAccountName(email);

        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context)
            .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                @Override public void onConnectionSuspended(int i) {
                    // ignore
                }

                @Override public void onConnected(Bundle bundle) {
                    // Retries a save queued while the client was disconnected. saveCredential
                    // ignores null, so connecting with nothing queued does nothing.
                    saveCredential(pendingSaveCredential);
                }
            })
            .addOnConnectionFailedListener(new GoogleApiClient.OnConnectionFailedListener() {
                @Override public void onConnectionFailed(ConnectionResult connectionResult) {
                    Log.w("p2", "onConnectionFailed");
                }
            })
            .addApi(Auth.CREDENTIALS_API)
            .addApi(Auth.GOOGLE_SIGN_IN_API, gsoBuilder.build());

        // Auto-management ties connect and disconnect to the activity's lifecycle. Without an
        // activity, nothing here connects the client.
        if (activity != null) {
            builder.enableAutoManage(activity, NO_FLAGS, new GoogleApiClient.OnConnectionFailedListener() {
                @Override public void onConnectionFailed(ConnectionResult connectionResult) {
                    Log.w("p2", "onConnectionFailed:" + connectionResult);
                }
            });
        }

        // If build throws, for example because the activity already manages a client under
        // NO_FLAGS, the field keeps its previous client.
        try {
            client = builder.build();
        } catch (IllegalStateException e) {
            Log.e("p2", "IllegalStateException: " + e);
        }

    }

    // Returns the last known location, updated by one high-accuracy fix if one arrives within the timeout.
    public Location getLastKnownLocation(Context context) {
        if (client != null && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            FusedLocationProviderApi api = LocationServices.FusedLocationApi;

            // A separate client carrying only the location API. blockingConnect waits up to 5
            // seconds and may not run on the main thread, so this method has to be called off it.
            GoogleApiClient locationClient = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API)
                    .build();
            locationClient.blockingConnect(5, TimeUnit.SECONDS);
            // A one-element array lets the listener below write the result. It starts as null when
            // the connection did not succeed within the timeout.
            final Location[] location = { locationClient.isConnected() ? api.getLastLocation(locationClient) : null };

            LocationRequest request = LocationRequest.create();
            request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // Only one fix is requested. The await below waits up to 3 seconds for the request to
            // be registered, not for the fix itself, so the whole call can take about 8 seconds.
            request.setNumUpdates(1);
            if (locationClient.isConnected()) {
                api.requestLocationUpdates(locationClient, request,
                        new LocationListener() {
                            @Override public void onLocationChanged(Location location1) {
                                // Copies the fix into the last known location, or takes the fix
                                // when there is none, so a late update may change it after return.
                                if (location[0] == null) location[0] = location1;
                                else location[0].set(location1);
                            }
                        },
                        Looper.getMainLooper()
                ).await(3, TimeUnit.SECONDS);
            }

            return location[0];
        }
        return null;
    }

    /**
     * On a successful result, sign-in continues on a background thread while the account's email,
     * name and photo are logged and queued as a Google credential to save. A null or failed
     * result, or a null client, does nothing. Exceptions go to the application's onError.
     */
    public final void handleGoogleSignIn(GoogleSignInResult result, SignInCallback callback) {
        CoreApplication.instance.onLogEvent("handleGoogleSignIn");
        if (client != null) {
            boolean signedIn = false;
            try {
                signedIn = result != null && result.getStatus().isSuccess();
                if (signedIn) {
                    GoogleSignInAccount account = result.getSignInAccount();
                    GoogleApiClient client = this.client;

                    if (result.getStatus().isSuccess()) {
                        // The thread receives the client captured above, so a later rebuild of the
                        // field does not affect it.
                        new SignInThread(this, result, client, callback).start();
                    }

                    // These fallbacks are used when the result has no account.
                    String email = "", displayName = "";
                    Uri photoUrl = Uri.EMPTY;
                    if (account != null) {
                        email = account.getEmail();
                        displayName = account.getDisplayName();
                        photoUrl = account.getPhotoUrl();
                    }
                    CoreApplication.instance.onLogEvent("email: " + email);
                    CoreApplication.instance.onLogEvent("displayName: " + displayName);
                    CoreApplication.instance.onLogEvent("photoUrl: " + photoUrl);

                    // The credential has no password. The account type marks it as a Google
                    // identity for the Credentials API.
                    Credential credential = new Credential.Builder(email)
                            .setName(displayName)
                            .setProfilePictureUri(photoUrl)
                            .setAccountType(IdentityProviders.GOOGLE)
                            .build();
                    saveCredential(credential);
                }
            } catch (Exception e) {
                CoreApplication.instance.onError(e);
            }
        }
    }

    /**
     * credential must not be null. For a Google credential the client is rebuilt with the stored
     * id as the account name, then a silent sign-in is tried. A result that is already cached is
     * handled synchronously, otherwise SignInResultCallback receives it later.
     */
    public final void handleCredential(Credential credential, SignInCallback callback) {
        if (IdentityProviders.GOOGLE.equals(credential.getAccountType())) {
            buildSignInClient(credential.getId());

            com.google.android.gms.auth.api.signin.GoogleSignInApi api = Auth.GoogleSignInApi;
            GoogleApiClient client = this.client;
            final OptionalPendingResult<GoogleSignInResult> pendingResult = api.silentSignIn(client);

            if (pendingResult.isDone()) {
                GoogleSignInResult result = pendingResult.get();
                handleGoogleSignIn(result, callback);
            } else {
                pendingResult.setResultCallback(new SignInResultCallback(this, callback));
            }

        } else if (IdentityProviders.FACEBOOK.equals(credential.getAccountType())) {
            // The callback must be an OOTB here and in the default branch, otherwise this throws
            // ClassCastException.
            OOTB ootb = ((OOTB) callback);
            ootb.binding.loadingView.setVisibility(View.VISIBLE);
            ootb.loginWithFacebook(true, false);

        } else {
            // default sign in with the stored id and password
            String id = credential.getId(), password = credential.getPassword();
            ((OOTB) callback).binding.loadingView.setVisibility(View.VISIBLE);
            // The loading view is shown before the login runs in the background.
            AuthRequests.loginWithEmailInBackground(id, password);
        }
    }

    /**
     * The credential is queued before the connection check, so if the client is disconnected the
     * onConnected handler can save it later.
     */
    public final void saveCredential(Credential credential) {
        if (credential == null) return;
        GoogleApiClient client = this.client;
        if (client != null) {
            pendingSaveCredential = credential; // pending credential is saved again by onConnected
            if (client.isConnected()) {
                // Request code 3 comes back to the activity's onActivityResult when a resolution
                // is started. In that case the credential stays pending, because only success or
                // an unresolvable failure clears it.
                Auth.CredentialsApi.save(this.client, pendingSaveCredential).setResultCallback(new ResolvingResultCallbacks<Status>(activity, 3) {
                    @Override public void onSuccess(Status status) {
                        pendingSaveCredential = null;
                    }

                    @Override public void onUnresolvableFailure(Status status) {
                        Log.w("p2", "save:FAILURE:" + status);
                        pendingSaveCredential = null;
                    }
                });
            }
        }
    }

    /**
     * Requires both client and activity to be set. It releases the activity's lifecycle management
     * of the client.
     */
    public void signOut() {
        client.stopAutoManage(activity);
    }

    /**
     * An empty marker type. handleCredential casts implementers to OOTB for the Facebook and email
     * paths.
     */
    public interface SignInCallback {
    }
}
