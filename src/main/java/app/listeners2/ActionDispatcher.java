/*
 * Routes many unrelated callbacks through one object holding an owner, a payload and an integer
 * selector. Each callback method casts owner and payload to the pair of types it needs, so an
 * instance only works for the callback it was built for. The methods either forward work to the
 * owner or change shared models, buttons and adapters and then queue workers for the follow,
 * request or like action. Nothing on the object changes after construction.
 */
package app.listeners2;

import info.VersionInfo;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.MutableLiveData;

import com.soltator.CoreApplication;
import com.soltator.activities.ActivityNavigator;
import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.activities.ReviewsCallback;
import com.soltator.databasemanager.othermodels.FollowersType;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.OtherFollowers;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.marketsection.OrderHistoryOverviewFragment;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;
import com.soltator.views.PagingScrollHelper;
import com.soltator.workers.ActivityLikeWorker;
import com.soltator.workers.ActivityUnlikeWorker;
import com.soltator.workers.SendFriendActionWorker;

import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import async.ListenableTask;
import async.PendingTask;
import buying.BuyingConstants;
import cart.CartLoader;
import cart.CartNavigator;
import friends.FriendStateUpdater;
import app.util2.FacebookPermissions;
import app.util2.LoginGate;
import app.jobs.DeleteUserVintageStructureJob;
import login.LoginRequest;
import login.LoginRequestBuilder;
import login.LoginResult;
import merchandizing.MerchandizingUtils;
import app.network2.ApiProvider;
import orders.OrderHistoryViewModel;
import transport.PostedItemRecord;
import relations.Relations;
import results.Result;
import results.ResultSource;
import reviews.ReviewsMenuController;
import session.SessionGuard;
import synchronization.Guard;
import ui.ActivityAdapter;
import app.ui.FriendsAdapter;

import soltator.web.app.R;

/**
 * Callback shared by several screens; it works on the captured {@code owner} and {@code payload},
 * and {@code kind} selects what {@link #onSuccess()} does.
 */
public final class ActionDispatcher implements Guard.CriticalSection, ResultSource.Callback, PagingScrollHelper.Callbacks, LoginGate.LoginCallback, PopupMenu.OnMenuItemClickListener, MerchandizingUtils.OrdersListener, CartNavigator.Callback {

    /**
     * Read only by onSuccess: 3 handles a friends-list follow button, 4 a like toggle, and every
     * other value the follow-request toggle.
     */
    public final int kind;
    /**
     * Its required type depends on the callback invoked; a wrong type fails with
     * ClassCastException at the cast.
     */
    public final Object owner;
    public final Object payload;

    public ActionDispatcher(Object owner, Object payload, int i) {
        this.kind = i;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Requires owner to be an Activity and payload a CartNavigator.Configuration. A CartLoader
     * built from the configuration is attached as a listener on the started login task, so the
     * cart load is tied to that request.
     */
    @Override
    public void onLoginResult(LoginResult loginResult) {
        ActionDispatcher it = this;
        Activity activity = (Activity) it.owner;
        CartNavigator.Configuration configuration = (CartNavigator.Configuration) it.payload;
        List<String> screens = CartNavigator.screens;
        ListenableTask<LoginRequest> task = new LoginRequestBuilder(loginResult).start(activity);
        ((PendingTask) task).addListener(new CartLoader(configuration));
        return ;
    }

    /**
     * Requires owner to be an OrderHistoryViewModel and payload an ArrayList of result models.
     * Merchandizing is assigned before the title is posted, so an observer reacting to the title
     * already sees it.
     */
    public void publishOrderHistory() {
        ActionDispatcher it = this;
            OrderHistoryViewModel orderHistoryViewModel = (OrderHistoryViewModel) it.owner;
            ArrayList resultModels = (ArrayList) it.payload;
            orderHistoryViewModel.merchandizing = MerchandizingUtils.toMerchandizing(resultModels);
            MutableLiveData<String> titleData = orderHistoryViewModel.titleData;
            int screenId = OrderHistoryOverviewFragment.SCREEN_ID;
            titleData.postValue("OrderHistoryOverviewFragment");
            return ;
    }

    /**
     * owner must be an EventUploader and payload the PostedItemRecord whose reviews are loaded.
     */
    @Override
    public Object execute() {
        return ((EventUploader) this.owner).eventStore.loadReviews((PostedItemRecord) this.payload);
    }


    /**
     * Requires both owner and payload to be ResultSource.Callback. Owner gets the result first; if
     * it throws, payload is never reached.
     */
    @Override
    public void onResult(Result result) {
        ActionDispatcher it = this;
        ResultSource.Callback first = (ResultSource.Callback) it.owner;
        ResultSource.Callback second = (ResultSource.Callback) it.payload;
        int code = VersionInfo.CODE;
        first.onResult(result);
        second.onResult(result);
        return ;
    }


    /**
     * Requires owner to be a ReviewsByTasteActivity and payload the strings sent as the flavor
     * filter. When an adapter exists, it is put in its loading state and redrawn before the
     * request is queued.
     */
    @Override
    public void loadNextPage(long pageNumber) {
        ActionDispatcher actionDispatcher = this;
        ReviewsByTasteActivity acttivity = (ReviewsByTasteActivity) actionDispatcher.owner;
        List<String> list = (List) actionDispatcher.payload;
        ReviewsByTasteActivity.ReviewsAdapter it = acttivity.adapter;
        if (it != null) {
            it.loading = true;
            it.notifyDataSetChanged();
        }
        // Page size is fixed at 20 and the offset is 20 times the page number, so page 3 starts at
        // 60. The list is joined with commas, so ["a", "b"] is sent as "a,b".
        long size = 20;
        ApiProvider.getInstance().getApi().getWineReviewsWithFlavors(acttivity.wineId, TextUtils.join(",", list), 20L * pageNumber, size).enqueue(new ReviewsCallback(acttivity));
        return ;
    }

    /**
     * Requires owner to be a ReviewsMenuController whose activity is an ActivityNavigator, and
     * payload the list shown by both show options. Every branch returns true, so the click is
     * always reported as consumed.
     */
    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        ReviewsMenuController controller = (ReviewsMenuController) this.owner;
        List my = (List) this.payload;
        switch (menuItem.getItemId()) {
            case R.id.edit:
                ((ActivityNavigator) controller.activity).toggleEdit(false);
                return true;
            // The filter state is flagged dirty, cleared and given the new visible items first;
            // the filter is then reapplied with the navigator's current sort mode.
            case R.id.show_average:
                ReviewsMenuController.FilterState state = controller.filterState;
                state.myInput = false;
                state.dirty = true;
                state.items.clear();
                controller.filterState.visibleItems = my;
                ActivityNavigator activityNavigator = (ActivityNavigator) controller.activity;
                activityNavigator.applyFilter(activityNavigator.sortMode);

                return true;
            // Same steps as show_average, with myInput set to true as the only difference.
            case R.id.show_my_input:
                ReviewsMenuController.FilterState state2 = controller.filterState;
                state2.myInput = true;
                state2.dirty = true;
                state2.items.clear();
                controller.filterState.visibleItems = my;
                ActivityNavigator activityNavigator2 = (ActivityNavigator) controller.activity;
                activityNavigator2.applyFilter(activityNavigator2.sortMode);
                return true;
            // Queues deletion of the user's taste input on this vintage. It then resets the filter
            // state to all items with no selected filter before applying the filter again.
            case R.id.delete:
                ActivityNavigator businessRules = (ActivityNavigator) controller.activity;
                // The deletion job is only queued here; the filter below is reapplied without
                // waiting for it to run.
                businessRules.jobManager.addJobInBackground(new DeleteUserVintageStructureJob(businessRules.userVintageLocalId));
                ReviewsMenuController.FilterState state3 = controller.filterState;
                state3.dirty = true;
                state3.items.clear();
                state3.visibleItems = state3.allItems;
                controller.filterState.selectedFilter = null;
                businessRules.applyFilter(businessRules.sortMode);
                return true;
            default:
                return true;
        }
    }

    @Override
    public void onSuccess() {
        SendFriendActionWorker.Action requested = SendFriendActionWorker.Action.REQUESTED;
        ActionDispatcher actionDispatcher = this;
        Integer one = 1;
        switch (actionDispatcher.kind) {
            case 3: {
                // Follow, unfollow or request to follow the friend shown in the clicked row
                FriendsAdapter friendsAdapter = (FriendsAdapter) actionDispatcher.owner;
                View view = (View) actionDispatcher.payload;
                int followCount = FriendsAdapter.requestCode;
                // The adapter position comes from the view's tag under R.id.position; a missing
                // tag fails on unboxing with a NullPointerException.
                int pos = (int) view.getTag(R.id.position);
                UserBackend backend = friendsAdapter.backends.get(pos);
                long userId = CoreApplication.getAppUserId();
                Button btnFollow = (Button) view.findViewById(R.id.btnFollow);
                // The row's backend becomes a UsersFbFriends record for the current user. Its
                // following flag and visibility then pick an unfollow, an immediate follow when
                // visibility is all, or a pending request when it is authorized. Any other
                // visibility changes only the padding.
                UsersFbFriends usersFbFriends = FacebookPermissions.toUsersFbFriends(friendsAdapter.backends.get(pos), CoreApplication.getAppUserId(), null);
                UserBackend friend = friendsAdapter.backends.get(pos);
                UserVisibility visibility = usersFbFriends.getVisibility();
                if (usersFbFriends.getIs_following()) {
                    usersFbFriends.setIs_following(Boolean.FALSE);
                    btnFollow.setText(friendsAdapter.context.getString(R.string.follow));
                    btnFollow.setBackgroundResource(R.drawable.follow_hollow_button_shape);
                    btnFollow.setTextColor(friendsAdapter.context.getResources().getColor(R.color.cash));
                    // After UNFOLLOW is queued, the listener is told and the id is evicted from
                    // the cache.
                    SendFriendActionWorker.enqueue(usersFbFriends.getFriend_soltatorId(), SendFriendActionWorker.Action.UNFOLLOW);
                    friendsAdapter.listener.onFriendUnfollowed(usersFbFriends.getFriend_soltatorId());
                    friendsAdapter.cache.evict(usersFbFriends.getFriend_soltatorId());
                    OtherFollowers followers = FacebookPermissions.createFollowers(friend, userId, FollowersType.followings);
                    FriendStateUpdater.update(usersFbFriends, followers, followers);
                    // The backing relationship is updated too, so the row shows the new state when
                    // it is bound again.
                    friendsAdapter.backends.get(pos).relationship.setIs_followed_by_me(false);
                    friendsAdapter.backends.get(pos).relationship.setFollow_requested(false);
                } else if (UserVisibility.all.equals(visibility)) {
                    // Following requires a session. Without one, the user is prompted and the
                    // method returns before any model, button or padding change.
                    if (!SessionGuard.isLoggedIn()) {
                        SessionGuard.promptLogin();
                        return;
                    }
                    usersFbFriends.setIs_following(Boolean.TRUE);
                    btnFollow.setText(friendsAdapter.context.getString(R.string.following));
                    btnFollow.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
                    btnFollow.setTextColor(friendsAdapter.context.getResources().getColor(R.color.glass_bright));
                    SendFriendActionWorker.enqueue(usersFbFriends.getFriend_soltatorId(), SendFriendActionWorker.Action.FOLLOWING);
                    // The cache maps followed or requested ids to 1, and its size feeds the
                    // follow-all check below.
                    friendsAdapter.cache.put(usersFbFriends.getFriend_soltatorId(), one);
                    backend.toString();
                    friendsAdapter.listener.onFriendFollowed(usersFbFriends.getFriend_soltatorId());
                    // Needs the static requestCode at 4 or more and at least 2 cached ids. For
                    // example, requestCode 5 with 2 ids shows the dialog with 5, then resets the
                    // code to 0.
                    if (FriendsAdapter.requestCode >= 4 && friendsAdapter.cache.size() >= 2) {
                        friendsAdapter.listener.showFollowAllDialog(FriendsAdapter.requestCode);
                        FriendsAdapter.requestCode = 0;
                    }

                    OtherFollowers followers = FacebookPermissions.createFollowers(friend, userId, FollowersType.followings);
                    FriendStateUpdater.update(usersFbFriends, followers, followers);
                    friendsAdapter.backends.get(pos).relationship.setIs_followed_by_me(true);
                    friendsAdapter.backends.get(pos).relationship.setFollow_requested(false);
                } else if (UserVisibility.authorized.equals(visibility)) {
                    if (!SessionGuard.isLoggedIn()) {
                        SessionGuard.promptLogin();
                        return;
                    }
                    btnFollow.setText(friendsAdapter.context.getString(R.string.requested_with_ellipsis));
                    btnFollow.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
                    btnFollow.setTextColor(friendsAdapter.context.getResources().getColor(R.color.glass_bright));
                    // A request leaves is_following untouched. It only marks the request as
                    // pending, on the record and on the backing relationship.
                    usersFbFriends.setRequest_status(RequestStatusType.pending);
                    SendFriendActionWorker.enqueue(usersFbFriends.getFriend_soltatorId(), requested);
                    friendsAdapter.cache.put(usersFbFriends.getFriend_soltatorId(), one);
                    OtherFollowers followers = FacebookPermissions.createFollowers(friend, userId, FollowersType.followings);
                    FriendStateUpdater.update(usersFbFriends, followers, followers);
                    friendsAdapter.backends.get(pos).relationship.setFollow_requested(true);
                }
                int padding = friendsAdapter.padding;
                // Padding is set again after the background change, because setBackgroundResource
                // can replace the view's padding with the drawable's.
                btnFollow.setPadding(padding, 0, padding, 0);
                return;
            }
            case 4: {
                // Toggle the like on an activity item; -1 marks a like not yet confirmed
                ActivityAdapter activityAdapter = (ActivityAdapter) actionDispatcher.owner;
                UserVintageUnifiedBackend userVintageUnifiedBackend = (UserVintageUnifiedBackend) actionDispatcher.payload;
                UserContext selectedSlotMachine = userVintageUnifiedBackend.userContext;
                // likeId is null when the item has no user context.
                Long likeId = selectedSlotMachine != null ? selectedSlotMachine.getLike_id() : null;
                // Null, zero and negative ids other than -1 take the like branch; -1 marks a like
                // still in flight. So 0 likes, while -1 or 42 unlikes, and a tap during a pending
                // like schedules an unlike with id -1.
                if (likeId == null || (likeId.longValue() <= 0 && likeId.longValue() != -1)) {
                    if (userVintageUnifiedBackend.statistics != null) {
                        // The displayed count changes only when the adapter is not read-only.
                        if (!activityAdapter.isReadOnly()) {
                            userVintageUnifiedBackend.statistics.setLikes_count(userVintageUnifiedBackend.statistics.getLikes_count() + 1);
                        }
                    }
                    if (userVintageUnifiedBackend.userContext == null) {
                        userVintageUnifiedBackend.userContext = new UserContext();
                    }
                    userVintageUnifiedBackend.userContext.setLike_id(-1L);
                    // In a read-only adapter the context is dropped again, so the item keeps no -1
                    // marker, yet the like worker is still scheduled.
                    if (activityAdapter.isReadOnly()) {
                        userVintageUnifiedBackend.userContext = null;
                    }
                    ActivityLikeWorker.schedule(userVintageUnifiedBackend.activityId);
                } else {
                    if (userVintageUnifiedBackend.statistics != null) {
                        if (!activityAdapter.isReadOnly()) {
                            userVintageUnifiedBackend.statistics.setLikes_count(userVintageUnifiedBackend.statistics.getLikes_count() - 1);
                        }
                    }
                    userVintageUnifiedBackend.userContext = null;
                    ActivityUnlikeWorker.schedule(userVintageUnifiedBackend.activityId, likeId);
                }
                activityAdapter.notifyDataSetChanged();
                return;
            }
            default: {
                // Requires owner to be a UserRelationship and payload a Relations.Entry whose id
                // is sent. A null owner makes this branch do nothing.
                UserRelationship relationship = (UserRelationship) actionDispatcher.owner;
                Relations.Entry entry = (Relations.Entry) actionDispatcher.payload;
                int mode = BuyingConstants.MODE;
                if (relationship != null) {
                    // The flag is flipped. Only a change to true is tracked and queues a REQUESTED
                    // action; flipping back to false sends nothing.
                    relationship.setFollow_requested(!relationship.getFollow_requested());
                    if (relationship.getFollow_requested()) {
                        Analytics.getInstance().track(Analytics.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Request to follow");
                        SendFriendActionWorker.enqueue(entry.getId(), requested);
                    }
                }
                return;
            }
        }
    }

}
