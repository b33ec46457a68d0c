/*
 * Captures an owner and a payload so one class can serve as many callbacks. These cover a results
 * display step, a database read that loads events with their metadata, a price-update dispatch, an
 * in-app review launch and a task completion. They also cover a search-item toggle, a profile link
 * click and a Graph API profile handler. Each method casts owner and payload to the types it
 * needs, so an instance must be built with the pair for the interface it will serve.
 */
package app.callbacks4;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.google.android.material.chip.ChipGroup;
import com.google.android.play.core.review.ReviewInfo;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.restmanager.jsonModels.PriceAvailabilityResponse;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.ClickSpan;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import app.util2.CheckoutPriceUpdater;
import app.util2.FacebookLoginHelper;
import app.util2.FacebookShareTask;

import org.json.JSONObject;

import screens.ResultsScreen;

import app.market.band.GrapeChipsFragment.ChipHolder.GrapeChipListener;

public final class ResultCallback implements DbHelper.DbFunction, transportapi.ScheduleCallback, reactive.ResultConsumer, GraphRequest.GraphJSONObjectCallback, ClickSpan.OnClickListener, CheckoutPriceUpdater.PriceCallback, searchitems.SearchItem.StateListener {
    public final Object owner, payload;

    public ResultCallback(Object owner, Object item) {
        this.owner = owner;
        this.payload = item;
    }

    /**
     * Shows the list with false as the second argument, then passes an empty Message to the
     * handler callback, so the callback runs after the results are on screen.
     */
    @Override
    public void applyResults(Object arg) {
        ResultsScreen resultsScreen = (ResultsScreen) this.owner;
        Handler.Callback callback = (Handler.Callback) this.payload;
        List list = (List) arg;
        int i = ResultsScreen.DEFAULT_PAGE;
        resultsScreen.showResults(list, false);
        callback.handleMessage(new Message());
    }

    /**
     * Loads up to the configured batch size of events for one transport context, then attaches
     * their stored metadata. If the context has no id, no event query runs and the event list
     * stays empty.
     */
    @Override
    public Object apply(Object arg) {
        DbHelper dbHelper = (DbHelper) this.owner;
        transport.PostedItemRecord metadataField = (transport.PostedItemRecord) this.payload;
        SQLiteDatabase database = (SQLiteDatabase) arg;
        ArrayList arrayList = new ArrayList();
        Long contextId = dbHelper.getContextId(database, metadataField);

        if (contextId != null) {
            DbHelper.tryWithCursor(database.query("events", new String[]{"_id", "transport_name", "timestamp_ms", "uptime_ms", "payload_encoding", "payload", "code", "inline"}, "context_id = ?", new String[]{contextId.toString()}, null, null, null, String.valueOf(dbHelper.config.getLoadBatchSize())), new EventRowReader(dbHelper, arrayList, metadataField));
        }
        HashMap hashMap = new HashMap();
        // Builds an id filter from the loaded events; for example, ids 7 and 9 give "event_id IN
        // (7,9)", with commas only between ids.
        StringBuilder sb = new StringBuilder("event_id IN (");
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            sb.append(((FocusHelper) arrayList.get(i2)).getId());
            if (i2 < arrayList.size() - 1) {
                sb.append(',');
            }
        }
        sb.append(')');
        // MultiCallback with kind 1 fills the map, keyed by event id, with each event's set of
        // metadata.
        DbHelper.tryWithCursor(database.query("event_metadata", new String[]{"event_id", "name", "value"}, sb.toString(), null, null, null, null), new app.listeners2.MultiCallback(hashMap, 1));
        // Attach the loaded metadata to each event that has any
        ListIterator listIterator = arrayList.listIterator();
        // Events without metadata stay as loaded. The others are replaced in place by a record
        // with the same id and context and a rebuilt event carrying every key and value, so list
        // order is unchanged.
        while (listIterator.hasNext()) {
            FocusHelper focusHelper = (FocusHelper) listIterator.next();
            if (hashMap.containsKey(focusHelper.getId())) {
                transport.EventRecord.Builder eventBuilder = focusHelper.getEvent().toBuilder();
                for (DbHelper.Metadata metadata : (Set<DbHelper.Metadata>) hashMap.get(focusHelper.getId())) {
                    eventBuilder.addMetadata(metadata.key, metadata.value);
                }
                long eventId = focusHelper.getId();
                transport.PostedItemRecord context = focusHelper.getTransportContext();
                transport.EventRecord event = eventBuilder.build();
                listIterator.set(new PersistedEventRecord(eventId, context, event));
            }
        }
        return arrayList;
    }

    /**
     * Runs a DispatchRunnable for the listener and chip group through runOnUiThread, so it
     * executes on the UI thread whichever thread delivers the prices.
     */
    @Override
    public void onPricesUpdated(PriceAvailabilityResponse arg) {
        GrapeChipListener grapeChipListener = (GrapeChipListener) this.owner;
        ChipGroup chipGroup = (ChipGroup) this.payload;
        grapeChipListener.holder.fragment.activity.runOnUiThread(new app.dispatch.DispatchRunnable(grapeChipListener, chipGroup, 14));
    }

    /**
     * Starts the review flow with the returned info when the review request succeeded and the
     * fragment is still attached to an activity that is not finishing. A failed request only reads
     * the exception message.
     */
    public void onReviewFlowComplete(com.google.android.gms.tasks.Task arg) {
        Fragment settingsFragment = (com.soltator.settings.SettingsFragment2) this.owner;
        com.google.android.play.core.review.ReviewManager reviewManager = (com.google.android.play.core.review.ReviewManager) this.payload;
        Integer num = com.soltator.settings.SettingsFragment2.MAX_SHORT_LENGTH;
        if (arg.isSuccessful()) {
            ReviewInfo info = (ReviewInfo) arg.getResult();
            if (settingsFragment.getActivity() != null && !settingsFragment.getActivity().isFinishing()) {
                reviewManager.launchReviewFlow(settingsFragment.getActivity(), info).addOnCompleteListener(ReviewFlowCallbacks.LAUNCHED);
            }
        } else {
            Exception e = arg.getException();
            e.getMessage();
        }
    }

    /**
     * Completes the task with the error when one is given, and otherwise with the payload as the
     * result. The try methods leave an already completed task unchanged.
     */
    @Override
    public void onError(Exception arg) {
        com.google.android.gms.tasks.TaskCompletionSource callback = (com.google.android.gms.tasks.TaskCompletionSource) this.owner;
        fa.b0_2 listing = (fa.b0_2) this.payload;
        if (arg != null) {
            callback.trySetException(arg);
        } else {
            callback.trySetResult(listing);
        }
    }

    /**
     * Tells the adapter's listener that the item was toggled, passing the current item count.
     */
    @Override
    public void onStateChanged(boolean z) {
        adapters.ResultsAdapter adapter = (adapters.ResultsAdapter) this.owner;
        searchitems.SearchItem item = (searchitems.SearchItem) this.payload;
        adapter.listener.onItemToggled(item, adapter.items.size());
    }

    /**
     * Opens the reviewer's profile only when the review has a user whose id is not 0.
     */
    @Override
    public void onClick(View view) {
        ReviewBackend review = (ReviewBackend) this.owner;
        FragmentActivity fragmentActivity = (FragmentActivity) this.payload;

        User user = review.user;
        if ((user != null) && (user.getId().longValue() != 0)) {
            navigation.Navigator.openUserProfile(fragmentActivity, review.user.getId());
        }
    }

    /**
     * Ignores a null Graph response object. Otherwise it saves profile fields to preferences and
     * clears the publish flag, may then start a share task, and finally hands the JSON to the
     * activity.
     */
    @Override
    public void onCompleted(JSONObject arg, GraphResponse response) {
        FacebookLoginHelper loginHelper = (FacebookLoginHelper) this.owner;
        Activity activity = (Activity) this.payload;

        int i = FacebookLoginHelper.NONE;
        if (arg != null) {
            // apply writes the edits asynchronously, so the values are not guaranteed to be on
            // disk when this method returns.
            SharedPreferences.Editor edit = CoreApplication.instance.getPreferences().edit();
            String id = arg.optString("id");
            // Two fields pass through FacebookUserFields.putAndGet, which also receives the
            // editor; its return value is stored under the key named here.
            edit.putString("facebook_user_lastname", app.base.FacebookUserFields.putAndGet(arg, "first_name", edit, "facebook_user_name", "last_name"));
            edit.putString("facebook_user_id", id);
            edit.putString("facebook_user_locale", app.base.FacebookUserFields.putAndGet(arg, "email", edit, "facebook_email", "locale"));
            String optString = arg.optString("link");
            edit.putString("facebook_user_picture", optString);
            edit.putBoolean("publish_stream", false);
            edit.apply();
            loginHelper.accessToken.getToken();
            String optString2 = arg.optString("first_name");
            String optString3 = arg.optString("last_name");

            // The share task runs only when permissions were requested, the profile id and the
            // token are non-empty, and the app user id is positive.
            if (loginHelper.permissionsRequested && !TextUtils.isEmpty(id) && CoreApplication.getAppUserId() > 0 && !TextUtils.isEmpty(loginHelper.accessToken.getToken())) {
                SoltatorGoRestInterface vgri = ((di.RestEntryPoint) dagger.hilt.android.EntryPointAccessors.fromApplication(activity, di.RestEntryPoint.class)).restInterface();
                new FacebookShareTask().execute(activity.getResources(), vgri, id, loginHelper.accessToken.getToken());
            }
            if (activity instanceof BaseFragmentActivity) {
                ((BaseFragmentActivity) activity).onJsonResult(arg, true);
            }
        }
    }
}
