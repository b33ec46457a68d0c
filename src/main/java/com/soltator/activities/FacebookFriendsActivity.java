/*
 * Shows which of the user's Facebook friends also use the app, as a list split into alphabetic
 * sections, and reports follows and unfollows when the screen closes. When online, onCreate starts
 * either a token refresh or a Facebook login that asks for "user_friends". onJsonResult then calls
 * loadFacebookFriends, which stores the backend's friends in facebookFriends. populateFriendList
 * turns that list into adapter sections, and refreshCurrentFriend and LoadFriendsTask also call
 * it. The ViewFlipper child picks the panel: 0 is shown when a load starts, 1 is the list, 2 is
 * the error panel with a retry button, and 3 is the empty "tell a friend" panel. followedFriendIds
 * gathers follows from list callbacks and from the first-visit auto-follow, and its size becomes
 * the result extra and an analytics value.
 */
package com.soltator.activities;

import http.ApiResponse;
import http.Call;
import http.ActivityHolder;
import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.dialogfragments.QuestionDialogFragment;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.views.SpannableTextView;
import com.soltator.views.ViewUtils;
import com.soltator.workers.SendFriendActionWorker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.ui.FriendSectionAdapter;
import app.ui.FriendsAdapter;
import analytics.Analytics;
import app.listeners2.MultiCallback;
import app.util2.LoginGate;
import app.util2.FacebookLoginHelper;
import app.util2.FacebookPermissions;
import app.util2.FacebookTokenRefreshCallback;
import friends.FriendActionListener;
import navigation.Navigator;
import network.NetworkUtils;
import preferences.PreferenceUtils;

import org.json.JSONObject;

import soltator.web.app.R;

/**
 * Activity used to show your Facebook friends using the app.
 */
public class FacebookFriendsActivity extends BaseFragmentActivity implements View.OnClickListener, FriendActionListener, QuestionDialogFragment.QuestionDialogListener
{
    public static final int UNSET_ID = 0;
    public ViewFlipper friendsFlipper;
    public ListView friendsListView;
    public TextView errorMessageText, tryAgainText;
    /**
     * Soltator ids followed while this screen is open. Every add is preceded by a contains check,
     * so the list holds no duplicates. Its size is the "fb_followed_count" result extra and the
     * "Users followed" analytics value.
     */
    public ArrayList<Long> followedFriendIds;
    public LinearLayout tellFriendLayout;
    /**
     * Reset by each populateFriendList, then counts friends whose visibility is not none, who are
     * not followed, and whose request is neither pending nor ignored. It is reported as
     * "Followings".
     */
    public int followingCount;
    /**
     * Raised once per onFriendUnfollowed call and reported as "Users unfollowed" in finish.
     */
    public int unfollowedCount;
    /**
     * False until the first populateFriendList completes. While it is false, each followable
     * friend also raises the static FriendsAdapter.requestCode, so that counter reflects only the
     * first population.
     */
    public boolean friendsListPopulated = false;
    public FriendSectionAdapter friendsAdapter;
    /**
     * Replaced by the backend response body and sorted in place by alias on each
     * populateFriendList.
     */
    public List<UserBackend> facebookFriends = new ArrayList<UserBackend>();
    public SpannableTextView headerText;

    public FacebookFriendsActivity()
    {
        followedFriendIds = new ArrayList<>();
        followingCount = 0;
        unfollowedCount = 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.socialmedia_friends_layout);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        screenTracker.trackScreen("Android - Add Friends - Facebook Friends");

        friendsAdapter = new FriendSectionAdapter(this);
        friendsAdapter.headerLayout = R.layout.list_header;
        // Static counter reset here; the first populateFriendList adds one per followable friend,
        // so with 4 such friends it ends at 4.
        FriendsAdapter.requestCode = 0;

        friendsListView = (ListView) findViewById(R.id.lstFriends);
        friendsFlipper = (ViewFlipper) findViewById(R.id.vwFliper);
        errorMessageText = (TextView) findViewById(R.id.txtErrorMessage);
        tryAgainText = (TextView) findViewById(R.id.txtTryAgain);

        Button btnRetry = (Button) findViewById(R.id.btnRetry);
        btnRetry.setOnClickListener(this);

        // Adding the header view with "x friends on facebook" text to the friends list.
        View headerView = getLayoutInflater().inflate(R.layout.different_channels_headerview, friendsListView, false);
        // The shared header layout also holds an invite area; hiding it leaves only the "x
        // friends" title, which populateFriendList fills.
        headerView.findViewById(R.id.sendinviteparent).setVisibility(View.GONE);

        headerText = (SpannableTextView) headerView.findViewById(com.facebook.R.id.title);
        // Added as a non-selectable header so taps on it are ignored; it is attached before
        // populateFriendList sets the adapter.
        friendsListView.addHeaderView(headerView, null, false);

        if (NetworkUtils.isOnline())
        {
            // Ask for the friends permission, refreshing the token when there is one.
            FacebookLoginHelper loginHelper = facebookManager;
            loginHelper.permissionsRequested = true;
            ArrayList<String> permissions = new ArrayList<>(Collections.singletonList("user_friends"));
            // With an existing token, only "user_friends" is handed to the refresh callback
            // together with this activity. Without one, the standard read permissions are appended
            // and a full login starts.
            if (loginHelper.accessToken != null)
            {
                AccessToken.refreshCurrentAccessTokenAsync(new FacebookTokenRefreshCallback(loginHelper, permissions, this));
            }
            else
            {
                permissions.addAll(Arrays.asList(FacebookPermissions.READ_PERMISSIONS));
                LoginManager.getInstance().logInWithReadPermissions(this, permissions);
            }
        }
        else
        {
            // Offline, no request is made; the retry button checks the connection again.
            showConnectionError();
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        ViewUtils.setActionBarTypeface(this);
    }

    /**
     * Loads (or reloads) the Facebook friends to populate the list.
     */
    public final void loadFacebookFriends()
    {
        // An empty stored id makes this method do nothing, so the flipper keeps whatever child it
        // shows. The token is null when there is no current Facebook token and is passed on as is.
        String userId = preferences.getString("facebook_user_id", "");
        String accessToken = AccessToken.getCurrentAccessToken() != null ? AccessToken.getCurrentAccessToken().getToken() : null;

        if (!TextUtils.isEmpty(userId))
        {
            goRestInterface.getSocialFriends(SocialNetwork.facebook, userId, accessToken).enqueue
            (new ActivityHolder<List<UserBackend>>()
            {
                @Override
                public void onResponse(final Call<List<UserBackend>> call, final ApiResponse<List<UserBackend>> response)
                {
                    if (response.isSuccessful())
                    {
                        // A non-empty body goes straight to the list. An empty one flips to child
                        // 3, whose "tell a friend" layout gets this activity as click listener so
                        // onClick can track the tap and show the invite dialog.
                        facebookFriends = response.body;
                        if (!facebookFriends.isEmpty())
                        {
                            populateFriendList(false);
                        }
                        else
                        {
                            try
                            {
                                // The flipper is looked up again if the field is null. Any
                                // exception in this branch is only logged, leaving the screen as
                                // it was.
                                if (friendsFlipper == null)
                                    friendsFlipper = (ViewFlipper) findViewById(R.id.vwFliper);

                                if (friendsFlipper != null)
                                {
                                    friendsFlipper.setDisplayedChild(3);
                                    tellFriendLayout = (LinearLayout) findViewById(R.id.tellAFriendAboutSoltatorLayout);
                                    tellFriendLayout.setOnClickListener(FacebookFriendsActivity.this);
                                }
                            }
                            catch (Exception e)
                            {
                                Log.e("FacebookFriendsActivity", "Exception: ", e);
                            }
                        }
                    }
                    else
                    {
                        // A non-success HTTP status goes through onFailure with a null throwable,
                        // so both paths end on the same error panel.
                        onFailure(call, null);
                    }
                }

                @Override
                public void onFailure(final Call<List<UserBackend>> call, final Throwable t)
                {
                    // Still online means the request itself failed, so connectivity texts are
                    // shown; offline gets the no-internet texts. Either way, child 2 shows the
                    // retry button.
                    if (NetworkUtils.isOnline())
                    {
                        errorMessageText.setText(getResources().getString(R.string.networkconnectivity_title));
                        tryAgainText.setText(getResources().getString(R.string.networkconnectivity_desc));
                    }
                    else
                    {
                        errorMessageText.setText(getResources().getString(R.string.no_internet_connection));
                        tryAgainText.setText(getResources().getString(R.string.try_again_when_you_are_online));
                    }

                    friendsFlipper.setDisplayedChild(2);
                }
            });
        }
    }

    @Override
    public void onJsonResult(JSONObject me, boolean success)
    {
        // Friends are loaded only after a successful login whose current token exists, is not
        // expired and includes "user_friends"; in any other case nothing changes on screen.
        if (success && AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired()
                && AccessToken.getCurrentAccessToken().getPermissions() != null
                && AccessToken.getCurrentAccessToken().getPermissions().contains("user_friends"))
        {
            loadFacebookFriends();
        }
    }

    /**
     * Shows child 0, runs LoginGate.requireLogin with a MultiCallback on a background thread, then
     * rebuilds the list on the UI thread. It reuses the facebookFriends already held and makes no
     * new request. onFollowAllConfirmed starts it.
     */
    public class LoadFriendsTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            friendsFlipper.setDisplayedChild(0);
        }

        @Override
        public Void doInBackground(Void... params)
        {
            LoginGate.requireLogin(FacebookFriendsActivity.this, new MultiCallback(FacebookFriendsActivity.this, 7)::onSuccess);
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            populateFriendList(false);
        }
    }

    /**
     * Casts both arguments to UserBackend and orders by alias, ignoring case. For example, "bob",
     * "", "Alice" sort to "Alice", "bob", "".
     */
    public class FriendAliasComparator implements Comparator<Object>
    {

        @Override
        public int compare(Object object1, Object object2)
        {
            String alias1 = ((UserBackend) object1).getAlias();
            String alias2 = ((UserBackend) object2).getAlias();
            // Friends with a null or empty alias compare as equal to each other and sort after the rest.
            if (!TextUtils.isEmpty(alias1) && !TextUtils.isEmpty(alias2))
                return ((UserBackend) object1).getAlias().compareToIgnoreCase(((UserBackend) object2).getAlias());
            if (TextUtils.isEmpty(alias1) && TextUtils.isEmpty(alias2))
                return 0;
            return TextUtils.isEmpty(alias1) ? 1 : -1;
        }
    }


    /**
     * Method used internally to populate the list of friends.
     * @param reloadFollowings If set to TRUE, the list of followings will be reloaded
     */
    public final void populateFriendList(boolean reloadFollowings)
    {
        // Rebuilds every section from scratch on each call: the counter is reset, sections are
        // cleared, the list panel is shown, and friends are sorted before grouping.
        followingCount = 0;
        friendsAdapter.clearSections();
        friendsFlipper.setDisplayedChild(1);
        Collections.sort(facebookFriends, new FriendAliasComparator());
        // The count is the full list size, so it includes friends with no alias (who get no row)
        // and those with visibility none.
        headerText.setText(String.format(getString(R.string.you_have_x_friends_on_facebook_using_soltator), facebookFriends.size()));
        // Letters that already have a section. Because the list is sorted, sections are created in
        // alphabetical order, for example "A" then "B".
        ArrayList<String> sectionList = new ArrayList<String>();

        for (int i = 0; i < facebookFriends.size(); i++)
        {
            UserBackend friend = facebookFriends.get(i);
            UsersFbFriends u = FacebookPermissions.toUsersFbFriends(friend, null, null);

            if (!(UserVisibility.none.equals(u.getVisibility())))
            {
                if (!u.getIs_following() &&
                        !RequestStatusType.pending.equals(u.getRequest_status()) &&
                        !RequestStatusType.ignored.equals(u.getRequest_status()))
                {
                    followingCount++; // for analytics
                    if (!friendsListPopulated)
                    {
                        FriendsAdapter.requestCode += 1;
                    }
                }
            }

            // Check for first time visit.
            if (preferences.getBoolean("first_time_visitFacebookFriendsActivity", true))
            {
                // On the first visit only, and only with at most 5 friends, each friend with
                // visibility all is followed automatically. For 3 such friends, three FOLLOWING
                // actions are queued and 3 ids are recorded. With 6 friends, nobody is
                // auto-followed, yet the first-visit flag is still cleared below.
                if (facebookFriends.size() <= 5 && UserVisibility.all.equals(u.getVisibility()))
                {
                    u.setIs_following(true); // Changed to follow
                    SendFriendActionWorker.enqueue(u.getFriend_soltatorId(), SendFriendActionWorker.Action.FOLLOWING);


                    Long soltatorId = u.getFriend_soltatorId();
                    if (!followedFriendIds.contains(soltatorId))
                    {
                        followedFriendIds.add(soltatorId);
                    }

                    // The UserBackend itself is updated as well, since the section adapters are
                    // given friend rather than u.
                    friend.relationship.setIs_followed_by_me(true);
                    friend.relationship.setFollow_requested(false);
                }
            }
            else if (reloadFollowings)
            {
                // Reached on later visits when refreshCurrentFriend repopulates. It adds friends
                // whose follow flag is now set, so followedFriendIds agrees with the refreshed
                // data.
                if (u.getIs_following() && !followedFriendIds.contains(u.getFriend_soltatorId()))
                {
                    followedFriendIds.add(u.getFriend_soltatorId());
                }
            }

            // Add the friend to the Friends section list
            if (!TextUtils.isEmpty(u.getAlias()))
            {
                // The section key is the upper-cased first character, so "alice" and "Adam" share
                // section "A". Friends with an empty alias get no row.
                String alias = "" + u.getAlias().toUpperCase().charAt(0);
                if (!sectionList.contains(alias))
                {
                    ArrayList<UserBackend> sectionItems = new ArrayList<UserBackend>();

                    sectionItems.add(friend);
                    sectionList.add(alias);
                    FriendsAdapter adapter = new FriendsAdapter(FacebookFriendsActivity.this, sectionItems);
                    friendsAdapter.addSection(alias, adapter);
                }
                else
                {
                    // A later friend with the same letter is appended to that section's adapter;
                    // if no adapter is found, the friend is skipped.
                    FriendsAdapter adapter = (FriendsAdapter) friendsAdapter.getSectionAdapter(alias);
                    if (adapter != null)
                    {
                        adapter.backends.add(friend);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
        // Cleared after the loop whether or not anyone was auto-followed, so the auto-follow
        // branch runs at most once per stored preferences.
        PreferenceUtils.putBoolean(preferences, "first_time_visitFacebookFriendsActivity", false);

        friendsListPopulated = true;

        // The scroll position is saved before the adapter is set again and restored afterwards, so
        // a repopulation keeps the user's place.
        Parcelable state = friendsListView.onSaveInstanceState();

        friendsListView.setAdapter(friendsAdapter);

        // Restore previous state.
        friendsListView.onRestoreInstanceState(state);
    }

    public final void showConnectionError()
    {
        // Same texts and panel as the offline branch of the load failure.
        errorMessageText.setText(getResources().getString(R.string.no_internet_connection));
        tryAgainText.setText(getResources().getString(R.string.try_again_when_you_are_online));
        friendsFlipper.setDisplayedChild(2);
    }

    /**
     * Swaps the entry whose soltator id matches the session friend for a UserBackend converted
     * from that friend, at the same index. It then repopulates with reloadFollowings set. With no
     * match the list is still repopulated; with a null or empty list nothing happens.
     */
    public final void refreshCurrentFriend()
    {
        String txt2 = "" + BaseFragmentActivity.getFbFriends();

        // Replaces the out-dated friend item with the current friend.

        if (facebookFriends != null && !facebookFriends.isEmpty())
        {
            int positionToBeUpdated = -1;

            // This finds the first entry with the current friend's soltator id and swaps in a fresh
            // copy at the same index. populateFriendList re-sorts afterwards anyway.
            for (int i = 0; i < facebookFriends.size(); i++)
            {
                UserBackend fr = facebookFriends.get(i);
                UsersFbFriends fbFriend = FacebookPermissions.toUsersFbFriends(fr, null, null);
                // Long ids are compared with equals, so boxed values match by value.
                if (fbFriend.getFriend_soltatorId().equals(BaseFragmentActivity.getFbFriends().getFriend_soltatorId()))
                {
                    positionToBeUpdated = i;
                    break;
                }
            }

            if (positionToBeUpdated != -1)
            {
                this.facebookFriends.remove(positionToBeUpdated);

                UserBackend backend = FacebookPermissions.toUserBackend(BaseFragmentActivity.getFbFriends());

                this.facebookFriends.add(positionToBeUpdated, backend);
            }

            populateFriendList(true);
        }
    }

    @Override
    public void onFollowAllConfirmed(int numberOfSearchResults)
    {
        // Runs LoadFriendsTask whatever the count is.
        new LoadFriendsTask().execute(null, null);
    }

    @Override
    public void onFriendUpdated(UsersFbFriends u)
    {
        // Do nothing.
    }

    @Override
    public void onFriendFollowed(Long soltatorId)
    {
        if (!followedFriendIds.contains(soltatorId))
        {
            followedFriendIds.add(soltatorId);
        }
    }

    @Override
    public void onFriendUnfollowed(Long soltatorId)
    {
        unfollowedCount++;    // for analytics
        // Because the argument is a Long, this is ArrayList.remove(Object), which removes the id
        // by value rather than by index; an absent id leaves the list unchanged.
        followedFriendIds.remove(soltatorId);
    }

    @Override
    public void onFriendSelected(UserBackend friend)
    {
        UsersFbFriends u = FacebookPermissions.toUsersFbFriends(friend, null, null);
        // The static session friend is what refreshCurrentFriend matches against when this screen
        // is resumed or gets a result.
        BaseFragmentActivity.fbFriends = u;      // Setting the current session friend.
        Long userId = u.getFriend_soltatorId();
        // An id of 0 opens no profile.
        if (userId != 0)
        {
            Navigator.openProfile(this, u.getFriend_soltatorId());
        }
    }

    @Override
    public void onFriendsInviteSent()
    {
        // Do nothing.
    }

    @Override
    public void onItemAction(int pos)
    {
        // Do nothing.
    }

    @Override
    public void finish()
    {
        super.finish();
        String tag = FacebookPermissions.TAG;
        overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);

        // "Total friends using the app" is the full list size, whereas followingCount holds only
        // the followable friends from the last population.
        int followingCount2 = facebookFriends.size();

        // Both events are tracked on every finish, including finishes through finishWithResult.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW, "Users followed", followedFriendIds.size(), "Total friends using the app", followingCount2, "Followings", followingCount, "Channel", "Facebook");
        Analytics.getInstance().track(Analytics.AnalyticsEvent.FOLLOW_FRIENDS_ACTIVATIONS_UNFOLLOW, "Users unfollowed", unfollowedCount, "Total friends using the app", followingCount2,"Followings", followingCount, "Channel", "Facebook");
    }

    @Override
    public void showFollowAllDialog(int numberOfSearchResults)
    {
        FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();

        // Any dialog already shown under the same tag is removed in the same transaction, so at
        // most one is visible.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("notificationDialog");
        if (prev != null)
        {
            ft.remove(prev);
        }

        final String title = getString(R.string.follow_all_x_frnds, numberOfSearchResults);

        // Adding to the back stack lets the back key dismiss the dialog.
        ft.addToBackStack(null);
        // Create and show the dialog.
        QuestionDialogFragment newFragment = QuestionDialogFragment.newInstance(title, null, getString(R.string.follow_all), getString(R.string.no_thanks), 0);
        newFragment.show(ft, "notificationDialog");
    }

    @Override
    public void onActivityResult(int arg0, int arg1, Intent arg2)
    {
        super.onActivityResult(arg0, arg1, arg2);

        // Request 1 with RESULT_OK refreshes the session friend's entry. Any other request code
        // that comes back cancelled closes this screen with RESULT_CANCELED.
        if (arg0 == 1 && arg1 == Activity.RESULT_OK && BaseFragmentActivity.getFbFriends() != null)
        {
            refreshCurrentFriend();
        }

        if (arg0 != 1 && arg1 == Activity.RESULT_CANCELED)
        {
            finishWithResult(false);
        }
    }

    /**
     * Finishes the activity with the number of followed friends as result.
     * @param refreshFeed If set to TRUE, the result is RESULT_OK, otherwise RESULT_CANCELED.
     */
    public final void finishWithResult(boolean refreshFeed)
    {
        Intent intent = new Intent();
        // The follow count is sent with both result codes.
        intent.putExtra("fb_followed_count", followedFriendIds.size());

        if (refreshFeed)
        {
            setResult(Activity.RESULT_OK, intent);
        }
        else
        {
            setResult(Activity.RESULT_CANCELED, intent);
        }

        finish();
    }

    @Override
    public void onBackPressed()
    {
        // Following at least one friend returns RESULT_OK; no follows returns RESULT_CANCELED.
        if (!followedFriendIds.isEmpty())
        {
            finishWithResult(true);
        }
        else
        {
            finishWithResult(false);
        }

        super.onBackPressed();
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.btnRetry)
        {
            // Child 0 is shown first. With a valid token, friends are loaded directly; without
            // one, a new Facebook login starts.
            friendsFlipper.setDisplayedChild(0);

            if (NetworkUtils.isOnline())
            {
                if (AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired())
                {
                    loadFacebookFriends();
                }
                else
                {
                    loginWithFacebook(true, false);
                }
            }
            else
            {
                showConnectionError();
            }
        }
        else if (v.getId() == R.id.tellAFriendAboutSoltatorLayout)
        {
            // This local shadows the field: it is the total friend count, while
            // this.followingCount is the followable count.
            int followingCount = (facebookFriends != null) ? facebookFriends.size() : 0;
            Analytics.getInstance().track(Analytics.AnalyticsEvent.FOLLOW_FRIENDS_INVITE_BUTTON, "Total friends using the app", followingCount, "Followings", this.followingCount, "Channel", "Facebook");

            showTellAFriendDialog();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
            {
                // Same result choice as onBackPressed.
                if (!followedFriendIds.isEmpty())
                {
                    finishWithResult(true);
                }
                else
                {
                    finishWithResult(false);
                }

                break;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume()
    {
        // Refresh the current friend when started with request code 1 and a friend in the result data.
        Intent callerIntent = getIntent();
        // Refreshes only when the launching intent carries request_code 1 and a "result_data"
        // bundle whose "user" entry is set. refreshCurrentFriend then uses the session friend, not
        // that user. This check runs on every resume while the intent keeps those extras.
        int requestCode = callerIntent.getIntExtra("request_code", -1);
        if (requestCode != -1)
        {
            if (requestCode == 1)
            {
                Bundle b = callerIntent.getBundleExtra("result_data");
                UsersFbFriends u = (UsersFbFriends) b.getSerializable("user");
                if (u != null)
                {
                    refreshCurrentFriend();
                }
            }
        }

        super.onResume();
    }
}
