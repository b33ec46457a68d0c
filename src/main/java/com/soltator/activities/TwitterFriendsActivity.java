/*
 * Shows the signed-in user's Twitter contacts who also use the app, in alphabetical sections, and
 * lets the user follow them, open their profiles or tweet an invitation. onCreate builds the list
 * header, then either loads friends at once when online and already logged in, or starts a Twitter
 * authorization whose success stores the user name and then loads. loadTwitterFriends sends the
 * session's user id and a "token|secret" string to the backend; a non-empty reply replaces
 * twitterFriends, and populateFriendsList sorts it, counts friends not yet followed, may
 * auto-follow small lists on the first visit and rebuilds the sectioned adapter. The ViewFlipper
 * child index carries the screen state: 0 while a load is pending, 1 the list, 2 the error panel,
 * 3 the no-friends invitation. Follow and unfollow callbacks maintain followedUserIds, whose size
 * finishWithResult writes to preferences and to the result Intent before closing.
 */
package com.soltator.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import preferences.PreferenceUtils;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.services.StatusesService;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.dialogfragments.QuestionDialogFragment;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;
import com.soltator.workers.SendFriendActionWorker;

import app.ui.FriendSectionAdapter;
import app.ui.FriendsAdapter;

import analytics.Analytics;
import analytics.Analytics.AnalyticsEvent;

import app.listeners.TweetCallback;

import com.twitter.sdk.android.core.TwitterException;

import app.util2.FacebookPermissions;
import app.util2.LoginGate;
import app.util2.TwitterLoginUtils;

import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

import soltator.callbacks.CallbackAdapter;

import friends.FriendActionListener;

import navigation.Navigator;

import network.NetworkUtils;

import com.twitter.sdk.android.core.Result;

import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.json.JSONObject;

import soltator.web.app.R;

public class TwitterFriendsActivity extends BaseFragmentActivity implements View.OnClickListener, FriendActionListener, QuestionDialogFragment.QuestionDialogListener {

    /**
     * Replaced as a whole by a successful non-empty backend reply, then sorted in place by
     * populateFriendsList and edited in place by replaceCurrentUserInList.
     */
    public List<UserBackend> twitterFriends = new ArrayList<>();
    public ListView friendsListView;
    public FriendSectionAdapter friendsAdapter;
    public ViewFlipper viewFlipper;
    public LinearLayout tellAFriendLayout;
    public TextView errorMessageView;
    public TextView tryAgainView;

    public SpannableTextView headerTitleView;
    public SpannableTextView twitterProfileView;

    /**
     * Raised on every unfollow callback, even for ids that were never in followedUserIds; read
     * only for analytics.
     */
    public int unfollowedCount = 0;

    public TwitterAuthClient resultHelper;

    /**
     * False until the first populateFriendsList completes, so later rebuilds do not raise
     * FriendsAdapter.requestCode again.
     */
    public boolean friendsLoaded = false;

    /**
     * Ids followed during this visit. Being a set, a repeated follow callback for the same id
     * counts once, and its size is the followed count handed back to the caller.
     */
    public Set<Long> followedUserIds = new LinkedHashSet<>();

    /**
     * Recomputed from zero on each populateFriendsList pass.
     */
    public int notFollowingCount = 0;

    /**
     * Null until populateFriendsList runs; until then the tweet button does nothing.
     */
    public String tweetText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        analyticsTracker.trackScreen("Android - Add Friends - Twitter Friends");

        setContentView(R.layout.socialmedia_friends_layout);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Both stored counters start at zero for this visit; finishWithResult overwrites them on a
        // normal exit.
        CoreApplication.instance.getPreferences().edit().putInt("TWITTER_FOLLOWED_COUNT", 0).apply();
        CoreApplication.instance.getPreferences().edit().putInt("TWITTER_INVITED_COUNT", 0).apply();

        friendsAdapter = new FriendSectionAdapter(this);
        friendsAdapter.headerLayout = R.layout.list_header;
        // Static and shared by every FriendsAdapter; reset here, then raised once per
        // not-yet-followed friend during the first populateFriendsList only.
        FriendsAdapter.requestCode = 0;

        friendsListView = (ListView) findViewById(R.id.lstFriends);

        viewFlipper = (ViewFlipper) findViewById(R.id.vwFliper);
        errorMessageView = (TextView) findViewById(R.id.txtErrorMessage);
        tryAgainView = (TextView) findViewById(R.id.txtTryAgain);
        Button btnRetry = (Button) findViewById(R.id.btnRetry);

        btnRetry.setOnClickListener(this);

        View inviteView = getLayoutInflater().inflate(R.layout.different_channels_headerview, null);
        LinearLayout sendInvite = (LinearLayout) inviteView.findViewById(R.id.sendinviteparent);
        sendInvite.setOnClickListener(this);

        headerTitleView = (SpannableTextView) inviteView.findViewById(com.facebook.R.id.title);
        twitterProfileView = (SpannableTextView) inviteView.findViewById(R.id.twitterprofile);
        twitterProfileView.setVisibility(View.VISIBLE);
        final ImageView imageView = (ImageView) inviteView.findViewById(com.facebook.R.id.icon);
        imageView.setBackgroundResource(2131232523);

        TextView txtSend = (TextView) inviteView.findViewById(R.id.sendinvite);

        txtSend.setText(getString(R.string.tweet_this));

        // Added as a non-selectable header, so it scrolls with the list but takes no item clicks.
        friendsListView.addHeaderView(inviteView, null, false);

        ViewGroup.LayoutParams params = sendInvite.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        sendInvite.setLayoutParams(params);

        // Online but not logged in does nothing here, because the authorization block below loads
        // after login succeeds. Offline shows the error panel, and login is still attempted below
        // since that check looks only at login state.
        if (NetworkUtils.isOnline()) {
            if (TwitterLoginUtils.isLoggedIn()) {
                loadTwitterFriends();
            }
        } else {
            showOfflineState();
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);

        // If we're not logged in attempt to login.
        // Once logged in the listener will populate the list.
        if (!TwitterLoginUtils.isLoggedIn()) {
            resultHelper = new TwitterAuthClient();
            // A failed or cancelled authorization closes the screen. On success the user name is
            // saved first, because populateFriendsList and the tweet button both read it.
            resultHelper.authorize(this, new Callback<TwitterSession>() {
                @Override
                public void failure(TwitterException exception) {
                    TwitterFriendsActivity.this.finish();
                }

                @Override
                public void success(Result<TwitterSession> result) {
                    CoreApplication.instance.getPreferences().edit().putString("twitter_user_name", result.data.getUserName()).apply();
                    loadTwitterFriends();
                }
            });
        }
    }

    @Override
    public void onResume() {
        // -1 means no request code was passed. Only code 2 is handled: the friend in result_data
        // triggers a refresh of that friend's row.
        int requestCode = getIntent().getIntExtra("request_code", -1);

        if (requestCode != -1) {
            if(requestCode==2){
                Bundle bundle = getIntent().getBundleExtra("result_data");
                UsersFbFriends userFriends = (UsersFbFriends) bundle.getSerializable("user");
                if (userFriends != null) {

                    userFriends.toString();
                    replaceCurrentUserInList();
                }
            }
        }
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        final int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                finishWithResult();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // A result set in onDestroy comes after finish, too late for the caller.
        finishWithResult();
    }

    @Override
    public void onDestroy() {
        // Writes the same extras as finishWithResult, using the followed count at this point.
        Intent result = new Intent();
        result.putExtra("tw_followed_count", followedUserIds.size());
        result.putExtra("tw_invited_count", 0);
        setResult(Activity.RESULT_OK, result);
        super.onDestroy();
    }

    @Override
    public void onFriendSelected(UserBackend user) {
        // The converted friend is kept in the static fbFriends, which replaceCurrentUserInList
        // later matches against. A soltator id of 0 opens no profile.
        UsersFbFriends usersFbFriends = FacebookPermissions.toUsersFbFriends(user, null, null);
        BaseFragmentActivity.fbFriends = usersFbFriends;
        if (usersFbFriends.getFriend_soltatorId() != 0) {
            Navigator.openUserProfile(this, usersFbFriends.getFriend_soltatorId());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the authorization started in onCreate receive its result; the field stays null when
        // the user was already logged in.
        if (resultHelper != null) {
            resultHelper.onActivityResult(requestCode, resultCode, data);
        }
        // For request 2, RESULT_OK with a stored friend refreshes that friend's row; any other
        // result code closes the screen and reports the counts.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                if (BaseFragmentActivity.getFbFriends() != null) {

                    Objects.toString(BaseFragmentActivity.getFbFriends());

                    replaceCurrentUserInList();
                }
            }
            else{
                finishWithResult();
            }
        }

    }

    @Override
    public void onRetryRequested() {
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btnRetry){
            // Switches back to the pending view before retrying; if the user is online but not
            // logged in, it stays there.
            viewFlipper.setDisplayedChild(0);
            if(NetworkUtils.isOnline()){
                if(TwitterLoginUtils.isLoggedIn()){
                    loadTwitterFriends();
                }
            }
            else{
                showOfflineState();
            }
        }
        else if(v.getId()== R.id.tellAFriendAboutSoltatorLayout){
            int friendsCount=0;
            // twitterFriends starts as an empty list, so 0 is reported before any reply arrives.
            if(twitterFriends!=null){
                friendsCount=twitterFriends.size();
            }
            Object[] args = new Object[]{
                    "Total friends using the app", friendsCount,
                    "Followings", notFollowingCount,
                    "Channel", "Twitter",
            };
            Analytics.getInstance().track(AnalyticsEvent.FOLLOW_FRIENDS_INVITE_BUTTON, args);
            showTellAFriendDialog();
        }
        else if(v.getId()==R.id.sendinviteparent){
            // Tweets only when a Twitter user name has been saved and populateFriendsList has
            // built tweetText; TweetCallback receives the outcome.
            if(!TextUtils.isEmpty(CoreApplication.instance.getPreferences().getString("twitter_user_name",""))){
                if(!TextUtils.isEmpty(tweetText)){
                    StatusesService statusesService = TwitterCore.getInstance().getApiClient().getStatusesService();
                    statusesService.update(tweetText, null, false, null, null, null, false, false, null).enqueue(new TweetCallback(this));
                }
            }
        }

    }

    @Override
    public void showFollowAllDialog(int friendsCount) {
        // Removes any earlier dialog with the same tag so only one is shown, and adds the
        // transaction to the back stack so Back dismisses it.
        FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("notificationDialog");
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        String message = getString(R.string.follow_all_x_frnds, friendsCount);

        // Create and show the dialog.

        QuestionDialogFragment newFragment = QuestionDialogFragment.newInstance(message, null, getString(R.string.follow_all),
                getString(R.string.no_thanks), 0);

        newFragment.show(ft, "notificationDialog");
    }

    @Override
    public void onFollowAllConfirmed(int requestCode) {
        // Ignores requestCode; every confirmation starts the same task.
        new LoadFriendsTask().execute(new Void[]{null, null});
    }

    @Override
    public void onPageChanged(int pageId) {
        // Ignored.
    }

    /**
     * Static, so it keeps growing across instances of this screen within the process; nothing here
     * resets it.
     */
    public static int autoFollowCount = 0;

    /**
     * Shows the pending view, calls LoginGate.requireLogin on the background thread with a
     * CallbackAdapter, then rebuilds the list from the current twitterFriends on the main thread.
     */
    public class LoadFriendsTask extends AsyncTask<Void, Void, Void> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            viewFlipper.setDisplayedChild(0);
        }

        @Override
        public Void doInBackground(Void... params) {
            TwitterFriendsActivity activity = TwitterFriendsActivity.this;
            LoginGate.requireLogin(activity, new CallbackAdapter(activity, 5));
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            populateFriendsList();
        }
    }

    @Override
    public void onJsonResult(JSONObject result, boolean page) {

    }

    @Override
    public void onFriendSelected(UsersFbFriends friend) {
        BaseFragmentActivity.fbFriends = friend;
        if (friend.getFriend_soltatorId() != 0) {
            Navigator.openUserProfile(this, friend.getFriend_soltatorId());
        }
    }

    @Override
    public void onFriendFollowed(Long friendSoltatorId) {
        followedUserIds.add(friendSoltatorId);
    }

    @Override
    public void onFriendUnfollowed(Long friendSoltatorId) {
        unfollowedCount++;
        // remove does nothing if the id was not followed during this visit, while unfollowedCount
        // still increases.
        followedUserIds.remove(friendSoltatorId);
    }

    public final void loadTwitterFriends() {
        // Active Twitter user session and its auth token
        final TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();

        final TwitterAuthToken authToken = (TwitterAuthToken) session.getAuthToken();
        // For example, token "abc" and secret "xyz" are sent as "abc|xyz".
        final String token = authToken.token + "|" + authToken.secret;

        goRestInterface.getSocialFriends(SocialNetwork.twitter, String.valueOf(session.getUserId()), token).enqueue(new ActivityHolder<List<UserBackend>>() {
            @Override
            public void onFailure(Call<List<UserBackend>> call, Throwable t) {
                // The message depends on whether the device is online when the failure arrives:
                // online shows the connectivity title and description, offline shows the
                // no-internet texts.
                if (NetworkUtils.isOnline()) {
                    errorMessageView.setText(getResources().getString(R.string.networkconnectivity_title));
                    tryAgainView.setText(getResources().getString(R.string.networkconnectivity_desc));
                } else {
                    errorMessageView.setText(getResources().getString(R.string.no_internet_connection));
                    tryAgainView.setText(getResources().getString(R.string.try_again_when_you_are_online));
                }
                viewFlipper.setDisplayedChild(2);
            }

            @Override
            public void onResponse(Call<List<UserBackend>> call, ApiResponse<List<UserBackend>> response) {
                if (response.isSuccessful()) {
                    List<UserBackend> friendsList = response.body;
                    // A null or empty reply keeps the previous twitterFriends and shows child 3
                    // with the tell-a-friend layout instead of the list.
                    if (friendsList != null && !friendsList.isEmpty()) {
                        twitterFriends = friendsList;

                        viewFlipper.setDisplayedChild(1);

                        populateFriendsList();
                    } else {
                        if (viewFlipper == null) {
                            viewFlipper = (ViewFlipper) findViewById(R.id.vwFliper);
                        }

                        if (viewFlipper != null) {
                            viewFlipper.setDisplayedChild(3);
                            TextView mTxtFirst = (TextView) findViewById(R.id.txtFirst);
                            mTxtFirst.setText(getString(R.string.you_are_first_of_your_twitter_friends_to_use_soltator));
                            tellAFriendLayout = (LinearLayout) findViewById(R.id.tellAFriendAboutSoltatorLayout);
                            tellAFriendLayout.setOnClickListener(TwitterFriendsActivity.this);
                        }
                    }
                } else {
                    // A non-success status goes through the same failure path with a null
                    // throwable.
                    onFailure(call, null);
                }
            }
        });
    }

    /**
     * Case-insensitive order by alias. Entries with an empty or null alias sort after all others
     * and compare as equal among themselves.
     */
    public class AliasComparator implements Comparator<Object> {
        @Override
        public int compare(Object o1, Object o2) {
            // Casts without checking, so any element that is not a UserBackend throws
            // ClassCastException.
            UserBackend p1 = (UserBackend) o1;
            UserBackend p2 = (UserBackend) o2;

            String alias1 = p1.getAlias();
            String alias2 = p2.getAlias();

            if (!TextUtils.isEmpty(alias1) && !TextUtils.isEmpty(alias2)) {
                return p1.getAlias().compareToIgnoreCase(p2.getAlias());
            }

            // Reached when at least one alias is empty. For example, "Ann" against "" gives
            // Boolean.compare(false, true) = -1, so "Ann" sorts first; two empty aliases give 0.
            return Boolean.compare(TextUtils.isEmpty(alias1), TextUtils.isEmpty(alias2));
        }
    }

    public final void populateFriendsList() {
        String twitterName = CoreApplication.instance.getPreferences().getString("twitter_user_name", "");
        // The count and the sections are cleared first, so a rebuild from replaceCurrentUserInList
        // or LoadFriendsTask does not duplicate them.
        notFollowingCount = 0;
        friendsAdapter.clearSections();
        // Sorting must come before grouping: sections are added in order of first appearance, so
        // sorted aliases produce sections in letter order and empty aliases come last.
        Collections.sort(twitterFriends, new AliasComparator());

        headerTitleView.setText(String.format(getString(R.string.you_have_x_friends_on_twitter_using_soltator), twitterFriends.size()));

        // With a user_seo value the tweet carries the user name and a profile link; otherwise the
        // generic tell-a-friend message is used for both the tweet and the label.
        if (!TextUtils.isEmpty(CoreApplication.instance.getPreferences().getString("user_seo",""))) {
            String userProfileLink = "http://www.cellarapp.example/users/" + CoreApplication.instance.getPreferences().getString("user_seo","");
            tweetText =  getString(R.string.twitter_tweet) + " " + twitterName + " " + userProfileLink;
            twitterProfileView.setText(String.format(getString(R.string.i_am_on_soltator_you_can_follow_me_here), twitterName));
        }
        else {
            tweetText = getString(R.string.tell_a_friend_twitter_message);
            twitterProfileView.setText(R.string.tell_a_friend_twitter_message);
        }

        ArrayList<String> newFriendsAbc = new ArrayList();
        // Defaults to true, so auto-follow applies on the first visit; the flag is cleared after
        // the loop whatever happens inside it.
        boolean isFirstTime = CoreApplication.instance.getPreferences().getBoolean("first_time_visitTwitterFriendsActivity", true);
        for (int i = 0; i < twitterFriends.size(); i++) {
            UserBackend backend = twitterFriends.get(i);
            UsersFbFriends friend = FacebookPermissions.toUsersFbFriends(backend, null, null);
            // Counts friends with visibility none who are not followed and have no pending or
            // ignored request.
            if (UserVisibility.none.equals(friend.getVisibility()) && ((!friend.getIs_following())) && (!RequestStatusType.pending.equals(friend.getRequest_status())) && !RequestStatusType.ignored.equals(friend.getRequest_status())) {
                notFollowingCount++;
                if (!friendsLoaded) {
                    FriendsAdapter.requestCode++;
                }
            }

            // Applies only on the first visit, to lists of at most 5 friends, for friends with
            // visibility all. For example, 3 such friends queue 3 FOLLOWING actions and leave
            // followedUserIds at size 3. The relationship flags on the backend item are updated as
            // well, so the rows show the followed state.
            if (isFirstTime && twitterFriends.size() <= 5 && UserVisibility.all.equals(friend.getVisibility())) {
                friend.setIs_following(true);
                autoFollowCount++;
                if (friend.getUser_id() != null && friend.getFriend_soltatorId() != null) {
                    SendFriendActionWorker.enqueue(friend.getFriend_soltatorId(), SendFriendActionWorker.Action.FOLLOWING);
                    Long userId = friend.getFriend_soltatorId();
                    followedUserIds.add(userId);
                    backend.relationship.setIs_followed_by_me(true);
                    backend.relationship.setFollow_requested(false);
                }
            }

            if (!TextUtils.isEmpty(friend.getAlias())) {
                // For example, "bob" and "Bea" both map to "B"; the first creates the section and
                // the second is appended to it. Friends with an empty alias appear in no section.
                String letter = "" + friend.getAlias().toUpperCase().charAt(0);
                // newFriendsAbc records the letters that already have a section.
                if (newFriendsAbc.contains(letter)) {
                    Adapter sectionAdapter = friendsAdapter.getSectionAdapter(letter);
                    if (sectionAdapter != null) {
                        FriendsAdapter tmpFriendsAdapter = (FriendsAdapter) sectionAdapter;
                        tmpFriendsAdapter.backends.add(backend);
                        tmpFriendsAdapter.notifyDataSetChanged();
                    }
                } else {
                    ArrayList<UserBackend> tmpList = new ArrayList();
                    tmpList.add(backend);
                    newFriendsAbc.add(letter);
                    FriendsAdapter tmpFriendsAdapter = new FriendsAdapter(this, tmpList);
                    friendsAdapter.addSection(letter, tmpFriendsAdapter);

                }
            }
        }

        // Cleared after the first full pass, so auto-follow never runs again on later visits.
        PreferenceUtils.putBoolean(CoreApplication.instance.getPreferences(), "first_time_visitTwitterFriendsActivity", false);

        friendsLoaded = true;
        viewFlipper.setDisplayedChild(1);
        // Saves the scroll position, because setAdapter resets it, and restores it afterwards.
        Parcelable state = friendsListView.onSaveInstanceState();
        friendsListView.setAdapter(this.friendsAdapter);
        friendsListView.onRestoreInstanceState(state);
    }

    public final void showOfflineState() {
        // Uses the same texts as the offline branch of the load failure.
        errorMessageView.setText(getResources().getString(R.string.no_internet_connection));
        tryAgainView.setText(getResources().getString(R.string.try_again_when_you_are_online));
        viewFlipper.setDisplayedChild(2);
    }

    /**
     * Swaps the selected friend's entry for a freshly converted one at the same index, matched by
     * soltator id, then rebuilds the list. An empty list returns without rebuilding. No match still
     * rebuilds.
     */
    public final void replaceCurrentUserInList() {
        if (twitterFriends == null || twitterFriends.isEmpty()) {
            return;
        }

        int positionFriend = -1;
        for (int i = 0; i < twitterFriends.size(); i++) {
            // Compares soltator ids with equals; the first matching friend wins.
            UsersFbFriends usersFbFriends = FacebookPermissions.toUsersFbFriends(twitterFriends.get(i), null, null);
            if (usersFbFriends.getFriend_soltatorId().equals(BaseFragmentActivity.getFbFriends().getFriend_soltatorId())) {
                positionFriend = i;
                break;
            }
        }

        if (positionFriend != -1) {
            twitterFriends.remove(positionFriend);
            UserBackend userBackend = FacebookPermissions.toUserBackend(BaseFragmentActivity.getFbFriends());
            // Inserted at the same index; populateFriendsList sorts the list again anyway.
            twitterFriends.add(positionFriend, userBackend);
        }
        // Runs even when no friend matched, which refreshes the list as it is.
        populateFriendsList();

    }

    public final void finishWithResult() {
        // Counts are stored and the result is set before finish so the caller receives them; the
        // invited count is always 0 here.
        CoreApplication.instance.getPreferences().edit().putInt("TWITTER_FOLLOWED_COUNT", followedUserIds.size()).apply();
        CoreApplication.instance.getPreferences().edit().putInt("TWITTER_INVITED_COUNT", 0).apply();

        Intent intent = new Intent();
        intent.putExtra("tw_followed_count", followedUserIds.size());
        intent.putExtra("tw_invited_count", 0);
        setResult(Activity.RESULT_OK, intent);
        finish();
        overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
        // Analytics is sent after finish, using the followed, unfollowed and not-following counts
        // from this visit.
        Object[] args = new Object[]{
                "Users followed", followedUserIds.size(),
                "Total friends using the app", twitterFriends.size(),
                "Followings", notFollowingCount,
                "Channel", "Twitter"
        };
        Analytics.getInstance().track(AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, args);
        Object[] unfollowed = new Object[]{
                "Users unfollowed", unfollowedCount,
                "Total friends using the app", twitterFriends.size(),
                "Followings", notFollowingCount,
                "Channel", "Twitter"
        };
        Analytics.getInstance().track(AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_UNFOLLOW, unfollowed);
    }
}
