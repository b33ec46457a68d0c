/*
 * Adapts many callback interfaces to one small object: each instance holds a target and a kind,
 * and every callback method casts the target to the one type it serves, then either forwards the
 * call or does a short piece of UI, network, database or file work on it. Only onDebounced reads
 * kind to choose between two bodies. Every other method assumes the target already has its type,
 * so an instance is useful only for the callbacks that match the object it was built with, and a
 * mismatched call ends in a ClassCastException. ClubTabSwitchCallbacks builds one with kind 0 to
 * read rows during its database cleanup.
 */
package app.callbacks4;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import preferences.PreferenceUtils;
import androidx.fragment.app.Fragment;
import androidx.preference.Preference;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import analytics.Analytics;
import checkout.RecyclerAnimationHelper;
import ui.binder.SwitchBinder;
import network.NetworkUtils;
import app.discovery.WineListFragment;
import app.jobs.SyncUserVintagesJob;
import listeners.CommentEditListener;
import listeners.CommentPostListener;
import app.network2.ApiProvider;
import app.camera.core.ScanMode;
import app.camera.core.LabelScanner;
import scheduling.DelayedTask;
import navigation.Navigator;
import strings.StringBuilders;
import app.util2.CartActions;
import helpers.Debouncer;
import app.util2.FacebookPermissions;
import app.util2.LoginGate;
import app.util2.MentionHelper;
import app.util2.PhotoUtils;

import app.util2.UiMessages;

import com.google.firebase.perf.config.RemoteConfigManager;
import com.twitter.sdk.android.tweetcomposer.internal.util.ObservableScrollView;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseWineListActivity;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.InfoActivity;
import com.soltator.camera.CameraFragment;
import com.soltator.checkout.activities.WineClubOrderSummaryActivity;
import com.soltator.databasemanager.othermodels.ActivityVerb;
import com.soltator.fragments.DecimalRatingFragment;
import com.soltator.jsonModels.ActivityItemBase;
import com.soltator.jsonModels.Mode;
import com.soltator.marketsection.ShoppingCartFragment;
import com.soltator.restmanager.jsonModels.CommentBasic;
import com.soltator.settings.SettingsFragment2;
import com.soltator.views.ClickSpan;

import fa.k0_2;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import soltator.web.app.R;

public final class CallbackDispatcher implements DbHelper.DbFunction, Continuation, OnSuccessListener, SuccessContinuation, ObservableScrollView.a_2, Debouncer.Listener, LoginGate.LoginCallback, ClickSpan.OnClickListener, SwitchBinder.CheckListener, RecyclerAnimationHelper.Listener, SwipeRefreshLayout.OnRefreshListener, OnFailureListener, CartActions.Listener, Preference.OnPreferenceClickListener {
    /**
     * Object the callbacks act on; it is cast anew on each call, so its type must match whichever
     * method is invoked.
     */
    public final Object target;
    /** Selects which body runs where several callbacks share one method. */
    public final int kind;

    @Override
    public void onSuccess(Object obj) {
        // The task result is cast to Boolean and handed, together with the target, to a static
        // method of RemoteConfigManager; a result of any other type fails at the cast.
        RemoteConfigManager.a((RemoteConfigManager) this.target, (Boolean) obj);
    }

    @Override
    public void onDebounced(String text) {
        // Kind 6 hands the debounced text to a BaseWineListActivity. Any other kind ignores the
        // text and only marks a DecimalRatingFragment's review as edited, so kind 0 with a rating
        // fragment as target just sets reviewEdited to true.
        switch (this.kind) {
            case 6:
                BaseWineListActivity baseWineListActivity = (BaseWineListActivity) this.target;
                int i = BaseWineListActivity.NO_REQUEST_CODE;
                Objects.requireNonNull(baseWineListActivity);
                // The work is posted with runOnUiThread, so the DelayedTask reaches the activity's
                // views on the main thread whatever thread the debouncer calls from.
                baseWineListActivity.runOnUiThread(new DelayedTask(baseWineListActivity, text, 2));
                return;
            default:
                ((DecimalRatingFragment) this.target).reviewEdited = true;
                return;
        }
    }

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Sends the text in commentInput. With no editingComment it posts a new comment on activityId;
     * otherwise it replaces that comment's text. In both paths blank text does nothing, and being
     * offline shows the not-online snackbar instead of sending a request.
     */
    @Override
    public void onSuccess() {
        CommentFeedActivity commentFeedActivity = (CommentFeedActivity) this.target;
        // Focus is cleared and the keyboard hidden before any check, so even an empty or offline
        // submit closes the keyboard.
        commentFeedActivity.commentInput.clearFocus();
        FacebookPermissions.hideKeyboard(commentFeedActivity, commentFeedActivity.commentInput);
        CommentBasic commentBasic = commentFeedActivity.editingComment;
        if (commentBasic == null) {
            String text = StringBuilders.textOf(commentFeedActivity.commentInput);
            if (!TextUtils.isEmpty(text)) {
                if (NetworkUtils.isOnline()) {
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.HOME_ACTIVATIONS_COMMENTS);
                    ActivityItemBase activityItemBase = commentFeedActivity.activityItem;
                    // Only a comment on an activity whose verb is reviewed can reach the
                    // first-review flag.
                    if (activityItemBase != null && activityItemBase.verb == ActivityVerb.reviewed) {
                        String userIdText = Long.toString(CoreApplication.getAppUserId());
                        String permission = FacebookPermissions.DEFAULT_PERMISSION;
                        if (!userIdText.equals(CoreApplication.getAppUserId())) {
                            // The flag is stored under the user id followed by the
                            // has_commented_first_review string and defaults to true when absent.
                            // The first pass therefore sets the analytics user property and stores
                            // false, and later comments skip both steps.
                            String prefKey = CoreApplication.getAppUserId() + commentFeedActivity.getString(R.string.has_commented_first_review);
                            if (CoreApplication.instance.getPreferences().getBoolean(prefKey, true)) {
                                Analytics.setUserProperty(commentFeedActivity.getString(R.string.has_commented_first_review), Boolean.TRUE);
                                PreferenceUtils.putBoolean(CoreApplication.instance.getPreferences(), prefKey, false);
                            }
                        }
                    }
                    // Mentions are encoded before sending, and CommentPostListener handles the
                    // asynchronous reply; the early return keeps the offline snackbar below from
                    // showing.
                    ApiProvider.getInstance().getApi().postActivityComment(commentFeedActivity.activityId, MentionHelper.getInstance().encodeMentions(text)).enqueue(new CommentPostListener(commentFeedActivity));
                    return;
                }
                UiMessages.showSnackbar(commentFeedActivity, R.string.not_online_message);
            }
        } else {
            long commentId = commentBasic.id;
            String editedText = StringBuilders.textOf(commentFeedActivity.commentInput);
            if (!TextUtils.isEmpty(editedText)) {
                if (NetworkUtils.isOnline()) {
                    // The edit is addressed by the activity item's own id and the stored comment
                    // id, not by activityId as a new post is, so activityItem must be set whenever
                    // editingComment is.
                    ApiProvider.getInstance().getApi().editActivityComment(commentFeedActivity.activityItem.id, commentId, MentionHelper.getInstance().encodeMentions(editedText)).enqueue(new CommentEditListener(commentFeedActivity));
                    return;
                }
                UiMessages.showSnackbar(commentFeedActivity, R.string.not_online_message);
            }
        }
    }

    @Override
    public Task then(Object obj) {
        // Ignores the incoming value and returns the task from RemoteConfig.activate, so the chain
        // continues with the activation result.
        remoteconfig.RemoteConfig source = (remoteconfig.RemoteConfig) this.target;
        return source.activate();
    }

    /**
     * Pull-to-refresh queues a SyncUserVintagesJob on the fragment's background data loader and
     * returns at once; the refresh indicator is not touched here.
     */
    @Override
    public void onRefresh() {
        ((WineListFragment) this.target).dataLoader.addJobInBackground(new SyncUserVintagesJob());
    }

    /**
     * Forwards the chosen tier number unchanged to selectPriceTier on the order summary activity.
     */
    public void a(int i) {
        WineClubOrderSummaryActivity wineClubOrderSummaryActivity = (WineClubOrderSummaryActivity) this.target;
        int unusedValue = WineClubOrderSummaryActivity.ZERO_VALUE;
        wineClubOrderSummaryActivity.selectPriceTier(i);
    }

    /**
     * Passes the failure through to the target, which must itself be an OnFailureListener.
     */
    @Override
    public void onFailure(Exception exc) {
        ((com.google.android.gms.tasks.OnFailureListener) this.target).onFailure(exc);
    }

    @Override
    public void onClick(View view) {
        InfoActivity infoActivity = (InfoActivity) this.target;
        int i = InfoActivity.UNSET_ID;
        Objects.requireNonNull(infoActivity);
        // Builds an email intent addressed to the feedback address with a fixed subject, then
        // wraps it in a system chooser whose title is the email_pattern_nine string formatted with
        // no arguments.
        Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
        intent.setType("message/rfc822");
        intent.putExtra("android.intent.extra.EMAIL", new String[]{infoActivity.getString(R.string.feedback_email_address)});
        intent.putExtra("android.intent.extra.SUBJECT", infoActivity.getString(R.string.feedback_email_subject));
        Intent createChooser = Intent.createChooser(intent, String.format(infoActivity.getString(R.string.email_pattern_nine), new Object[0]));
        createChooser.setFlags(268435456);
        infoActivity.startActivity(createChooser);
    }

    @Override
    public Object then(Task task) {
        Objects.requireNonNull((k0_2) this.target);
        boolean enqueued = false;
        // The result is true whenever the task succeeded, even if deleting the file fails, because
        // a failed delete only logs a warning. It is false, with a warning carrying the task's
        // exception, when the task failed.
        if (task.isSuccessful()) {
            fa.b0_2 report = (fa.b0_2) task.getResult();
            report.c();
            Log.isLoggable("FirebaseCrashlytics", 3);
            // The File obtained from the report is deleted once the task succeeds; if deletion
            // fails it stays on disk and its path is logged.
            File file = report.b();
            if (file.delete()) {
                file.getPath();
                Log.isLoggable("FirebaseCrashlytics", 3);
            } else {
                Log.w("FirebaseCrashlytics", new StringBuilder("Crashlytics could not delete report file: ").append(file.getPath()).toString(), null);
            }
            enqueued = true;
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
        }
        return Boolean.valueOf(enqueued);
    }

    /**
     * Forwards the changed cart value unchanged to the shopping cart fragment.
     */
    @Override
    public void onCartChanged(Long value) {
        ((ShoppingCartFragment) this.target).onCartChanged(value);
    }

    /**
     * Logs the event and its bundle through the eventLogger held by the deferred analytics proxy.
     */
    public void c(String event, Bundle bundle) {
        ((analytics.AnalyticsDeferredProxy) this.target).eventLogger.logEvent(event, bundle);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        Fragment fragment = (SettingsFragment2) this.target;
        Integer num = SettingsFragment2.MAX_SHORT_LENGTH;
        Objects.requireNonNull(fragment);
        // Tracks the share event and opens the share flow from the fragment's activity; returning
        // true tells the preference framework the click was handled.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.SETTINGS_SHARE_APP);
        Navigator.shareApp(fragment.getActivity());
        return true;
    }

    @Override
    public Object apply(Object obj) {
        DbHelper dbHelper = (DbHelper) this.target;
        Cursor cursor = (Cursor) obj;
        Objects.requireNonNull(dbHelper);
        // Each row supplies a count in column 0 and a string in column 1, recorded as dropped with
        // reason MAX_RETRIES_REACHED. For example, rows (3, "a") and (1, "b") give two
        // recordDropped calls, and an empty cursor records nothing.
        while (cursor.moveToNext()) {
            int count = cursor.getInt(0);
            String string = cursor.getString(1);
            dbHelper.recordDropped(count, metrics.DroppedEvents.Reason.MAX_RETRIES_REACHED, string);
        }
        return null;
    }

    public void d(Bitmap bitmap) {
        CameraFragment cameraFragment = (CameraFragment) this.target;
        int i = CameraFragment.UNSET_ID;
        Objects.requireNonNull(cameraFragment);
        // The bitmap is compressed into a newly created camera image file, then scanned:
        // ScanMode.SINGLE scans with Mode.LISTED, and any other mode uses Mode.PERSISTED.
        try {
            File createCameraImageFile = PhotoUtils.createCameraImageFile();
            PhotoUtils.compressBitmapToFile(bitmap, createCameraImageFile);
            LabelScanner photoProcessor = new LabelScanner();
            ScanMode photoMode = cameraFragment.photoMode;
            photoProcessor.scan(createCameraImageFile, photoMode, photoMode == ScanMode.SINGLE ? Mode.LISTED : Mode.PERSISTED);
            // onImageSaved runs only after the file has been written and scanned; an IOException
            // anywhere in this block skips it and is only logged.
            cameraFragment.onImageSaved(createCameraImageFile);
        } catch (IOException e) {
            Log.e("CameraFragment", "IOException", e);
        }
    }
}
