/*
 * Implements many UI callbacks in one class whose only state is a target object. Every callback
 * casts that target to the type it needs, so an instance is usable only for the callback matching
 * its target. The callbacks cover list refresh, payment method selection in the order summary,
 * debounced wine search, picking a search suggestion, and opening a winery in Google Maps. They
 * also cover the privacy link in settings, saving a friend's follow request state, counting down a
 * latch when a task finishes, and showing profile items.
 */
package app.listeners2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.soltator.activities.ScannedAtActivity;
import com.soltator.activities.SearchWineActivity;
import com.soltator.checkout.activities.OrderSummaryBaseActivity;
import com.soltator.checkout.activities.OrderSummaryHelper;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.fragments.FilterMerchantViewModel;
import com.soltator.settings.SettingsFragment2;
import com.soltator.workers.SendFriendActionWorker;

import app.discovery.ProfileContentFragment;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.util2.AddressTypeChecks;
import helpers.Debouncer;
import app.util2.LoginGate;
import app.util2.QueryHelper;

import app.ui.FollowRequestList;
import wl.UserListAdapter;

import soltator.web.app.R;

import winery.WineryMapHolder;

import app.network2.ApiProvider;
import app.market.listeners.FriendListItemAdapter;
import app.runtime.TaskRunnable2;
import database.DaoProvider;
import follow.FollowActionsHelper;
import lists.RefreshableListFragment;
import payment.PaymentHandler;
import payment.PaymentMethod2;
import paymentlist.SummaryItemAdapter;

/**
 * Fat multi-purpose listener
 */
public final class UiEventListener implements Continuation<Object, Object>, QueryHelper.Listener, com.lapism.searchview.a_2.a_3, Debouncer.Listener,
        FollowActionsHelper.Listener, GoogleMap.OnMapClickListener, OrderSummaryHelper.Listener, PaymentMethod2.SelectionListener, FollowRequestList.Listener,
        FilterMerchantViewModel.FilterMerchantListener, LoginGate.LoginCallback, SwipeRefreshLayout.OnRefreshListener, AddressTypeChecks.Callback,
        Preference.OnPreferenceClickListener, ui.MentionsAdapter.Listener {

    /**
     * Cast in every callback; a target of the wrong type throws ClassCastException there, not at
     * construction.
     */
    public final Object target;

    public UiEventListener(Object target) {
        this.target = target;
    }

    @Override
    public void onRefresh() {
        RefreshableListFragment fragment = (RefreshableListFragment) this.target;
        // 393216 blocks focus for all descendants
        fragment.refreshList.setDescendantFocusability(393216);
        // Reload starts only while the list reports it is in its refresh state; otherwise the
        // callback only changes focusability.
        if (fragment.refreshList.isInRefreshState()) {
            fragment.reload();
        }
    }

    @Override
    public void notifyAdapterChanged() {
        RecyclerView.Adapter adapter = (UserListAdapter) this.target;
        androidx.recyclerview.widget.DiffUtil.ItemCallback<User> diffCallback = UserListAdapter.DIFF_CALLBACK;
        // Redraws every row rather than dispatching item-level changes.
        adapter.notifyDataSetChanged();
    }

    /**
     * Keeps the highlighted row in step with the payment method. When selected, the row holding
     * the activity's payment handler is selected if the adapter has it: index 2 selects row 2, and
     * -1 changes nothing. indexOf compares with equals. When deselected, row 0 is selected. The
     * adapter is redrawn in both cases.
     */
    @Override
    public void onPaymentMethodChanged(PaymentMethod2 payment, boolean selected) {
        OrderSummaryBaseActivity activity = (OrderSummaryBaseActivity) this.target;
        if (selected) {
             SummaryItemAdapter adapter = activity.paymentMethodsAdapter;
             PaymentHandler paymentHandler = activity.paymentHandler;
             int indexOf = adapter.items.indexOf(paymentHandler);
             if (indexOf >= 0) {
                 adapter.selectItem(indexOf);
             }
        } else {
             activity.paymentMethodsAdapter.selectItem(0);
        }
        activity.paymentMethodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDebounced(String query) {
        SearchWineActivity activity = (SearchWineActivity) this.target;
        // Posts the work to the view pager's message queue, so it runs on the main thread after
        // the current work instead of inside the debouncer callback.
        activity.viewPager.post(new TaskRunnable2(activity, query, 3));
    }

    /**
     * Position is ignored: the query is read from the tapped row's text view, stored as
     * selectedQuery and then written into the search view.
     */
    @Override
    public void c(View view, int position) {
        ScannedAtActivity activity = (ScannedAtActivity) this.target;
        int i = ScannedAtActivity.SCREEN_ID;
        activity.selectedQuery = ((TextView) view.findViewById(R.id.textView_item_text)).getText().toString();
        activity.searchView.setQuery(activity.selectedQuery);
    }

    /**
     * The tapped point is ignored and the winery's stored coordinates are used. Nothing happens
     * without a winery or with a null or 0.0 longitude. The geo URI carries the URL-encoded winery
     * name as its query. The intent is pinned to the Google Maps package and started only if an
     * activity resolves it, which avoids ActivityNotFoundException when Maps is missing.
     */
    @Override
    public void onMapClick(LatLng latLng) {
        WineryMapHolder holder = (WineryMapHolder) this.target;
        Winery winery = holder.winery;
        if (winery != null && winery.getLongitude() != null && holder.winery.getLongitude().doubleValue() != 0.0) {
            StringBuilder builder = new StringBuilder("geo:");
            builder.append(holder.winery.getLatitude());
            builder.append(" ,");
            builder.append(holder.winery.getLongitude());
            builder.append("?q=");
            builder.append(Uri.encode(holder.winery.getName()));
            Uri parse = Uri.parse(builder.toString());
            Intent intent = new Intent("android.intent.action.VIEW", parse);
            intent.setPackage("com.google.android.apps.maps");
            if (intent.resolveActivity(holder.context.getPackageManager()) != null) {
                holder.context.startActivity(intent);
            }
        }
    }

    /**
     * Opens the privacy page with the API provider's country code as a query parameter; returning
     * true marks the click as handled.
     */
    @Override
    public boolean onPreferenceClick(Preference pref) {
        SettingsFragment2 fragment2 = (SettingsFragment2) this.target;
        Integer num = SettingsFragment2.MAX_SHORT_LENGTH;
        fragment2.openWebLink("https://www.winelist.example/privacy?country=" + ApiProvider.getCountryCode());
        return true;
    }

    /**
     * Authorized-only friends get status pending and a REQUESTED action, and anyone else gets
     * status none and UNREQUEST. The record's screen is then set to 2 and saved with
     * insertOrReplace.
     */
    @Override
    public void onSuccess() {
        FriendListItemAdapter adapter = (FriendListItemAdapter) this.target;
        SendFriendActionWorker.Action followAction;
        if (UserVisibility.authorized.equals(adapter.friend.getVisibility())) {
            adapter.friend.setRequest_status(RequestStatusType.pending);
            followAction = SendFriendActionWorker.Action.REQUESTED;
        } else {
            adapter.friend.setRequest_status(RequestStatusType.none);
            followAction = SendFriendActionWorker.Action.UNREQUEST;
        }
        SendFriendActionWorker.enqueue(adapter.friend.getFriend_soltatorId(), followAction);
        adapter.friend.setScreen(2);
        DaoProvider.getUsersFbFriendsDao().insertOrReplace(adapter.friend);
    }

    /**
     * Counts the latch down once per completed task, whether it succeeded or failed, and waiters
     * are released when the count reaches zero. The continuation's result is null.
     */
    @Override
    public Object then(Task<Object> task) {
        CountDownLatch latch = (CountDownLatch) this.target;
        latch.countDown();
        return null;
    }

    /**
     * obj must be a List; it and the target are handed to the fragment's static showItems.
     */
    @Override
    public void setItems(Object obj) {
        ProfileContentFragment.showItems((ProfileContentFragment) this.target, (List) obj);
    }
}
