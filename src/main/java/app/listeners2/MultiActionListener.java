/*
 * Routes many unrelated callbacks through one class: each instance holds a target, an argument and
 * a type code, and the callbacks cast target and argument to the objects they need. The type code
 * matters only in two callbacks. In onSuccess, 4 runs the follow button logic for a suggested
 * user, 5 toggles following from a user row, and any other value starts loading a payment method.
 * In onComplete, 2 goes to the Google Pay repository and anything else goes to the Stripe Google
 * Pay activity. Other paths save Facebook profile fields and load friends, report a cart
 * merchant's status, and record a Remote Config fetch outcome.
 */
package app.listeners2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.stripe.android.googlepaylauncher.DefaultGooglePayRepository;
import com.stripe.android.googlepaylauncher.StripeGooglePayActivity;
import com.soltator.CoreApplication;
import com.soltator.activities.FindFriendsActivity;
import com.soltator.checkout.activities.OrderSummaryActivity;
import com.soltator.checkout.activities.OrderSummaryActivity.CheckoutCallback;
import com.soltator.checkout.activities.PaymentCallback;
import com.soltator.databasemanager.othermodels.FollowersType;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.OtherFollowers;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.marketsection.activities.ShoppingCartActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.workers.SendFriendActionWorker;

import java.util.Date;
import java.util.List;

import app.base.FacebookUserFields;
import app.util2.FacebookPermissions;
import app.util2.FacebookShareTask;
import app.util2.LoginGate;
import app.util2.MarketStatsLoader;

import org.json.JSONObject;

import app.ui.SuggestedUsersAdapter;

import soltator.web.app.R;

import app.discovery.FindFriendsFragment2;
import analytics.Analytics;
import cart.CartNavigator;
import checkout.CheckoutNavigator;
import checkout.LegalTermsHelper;
import session.SessionGuard;
import payment.PaymentMethod2;
import people.UserRow;
import friends.FriendStateUpdater;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Fat multi-purpose listener
 */
public final class MultiActionListener implements Continuation, OnCompleteListener, LoginGate.LoginCallback, LegalTermsHelper.CheckSuccessCallback,
        GraphRequest.GraphJSONObjectCallback, CheckoutNavigator.AgeVerifiedListener, CheckoutNavigator.Callback, MarketStatsLoader.OnMerchantsLoaded, CartNavigator.LaunchCallback {

    /**
     * Their meaning depends on which callback the caller wires this instance to. Passing the wrong
     * kinds makes the cast in that callback throw ClassCastException.
     */
    public final Object target, argument;
    /**
     * Read only by onSuccess and onComplete; the other callbacks behave the same whatever its
     * value.
     */
    public final int type;

    /**
     * No checks are done here, so a mismatched target, argument or type only surfaces when a
     * callback runs.
     */
    public MultiActionListener(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Expects a ShoppingCartActivity target and a CartBackend argument, and tells the activity
     * whether the cart's merchant is in the loaded list. A null or empty list counts as not found.
     * contains compares with equals, so the list must hold values of the same type as merchant_id.
     * For a list of 12 and 40, merchant 40 gives true and merchant 7 gives false.
     */
    @Override
    public void onLoaded(List list) {
        ShoppingCartActivity activity = (ShoppingCartActivity) this.target;
        CartBackend cartBackend = (CartBackend) this.argument;
        int i = ShoppingCartActivity.REQUEST_CODE;
        // A finishing activity gets no update, so results that arrive after the screen is closing
        // are dropped.
        if (!activity.isFinishing()) {
            if (list != null && !list.isEmpty()) {
                activity.applyMerchantStatus(cartBackend, list.contains(cartBackend.merchant_id));
            } else {
                activity.applyMerchantStatus(cartBackend, false);
            }
        }
    }

    /**
     * Hands the stored Activity target and the stored parameters argument to the client passed in;
     * this method adds no logic of its own.
     */
    @Override
    public void launchCheckout(ci.f_2 client) {
        Activity activity = (Activity) this.target;
        yh.a_2 params = (yh.a_2) this.argument;
        List<String> ids = CartNavigator.ITEM_IDS;
        client.c(activity, params);
    }

    /**
     * Callback for a Graph API request: the target is the FindFriendsFragment2 that made it and
     * the argument is the AccessToken used. A null object means no profile came back, and then
     * nothing is stored or loaded.
     */
    @Override
    public void onCompleted(JSONObject object, GraphResponse response) {
        FindFriendsFragment2 findFriendsFragment = (FindFriendsFragment2) this.target;
        AccessToken token = (AccessToken) this.argument;
        int i = FindFriendsFragment2.ZERO;
        if (object != null) {
            // All preference writes go into one editor and are committed together by the single
            // apply below, which writes to disk asynchronously.
            SharedPreferences.Editor edit = CoreApplication.instance.getPreferences().edit();
            String userId = object.optString("id");
            // The helper's return value is what gets saved as the last name, and the same pattern
            // supplies the locale a few lines below.
            String lastName = FacebookUserFields.putAndGet(object, "first_name", edit, "facebook_user_name", "last_name");
            edit.putString("facebook_user_lastname", lastName);
            edit.putString("facebook_user_id", userId);
            String link = object.optString("link");
            String locale = FacebookUserFields.putAndGet(object, "email", edit, "facebook_email", "locale");
            edit.putString("facebook_user_locale", locale);
            edit.putString("facebook_user_picture", link);
            // Each profile save resets publish_stream to false.
            edit.putBoolean("publish_stream", false);
            edit.apply();
            String accessToken = token.getToken();
            object.optString("first_name");
            object.optString("last_name");
            // The share task runs only when all four hold: the fragment is waiting on a Facebook
            // login, the Facebook id is non-empty, the app user id is above 0, and the token
            // string is non-empty. For example, an app user id of 0 skips the task while the
            // friends load below still runs.
            if (findFriendsFragment.awaitingFacebookLogin && !TextUtils.isEmpty(userId) && CoreApplication.getAppUserId() > 0L && !TextUtils.isEmpty(accessToken)) {
                FacebookShareTask facebookShareTask = new FacebookShareTask();
                facebookShareTask.execute(findFriendsFragment.getResources(), findFriendsFragment.goRestInterface, userId, accessToken);
            }
            // Runs for every non-null profile, whether or not the share task was started.
            findFriendsFragment.loadFacebookFriends(object, true);
        }
    }

    /**
     * Dispatches on type: 4 and 5 are follow actions, and every other value starts payment method
     * loading for checkout.
     */
    @Override
    public void onSuccess() {
        switch (this.type) {
            case 4:
                // Type 4: the target is a suggested-user row holder and the argument is the tapped
                // view. It must be a Button because its label, colors and background are rewritten
                // below.
                SuggestedUsersAdapter.ViewHolder holder = (SuggestedUsersAdapter.ViewHolder) this.target;
                View view = (View) this.argument;
                Button button = (Button) view;
                UserBackend user = holder.host.user;
                int unset = FindFriendsActivity.UNSET_ID;
                // Builds a UsersFbFriends record from the row's user, so the current follow state
                // is read in one place and then handed to the worker and FriendStateUpdater.
                UsersFbFriends userFbFriend = new UsersFbFriends();
                userFbFriend.setAlias(user.getAlias());
                userFbFriend.setFriend_soltatorId(user.getId());
                userFbFriend.setFeatured(user.getIs_featured());
                WineImageBackend wineImageBackend = user.image;
                ImageVariations variations;
                Uri smallSquareImageUrl;
                // The icon URL is set only when the image, its variations and the small square URI
                // are all present; otherwise the record gets no icon.
                if (wineImageBackend != null && (variations = wineImageBackend.variations) != null) {
                    smallSquareImageUrl = variations.small_square;
                } else {
                    smallSquareImageUrl = null;
                }
                if (smallSquareImageUrl != null) {
                    userFbFriend.setIcon_url(smallSquareImageUrl.toString());
                }
                userFbFriend.setVisibility(user.getVisibility());
                UserStatistics userStatistic = user.statistics;
                if (userStatistic != null) {
                    userFbFriend.setWine_rating(userStatistic.getRatings_count());
                    userFbFriend.setNo_of_followers(user.statistics.getFollowers_count());
                }
                UserRelationship userRelationship = user.relationship;
                // A missing relationship is created and stored on the user, so every branch below
                // can write to user.relationship without a null check.
                if (userRelationship == null) {
                    userRelationship = user.relationship = new UserRelationship();
                }
                if (userRelationship != null) {
                    // A pending follow request becomes status pending, otherwise none;
                    // is_followed_by_me becomes is_following.
                    if (userRelationship.getFollow_requested()) {
                        userFbFriend.setRequest_status(RequestStatusType.pending);
                    } else {
                        userFbFriend.setRequest_status(RequestStatusType.none);
                    }
                    if (userRelationship.getIs_followed_by_me()) {
                        userFbFriend.setIs_following(Boolean.TRUE);
                    } else {
                        userFbFriend.setIs_following(Boolean.FALSE);
                    }
                }
                userFbFriend.setUser_id(CoreApplication.getAppUserId());
                // Branch order sets precedence: a pending or ignored request is handled before
                // following, following before a new follow, and public profiles before
                // authorized-only ones. A pending request on a profile that is not authorized-only
                // makes no change and falls through to the refresh.
                if (RequestStatusType.pending.equals(userFbFriend.getRequest_status()) || RequestStatusType.ignored.equals(userFbFriend.getRequest_status())) {
                    // Cancelling a pending request sets the button back to the request label and
                    // moves the record to not following with status none. It then queues UNREQUEST
                    // and clears both follow flags on the in-memory user, so the next tap starts
                    // from scratch.
                    if (UserVisibility.authorized.equals(userFbFriend.getVisibility())) {
                        button.setText(holder.outer.getContext().getString(R.string.request));
                        Context context = holder.outer.getContext();
                        button.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.cash));
                        button.setBackgroundResource(R.drawable.follow_hollow_button_shape);
                        userFbFriend.setIs_following(Boolean.FALSE);
                        userFbFriend.setRequest_status(RequestStatusType.none);
                        SendFriendActionWorker.enqueue(userFbFriend.getFriend_soltatorId(), SendFriendActionWorker.Action.UNREQUEST);
                        OtherFollowers followers = FacebookPermissions.createFollowers(user, CoreApplication.getAppUserId(), FollowersType.followings);
                        FriendStateUpdater.update(userFbFriend, followers, followers);
                        user.relationship.setIs_followed_by_me(false);
                        user.relationship.setFollow_requested(false);
                    }
                } else if (userFbFriend.getIs_following()) {
                    userFbFriend.setIs_following(Boolean.FALSE);
                    button.setText(holder.outer.getContext().getString(R.string.follow));
                    button.setBackgroundResource(R.drawable.follow_hollow_button_shape);
                    Context context2 = holder.outer.getContext();
                    button.setTextColor(androidx.core.content.ContextCompat.getColor(context2, R.color.cash));
                    int i = CoreApplication.instance.getPreferences().getInt("total_followings", 0);
                    CoreApplication.instance.getPreferences().edit().putInt("total_followings", i - 1).apply();
                    SendFriendActionWorker.enqueue(userFbFriend.getFriend_soltatorId(), SendFriendActionWorker.Action.UNFOLLOW);
                    OtherFollowers followers = FacebookPermissions.createFollowers(user, CoreApplication.getAppUserId(), FollowersType.followings);
                    FriendStateUpdater.update(userFbFriend, followers, followers);
                    user.relationship.setIs_followed_by_me(false);
                    user.relationship.setFollow_requested(false);
                } else if (UserVisibility.all.equals(userFbFriend.getVisibility())) {
                    if (SessionGuard.isLoggedIn()) {
                        userFbFriend.setIs_following(Boolean.TRUE);
                        button.setText(holder.outer.getContext().getString(R.string.following));
                        button.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
                        Context context3 = holder.outer.getContext();
                        button.setTextColor(androidx.core.content.ContextCompat.getColor(context3, R.color.glass_bright));
                        int i2 = CoreApplication.instance.getPreferences().getInt("total_followings", 0);
                        CoreApplication.instance.getPreferences().edit().putInt("total_followings", i2 + 1).apply();
                        SendFriendActionWorker.enqueue(userFbFriend.getFriend_soltatorId(), SendFriendActionWorker.Action.FOLLOWING);
                        OtherFollowers followers = FacebookPermissions.createFollowers(user, CoreApplication.getAppUserId(), FollowersType.followings);
                        FriendStateUpdater.update(userFbFriend, followers, followers);
                        user.relationship.setIs_followed_by_me(true);
                        user.relationship.setFollow_requested(false);
                    } else {
                        SessionGuard.promptLogin();
                        return;
                    }
                } else if (UserVisibility.authorized.equals(userFbFriend.getVisibility())) {
                    if (SessionGuard.isLoggedIn()) {
                        button.setText(holder.outer.getContext().getString(R.string.requested_with_ellipsis));
                        button.setBackgroundResource(R.drawable.buy_button_non_inset_shape);
                        button.setTextColor(holder.outer.getContext().getResources().getColor(R.color.glass_bright));
                        userFbFriend.setRequest_status(RequestStatusType.pending);
                        SendFriendActionWorker.enqueue(userFbFriend.getFriend_soltatorId(), SendFriendActionWorker.Action.FOLLOW);
                        OtherFollowers followers = FacebookPermissions.createFollowers(user, CoreApplication.getAppUserId(), FollowersType.followings);
                        FriendStateUpdater.update(userFbFriend, followers, followers);
                        user.relationship.setFollow_requested(true);
                    } else {
                        SessionGuard.promptLogin();
                        return;
                    }
                }
                // Refreshes the whole adapter after any branch that did not return early,
                // including the path where nothing changed.
                holder.outer.notifyDataSetChanged();
                return;
            case 5:
                // Type 5: the target is the row's relationship, which may be null, and the
                // argument is the row entry whose id is sent to the worker.
                UserRelationship userRelationship2 = (UserRelationship) this.target;
                UserRow.Entry entry = (UserRow.Entry) this.argument;
                if (userRelationship2 != null) {
                    // This toggles the flag. The new value is sent to the worker and moves the
                    // follower count. A null relationship leaves everything untouched.
                    userRelationship2.setIs_followed_by_me(!userRelationship2.getIs_followed_by_me());
                    // The follower count moves by one in step with the new flag, for example 10
                    // becomes 11 on follow and goes back to 10 on unfollow. Without statistics,
                    // only the flag, the analytics event and the worker job happen.
                    UserStatistics followStatistics = entry.getStatistics();
                    if (userRelationship2.getIs_followed_by_me()) {
                        // Both directions log the same event and differ only in the Action value,
                        // Follow or Unfollow.
                        Analytics.getInstance().track(Analytics.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Follow");
                        SendFriendActionWorker.enqueue(entry.getId(), SendFriendActionWorker.Action.FOLLOW);
                        if (followStatistics != null) {
                            followStatistics.setFollowers_count(followStatistics.getFollowers_count() + 1);
                        }
                    } else {
                        Analytics.getInstance().track(Analytics.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Action", "Unfollow");
                        SendFriendActionWorker.enqueue(entry.getId(), SendFriendActionWorker.Action.UNFOLLOW);
                        if (followStatistics != null) {
                            followStatistics.setFollowers_count(followStatistics.getFollowers_count() - 1);
                        }
                    }
                }
                return;
            default:
                // Any other type: the target is a checkout callback and the argument is the
                // payment method to load. The loading indicator is shown before loading starts.
                // The PaymentCallback built from the checkout callback receives the result, and
                // the application context is passed rather than the activity.
                CheckoutCallback checkoutCallback = (CheckoutCallback) this.target;
                PaymentMethod2 paymentMethod2 = (PaymentMethod2) this.argument;
                checkoutCallback.outer.showLoading();
                PaymentCallback paymentCallback = new PaymentCallback(checkoutCallback);
                OrderSummaryActivity orderSummaryActivity = checkoutCallback.outer;
                paymentMethod2.load(paymentCallback, orderSummaryActivity.getApplicationContext());
        }

    }

    /**
     * Google Pay could not be set up (GooglePaySetupCallback, kind 8): the payment sheet keeps its
     * other payment methods, so nothing follows.
     */
    @Override
    public void onFailure() {
    }

    /**
     * Continuation for a Remote Config fetch: the target is the fetch handler and the argument is
     * the time to record for that fetch. On success it writes status -1 together with that time in
     * one edit. It always returns the task it was given, so the next step in the chain sees the
     * same result or exception.
     */
    @Override
    public Object then(Task task) {
        com.google.firebase.remoteconfig.internal.a_2 handler = (com.google.firebase.remoteconfig.internal.a_2) this.target;
        Date date = (Date) this.argument;
        int[] values = com.google.firebase.remoteconfig.internal.a_2.j;
        if (task.isSuccessful()) {
            com.google.firebase.remoteconfig.internal.b_2 metadata = handler.g;
            // Each edit happens inside a synchronized block on a metadata field, so it is
            // serialized with other code locking the same object.
            synchronized (metadata.b) {
                metadata.a.edit().putInt("last_fetch_status", -1).putLong("last_fetch_time_in_millis", date.getTime()).apply();
            }
        } else {
            Exception exception = task.getException();
            if (exception != null) {
                // Throttled-fetch exceptions record status 2 and any other exception records 1.
                // The fetch time is left unchanged. When getException() returns null, nothing is written.
                if (exception instanceof com.google.firebase.remoteconfig.FirebaseRemoteConfigFetchThrottledException) {
                    com.google.firebase.remoteconfig.internal.b_2 metadata = handler.g;
                    synchronized (metadata.b) {
                        metadata.a.edit().putInt("last_fetch_status", 2).apply();
                    }
                } else {
                    com.google.firebase.remoteconfig.internal.b_2 metadata = handler.g;
                    synchronized (metadata.b) {
                        metadata.a.edit().putInt("last_fetch_status", 1).apply();
                    }
                }
            }
        }
        return task;
    }

    /**
     * Type 2 passes the Google Pay repository target, its request argument and the finished task
     * to a static helper on DefaultGooglePayRepository. Any other type passes the
     * StripeGooglePayActivity target and a JSONObject argument to that activity's static handler.
     * No result is examined here.
     */
    @Override
    public void onComplete(Task task) {
        switch (this.type) {
            case 2:
                DefaultGooglePayRepository repository = (DefaultGooglePayRepository) this.target;
                Object paymentDataRequest = this.argument;
                DefaultGooglePayRepository.a(repository, paymentDataRequest, task);
                return;
            default:
                StripeGooglePayActivity.s2((StripeGooglePayActivity) this.target, (JSONObject) this.argument, task);
        }
    }
}
