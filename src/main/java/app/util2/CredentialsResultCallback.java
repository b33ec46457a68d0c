package app.util2;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.common.api.Status;

import java.util.Objects;

import listeners.ResultListener;
import results.ApiResult;
import results.ResultCallbackBase;

/**
 * Turns a credentials API result into ResultListener calls; the GoogleSignInHelper argument is not
 * kept.
 */
public class CredentialsResultCallback extends ResultCallbackBase {
    public final ResultListener callback;

    public CredentialsResultCallback(final GoogleSignInHelper googleSignInHelper, final Activity activity, final int resolutionRequestCode, final ResultListener callback) {
        super(activity, resolutionRequestCode);
        this.callback = callback;
    }

    /**
     * Every delivered result is reported as success, whatever its status; with a null listener the
     * result is dropped.
     */
    @Override public void onResult(final ApiResult apiResult) {
        final Status status = (Status) apiResult;
        Objects.toString(status);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * The status is logged under tag "p2" before the listener runs, so with a null listener only
     * the log remains.
     */
    @Override public void onFailure(final Status status) {
        Log.w("p2", "CredentialsApi onUnresolvableFailure: " + status);
        if (callback != null) {
            callback.onFailure();
        }
    }
}
