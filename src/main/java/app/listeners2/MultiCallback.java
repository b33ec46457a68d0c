/*
 * Implements many single-method callbacks in one class, as CallbackAdapter does: each method casts
 * target to the type that callback expects and acts on it. Only onSuccess, where kind 7 selects
 * the friend-following flow, and onFailure, where kind 3 selects the remote-config path, read
 * kind. The database callback groups cursor rows into a map of sets. The deferred handler wires
 * analytics listeners into a breadcrumb proxy, and the critical section resets the uploader's
 * metrics.
 */
package app.listeners2;

import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.util.Log;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.soltator.activities.AddPlaceActivity;
import com.soltator.activities.CapturePostPhotoActivity;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.activities.FacebookFriendsActivity;
import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.models.ExploreResultsSortData;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.workers.SendFriendActionWorker;

import analytics.AnalyticsDeferredProxy;
import analytics.AnalyticsListener;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;

import session.SessionGuard;

import breadcrumbs.BlockingEventLogger;
import breadcrumbs.BreadcrumbSource;

import com.google.android.gms.maps.CameraUpdateFactory;

import transportapi.Encoding;

import app.market.adapters.GrapeTagsFragment;

import app.feed.HeaderAdapter;

import app.checkout.callbacks.AddressFinderCallback;

import com.google.android.gms.maps.model.BitmapDescriptor;

import handlers.BreadcrumbHandler;

import helpers.DataChangeNotifier;
import app.util2.FacebookPermissions;

import inject.Deferred;
import inject.Provider;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import loading.PageLoader;
import app.util2.LoginGate;

import checkout.LocationHelper;

import logging.AnalyticsEventLogger;

import com.google.android.gms.maps.GoogleMap;

import measurement.AnalyticsConnector;

import androidx.paging.PageKeyedDataSource;

import app.callbacks4.DbHelper;

import app.discovery.ProfileAdapter;

import synchronization.Guard;

import com.google.android.gms.tasks.OnFailureListener;

import analytics.Analytics;

public final class MultiCallback implements Guard.CriticalSection, DbHelper.DbFunction, Deferred.Handler,
        OnFailureListener, GoogleMap.OnMapClickListener, PageLoader.Callback, LoginGate.LoginCallback,
        DataChangeNotifier.Listener, PopupMenu.OnMenuItemClickListener, comments.CommentFeedAdapter.CommentListener {
    /**
     * Selects the branch in onSuccess and onFailure; every value other than 7 or 3 takes the
     * default branch.
     */
    public final int kind;
    /**
     * Must match the type the invoked callback casts to, e.g. a Map for apply and an
     * AddPlaceActivity for onMapClick.
     */
    public final Object target;

    /**
     * Refreshes the adapter nested inside the profile adapter, not the profile adapter itself.
     */
    @Override
    public void onDataChanged() {
        ((ProfileAdapter) this.target).adapter.notifyDataSetChanged();
    }

    @Override
    public Object apply(Object obj) {
        // Target maps each id to a set of metadata pairs. Each row supplies the id in column 0 and
        // two strings in columns 1 and 2, and a HashSet is created the first time an id appears.
        Map map = (Map) this.target;
        Cursor cursor = (Cursor) obj;
        Encoding encoding = DbHelper.DEFAULT_ENCODING;
        // moveToNext advances from the cursor's current position; an empty cursor leaves the map
        // unchanged.
        while (cursor.moveToNext()) {
            // The id is boxed to Long for the map calls, e.g. rows (5,a,b), (5,c,d) and (9,a,b)
            // give 5 -> {(a,b),(c,d)} and 9 -> {(a,b)}.
            long id = cursor.getLong(0);
            Set set = (Set) map.get(id);
            if (set == null) {
                set = new HashSet();
                map.put(id, set);
            }
            DbHelper.Metadata metadata = new DbHelper.Metadata(cursor.getString(1), cursor.getString(2));
            // Existing sets are extended rather than replaced, so running apply over several
            // cursors merges their rows into the same map.
            set.add(metadata);
        }
        return null;
    }

    @Override
    public void onChanged(Provider provider) {
        // When the analytics connector arrives, a listener is registered under origin "clx", with
        // "crash" as a fallback. On success, one breadcrumb source and one logger are shared by
        // the listener and the proxy.
        AnalyticsDeferredProxy proxy = (AnalyticsDeferredProxy) this.target;
        Objects.requireNonNull(proxy);
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
        }
        AnalyticsConnector connector = (AnalyticsConnector) provider.get();
        AnalyticsEventLogger eventLogger = new AnalyticsEventLogger(connector);
        AnalyticsListener listener = new AnalyticsListener();
        // A null handle means registration was refused. The "crash" origin is then tried, and
        // success there logs only an upgrade warning.
        AnalyticsConnector.Handle handle = connector.registerListener("clx", listener);
        if (handle == null) {
            Log.isLoggable("FirebaseCrashlytics", 3);
            handle = connector.registerListener("crash", listener);
            if (handle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }
        if (handle != null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            }
            BreadcrumbSource breadcrumbSource = new BreadcrumbSource();
            // The blocking logger wraps the connector-backed logger with a 500 millisecond
            // timeout.
            BlockingEventLogger blockingLogger = new BlockingEventLogger(eventLogger, 500, TimeUnit.MILLISECONDS);
            // Holding the proxy's lock makes copying pendingHandlers and swapping in the new
            // source and logger one step for any other code that synchronizes on the proxy.
            synchronized (proxy) {
                for (BreadcrumbHandler handler : proxy.pendingHandlers) {
                    breadcrumbSource.register(handler);
                }
                listener.breadcrumbSource = breadcrumbSource;
                listener.eventLogger = blockingLogger;
                proxy.breadcrumbSource = breadcrumbSource;
                proxy.eventLogger = blockingLogger;
            }
            // Returns so the final warning is logged only when neither origin could be registered.
            return;
        }
        Log.w("FirebaseCrashlytics", "Could not register Firebase Analytics listener; a listener is already registered.", null);
    }

    /**
     * Resets the uploader's metrics while the guard's critical section runs; returns null.
     */
    @Override
    public Object execute() {
        ((EventUploader) this.target).metrics.resetMetrics();
        return null;
    }

    @Override
    public void onSuccess() {
        switch (kind) {
            // Kind 7 needs a logged-in session. Without one it prompts for login and stops;
            // otherwise it follows each eligible friend or requests to follow them.
            case 7:
                FacebookFriendsActivity facebookFriendsActivity = (FacebookFriendsActivity) this.target;
                int unsetId = FacebookFriendsActivity.UNSET_ID;
                Objects.requireNonNull(facebookFriendsActivity);
                if (!SessionGuard.isLoggedIn()) {
                    SessionGuard.promptLogin();
                    break;
                } else {
                    for (UserBackend userBackend : facebookFriendsActivity.facebookFriends) {
                        UsersFbFriends friend = FacebookPermissions.toUsersFbFriends(userBackend, null, null);
                        // Friends already followed, or with a pending or ignored request, are
                        // skipped and get no worker enqueued.
                        if (!friend.getIs_following() && !RequestStatusType.pending.equals(friend.getRequest_status()) && !RequestStatusType.ignored.equals(friend.getRequest_status())) {
                            SendFriendActionWorker.Action action = SendFriendActionWorker.Action.NONE;
                            // Authorized visibility gets a follow request marked pending.
                            // Visibility all is followed directly, and its id is added to
                            // followedFriendIds once. Any other visibility keeps Action.NONE.
                            if (UserVisibility.authorized.equals(friend.getVisibility())) {
                                friend.setRequest_status(RequestStatusType.pending);
                                action = SendFriendActionWorker.Action.REQUESTED;
                                userBackend.relationship.setFollow_requested(true);
                            } else if (UserVisibility.all.equals(friend.getVisibility())) {
                                if (!facebookFriendsActivity.followedFriendIds.contains(friend.getFriend_soltatorId())) {
                                    facebookFriendsActivity.followedFriendIds.add(friend.getFriend_soltatorId());
                                }
                                friend.setIs_following(Boolean.TRUE);
                                action = SendFriendActionWorker.Action.FOLLOWING;
                                userBackend.relationship.setIs_followed_by_me(true);
                                userBackend.relationship.setFollow_requested(false);
                            }
                            // Every friend that was not skipped is enqueued, including those still
                            // at Action.NONE.
                            SendFriendActionWorker.enqueue(friend.getFriend_soltatorId(), action);
                        }
                    }
                    break;
                }
            default:
                // Other kinds open the photo capture screen from the header adapter's activity.
                HeaderAdapter headerAdapter = (HeaderAdapter) this.target;
                int viewTypeHeader = HeaderAdapter.VIEW_TYPE_HEADER;
                headerAdapter.activity.startActivity(new Intent(headerAdapter.activity, CapturePostPhotoActivity.class));
                break;
        }
    }

    @Override
    public void onFailure(Exception exc) {
        switch (kind) {
            case 3:
                RemoteConfigManager.b((RemoteConfigManager) this.target, exc);
                break;
            // For other kinds, only a ResolvableApiException is acted on: its resolution is
            // launched from the address finder activity with request code 1, which comes back in
            // that activity's onActivityResult. Other exceptions, or a failed launch, lead to
            // nothing further.
            default:
                LocationHelper locationHelper = (LocationHelper) this.target;
                int defaultCode = LocationHelper.DEFAULT_CODE;
                Objects.requireNonNull(locationHelper);
                if (exc instanceof ResolvableApiException) {
                    try {
                        ApiException apiException = (ResolvableApiException) exc;
                        AddressFinderActivity addressFinderActivity = ((AddressFinderCallback) locationHelper.host).activity;
                        apiException.getStatus().startResolutionForResult(addressFinderActivity, 1);
                        break;
                    } catch (IntentSender.SendIntentException unused) {
                    }
                }
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        GrapeTagsFragment grapeTagsFragment = (GrapeTagsFragment) this.target;
        int defaultId = GrapeTagsFragment.DEFAULT_ID;
        Objects.requireNonNull(grapeTagsFragment);
        // The menu item id picks the sort order. The choice is then logged, the sort label updated
        // and the activity's results refreshed; returning true consumes the click.
        grapeTagsFragment.sortData = ExploreResultsSortData.getExploreResultsSortData(menuItem.getItemId());
        Analytics analytics = Analytics.getInstance();
        Analytics.AnalyticsEvent analyticsEvent = Analytics.AnalyticsEvent.EXPLORE_SEARCH_RESULTS_BUTTON_SORT;
        // Entries alternate key and value, giving three pairs: Action=Select, Order by=orderBy,
        // Order=order.
        Serializable[] params = new Serializable[6];
        params[0] = "Action";
        params[1] = "Select";
        params[2] = "Order by";
        ExploreResultsSortData sortData = grapeTagsFragment.sortData;
        params[3] = sortData.orderBy;
        params[4] = "Order";
        params[5] = sortData.order;
        analytics.trackEvent(analyticsEvent, params);
        grapeTagsFragment.binding.sortLabel.setText(grapeTagsFragment.sortData.getSortByText());
        ((ExploreResultsActivity) grapeTagsFragment.activity).refreshResults(false);
        return true;
    }

    @Override
    public void onItemsLoaded(List list, Long key) {
        // Target is the paging library's load callback, and this loader passes each page to it
        // directly.
        PageKeyedDataSource.LoadCallback callback = (PageKeyedDataSource.LoadCallback) this.target;
        // The paged list keeps the key as the next key (loading after) or the previous key (loading
        // before), and drops both the page and the key once the data source is invalid.
        callback.onResult(list, key);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A map tap picks the place: the keyboard is hidden, the map cleared, one marker placed at
        // the tap (with the custom icon if one is set), the coordinates stored and the camera
        // moved there at zoom 15.
        AddPlaceActivity addPlaceActivity = (AddPlaceActivity) this.target;
        int defaultId = AddPlaceActivity.DEFAULT_ID;
        FacebookPermissions.hideKeyboard(addPlaceActivity.getApplicationContext(), addPlaceActivity.placeNameInput);
        addPlaceActivity.placeSelected = true;
        // clear() removes every earlier marker, so at most one marker shows after each tap.
        addPlaceActivity.googleMap.clear();
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(new LatLng(latLng.latitude, latLng.longitude));
        BitmapDescriptor markerIcon = addPlaceActivity.markerIcon;
        if (markerIcon != null) {
            markerOptions.icon(markerIcon);
        }
        addPlaceActivity.googleMap.addMarker(markerOptions);
        addPlaceActivity.latitude = latLng.latitude;
        addPlaceActivity.longitude = latLng.longitude;
        // Save is enabled only when both the name and the address hold non-blank text; it is never
        // disabled here, so an earlier enable stays in effect.
        if (addPlaceActivity.placeNameInput.getText().toString().trim().length() > 0 && addPlaceActivity.placeAddressInput.getText().toString().trim().length() > 0) {
            addPlaceActivity.saveMenuItem.setEnabled(true);
        }
        addPlaceActivity.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(addPlaceActivity.latitude, addPlaceActivity.longitude), 15.0f));
    }

    /**
     * The kind passed here decides the onSuccess and onFailure branch, and target must fit every
     * callback this instance is registered for.
     */
    public MultiCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
