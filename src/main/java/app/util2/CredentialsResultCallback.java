/*
 * Turns a Google Play services result into a call on the app's ResultListener. A success calls
 * onSuccess. The base class receives the activity and request code, which it uses to start
 * resolution for failures that can be resolved. Only a failure it cannot resolve reaches
 * onUnresolvableFailure, which logs a warning and calls onFailure.
 */
package app.util2;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.common.api.Status;

import java.util.Objects;

import app.auth.ResultListener;
import com.google.android.gms.common.api.ResolvingResultCallbacks;
import com.google.android.gms.common.api.Result;

public class CredentialsResultCallback extends ResolvingResultCallbacks<Result> {
    public final ResultListener callback;

    public CredentialsResultCallback(final GoogleSignInHelper googleSignInHelper, final Activity activity, final int resolutionRequestCode, final ResultListener callback) {
        super(activity, resolutionRequestCode);
        this.callback = callback;
    }

    @Override public void onSuccess(final Result apiResult) {
        // The cast assumes the result is a Status; any other Result type would throw
        // ClassCastException here.
        final Status status = (Status) apiResult;
        Objects.toString(status);
        // The listener may be null, in which case a success has no visible effect and a failure
        // only leaves the log line.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override public void onUnresolvableFailure(final Status status) {
        Log.w("p2", "CredentialsApi onUnresolvableFailure: " + status);
        if (callback != null) {
            callback.onFailure();
        }
    }
}
