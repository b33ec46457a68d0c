/*
 * Bundles three unrelated deferred jobs behind one Runnable: target, data and extra carry the
 * inputs of a job, and kind chooses which job runs. Kind 0 forwards a message string and a data
 * map to FcmListenerService, using the SecretTestActivity's base context. Kind 1 reads a
 * CensusTriggerConfig from a Firebase snapshot and picks the segment for the given trigger; if
 * that segment is enabled, it starts a one-shot read of the segment definitions, which
 * SegmentsValueListener handles. Any other kind unwraps a Google sign-in result, fetches an OAuth
 * token for the profile scope and posts the outcome to the helper's main-thread handler.
 */
package app.listeners;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.soltator.CoreApplication;
import com.soltator.activities.SecretTestActivity;
import com.soltator.firebase.FcmListenerService;
import com.soltator.models.CensusSegment;
import com.soltator.models.CensusTriggerConfig;

import app.tasks.DispatchRunnable;
import app.tasks2.DispatchTask;
import app.util2.EngagementCardRepository;
import app.util2.CensusListener;
import app.util2.CensusTriggerTask;
import app.util2.GoogleSignInHelper2;
import app.util2.SegmentsValueListener;
import com.google.android.gms.auth.GoogleAuthUtil;
import types.CensusTrigger;
import com.google.firebase.database.DataSnapshot;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.Map;
import java.util.Objects;

// Runs one of several deferred actions, chosen by kind.
public final class DispatchRunnable2 implements Runnable {
    public final int kind;
    /**
     * Typed per branch: target is the activity, task or helper the job acts on, and data and extra
     * are its two inputs, cast to their types in run.
     */
    public final Object target;
    public final Object data;
    public final Object extra;

    public DispatchRunnable2(Object target, Object data, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
        this.extra = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0: {
                Context baseContext = ((SecretTestActivity) this.target).getBaseContext();
                String str = (String) this.data;
                int defaultValue = SecretTestActivity.DEFAULT_VALUE;
                FcmListenerService.handleMessage(baseContext, str, (Map) this.extra);
                return;
            }
            case 1: {
                // Kind 1 expects target to be a CensusTriggerTask, data the snapshot holding the
                // trigger config and extra the CensusTrigger being checked.
                CensusTriggerTask task = (CensusTriggerTask) this.target;
                DataSnapshot snapshot = (DataSnapshot) this.data;
                CensusTrigger segmentType = (CensusTrigger) this.extra;

                CensusListener listener = task.listener;
                // If getValue returns null, the branch ends without reading anything further, so
                // the listener gets nothing from this run.
                CensusTriggerConfig config = EngagementCardRepository.getInstance().getValue(snapshot, CensusTriggerConfig.class);
                // requireNonNull throws NullPointerException before the segment lookup if the task
                // has no listener.
                Objects.requireNonNull(listener);
                if (config != null) {
                    CensusSegment segment;
                    // The match is on ordinal, so reordering CensusTrigger changes which
                    // config field is read. Ordinal 0 and any unlisted ordinal fall back to
                    // app_launch.
                    switch (segmentType.ordinal()) {
                        case 1:
                            segment = config.club_abandoned;
                            break;
                        case 2:
                            segment = config.club_preview_abandoned;
                            break;
                        case 3:
                            segment = config.club_subscribed;
                            break;
                        case 4:
                            segment = config.club_preview_subscribed;
                            break;
                        case 5:
                            segment = config.all_buying_options_viewers;
                            break;
                        case 6:
                            segment = config.wine_page_with_buy_button_viewers;
                            break;
                        default:
                            segment = config.app_launch;
                            break;
                    }
                    // Only a present, enabled segment goes on to load the segment definitions.
                    if (segment == null || !segment.enabled) {
                        return;
                    }
                    // The read is single-shot: SegmentsValueListener fires once with the current
                    // value of the segments path and is not kept for later changes.
                    EngagementCardRepository.getInstance().getDatabaseReference("in_app_survey_config/v2/segments").addListenerForSingleValueEvent(new SegmentsValueListener(listener, segmentType));
                }
                return;
            }
            default: {
                GoogleSignInHelper2 googleSignInHelper = (GoogleSignInHelper2) this.target;
                // The default branch expects target to be the helper, data the sign-in Task and
                // extra the account that DispatchTask later receives with the token.
                Task<GoogleSignInAccount> signInResult = (Task<GoogleSignInAccount>) this.data;
                GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount) this.extra;
                GoogleSignInHelper2 sharedInstance = GoogleSignInHelper2.instance;
                Objects.requireNonNull(googleSignInHelper);
                try {
                    // getResult throws ApiException if sign-in failed. getToken makes a blocking
                    // network call and may not run on the main thread, so this branch must run on
                    // a background thread and posts each outcome back through mainHandler.
                    GoogleSignInAccount signedInAccount = signInResult.getResult(ApiException.class);
                    String token = GoogleAuthUtil.getToken(CoreApplication.instance, signedInAccount.getAccount(), "oauth2:profile");
                    // A null or empty token is a failure distinct from an exception: it posts e_2
                    // with kind 17 instead of DispatchRunnable with kind 11.
                    if (TextUtils.isEmpty(token)) {
                        googleSignInHelper.mainHandler.post(new androidx.core.widget.e_2(googleSignInHelper, 17));
                    } else {
                        // The token and the account taken from extra go to DispatchTask kind 5,
                        // which runs on the main thread.
                        googleSignInHelper.mainHandler.post(new DispatchTask(googleSignInHelper, token, googleSignInAccount, 5));
                    }
                } catch (Exception e) {
                    Log.e("x0", "Exception", e);
                    googleSignInHelper.mainHandler.post(new DispatchRunnable(googleSignInHelper, 11));
                }
                return;
            }
        }
    }
}
