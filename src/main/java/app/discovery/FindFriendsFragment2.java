/*
 * Friend discovery screen. With no social network selected, it searches users by typed text,
 * sending paged "@query" requests over a web-socket session. With Facebook, Google or Twitter
 * selected, it shows that network's friends: they are fetched once after login, cached per
 * network, then filtered locally by the typed words. onCreateView wires the adapters and starts
 * the top-users and featured-users requests, which share the pendingRequests counter that drives
 * the loading indicator. Text changes arrive through onQueryTextChange and network choices through
 * setSource; both end in search, which picks cached data, a login flow or a server query, and
 * fetched friends flow through handleFetchedFriends into applyFriendList.
 */
package app.discovery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.fragments.BaseFragment;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.jsonModels.WebSocketSearchRequest;
import com.soltator.jsonModels.WebSocketSearchRequestPayload;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.AnimationUtils;
import com.soltator.views.PaginatedRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.tallelia.VisibilityResolver;
import app.callbacks4.ClickAndLoginCallbacks;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import app.helpers.ItemListAdapter;
import app.helpers.PillsHelper;
import app.helpers.SearchHelper;
import app.auth.GoogleSignInListener;
import app.search.QueryTextListener;
import app.listeners.SearchTextProvider;
import app.listeners.SocialPillListener;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import network.NetworkUtils;
import app.network2.ApiProvider;
import http.Call;
import http.ActivityHolder;
import http.ApiResponse;
import session.SessionManager;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import app.friends.FriendsAdapter;
import app.ui.SocialPillAdapter;
import app.ui.UserItem;
import app.util.AppUtils;
import app.util2.FacebookPermissions;
import app.util2.GoogleConnector;
import app.util2.GoogleSignInHelper2;
import app.util2.RequestThrottle;
import app.util2.SessionConnector;
import app.util2.TwitterLoginUtils;
import app.util2.UiMessages;

import org.json.JSONObject;

import soltator.web.app.R;

public class FindFriendsFragment2 extends BaseFragment implements SocialPillListener, SearchTextProvider, SearchHelper.Listener, PillsHelper.Listener, GoogleSignInListener, QueryTextListener {

	/*
	Source value.
	 */
	public SocialPillAdapter.SocialNetwork2 source;

	// Lists.
	public List<User> googleUsers;
	/**
	 * Per-network friend caches, filled by handleFetchedFriends. Null means that network has not
	 * been fetched yet, which makes search start its login flow instead of reusing a list.
	 */
	public List<User> twitterUsers;
	public List<User> facebookUsers;

	public RecyclerView pillsRecyclerView;
	public PaginatedRecyclerView recyclerView;

	public FriendsAdapter friendsAdapter;
	public SocialPillAdapter pillsAdapter;

	// Search.
	public int searchOffset = 0;
	/**
	 * Paging state for server search: searchOffset is sent as the request offset and, with
	 * exhausted, is reset on every text change. While exhausted is true, searchOnServer sends
	 * nothing.
	 */
	public boolean exhausted = false;
	public SessionConnector webSocketSearch;

	/**
	 * Last query passed to search, read by the load-more listener and by getSearchText, which maps
	 * null to an empty string.
	 */
	public String searchText;

	/**
	 * When non-null, the Facebook branch of search refreshes the current token instead of starting
	 * a fresh login.
	 */
	public AccessToken accessToken;

	/**
	 * Set to true when the Facebook branch of search starts a login or token refresh.
	 */
	public boolean awaitingFacebookLogin;

	public SoltatorGoRestInterface goRestInterface;

	// Follow all buttons.
	public View followAllLayout;
	public TextView followAllButton;
	public TextView unfollowAllButton;

	/**
	 * Created on each Twitter login attempt from search. onActivityResult forwards results to it
	 * only for request code 140 and only while it is non-null.
	 */
	public TwitterAuthClient loginHelper;

	// Rate limiter for search requests.
	public final RequestThrottle rateLimiter = new RequestThrottle();

	/**
	 * Count of in-flight loading requests: showLoading increments it and finishPendingRequest
	 * decrements it, hiding the indicator once it drops to zero or below.
	 */
	public int pendingRequests = 0;

	public static final int ZERO = 0;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_find_friends, container, false);

		followAllLayout = view.findViewById(R.id.follow_all);
		followAllButton = view.findViewById(R.id.follow_all_button);
		unfollowAllButton = view.findViewById(R.id.unfollow_all_button);

		pillsRecyclerView = view.findViewById(R.id.pills_recycler_view);
		recyclerView = view.findViewById(R.id.recycler_view);

		unfollowAllButton.setOnClickListener(new com.stripe.android.view.q_2(this, 16));

		followAllButton.setOnClickListener(new com.stripe.android.paymentsheet.ui.b_2(this, 23));

		pillsAdapter = new SocialPillAdapter(this);
		pillsRecyclerView.setAdapter(pillsAdapter);

		friendsAdapter = new FriendsAdapter(getActivity(), this);

		try {
			// The activity may not implement SearchHelper.Listener; in that case the failed cast
			// is logged and the helper keeps its previous listener.
			friendsAdapter.searchHelper.listener = (SearchHelper.Listener) getActivity();
		} catch (Exception e) {
			Log.e("FindFriendsFragment", "Exception", e);
		}

		friendsAdapter.pillsHelper.listener = this;

		// Counts as connected when the screen was opened for a specific network, or when a
		// Facebook or Twitter user name is stored in preferences.
		boolean hasSocialConnections = hasLaunchExtra() ||
				CoreApplication.instance.getPreferences().getString("facebook_user_name", null) != null ||
				CoreApplication.instance.getPreferences().getString("twitter_user_name", null) != null;
		boolean isLoggedInWithSocialNetwork = hasSocialConnections || AppUtils.isSocialLoggedIn();

		// Pills appear inside the list adapter while the user has no social login; otherwise the
		// separate pills strip at the top is shown.
		if (!isLoggedInWithSocialNetwork) {
			friendsAdapter.setPillsVisible(true);
		} else {
			pillsRecyclerView.setVisibility(View.VISIBLE);
		}

		recyclerView.setAdapter(friendsAdapter);
		// Scrolling to the end asks the server for the next page of the current query;
		// searchOnServer ignores this once results are exhausted or the throttle refuses.
		recyclerView.addOnLoadMoreListener(() -> searchOnServer(searchText));

		// Each set launch flag calls setSource in turn, and every call starts its own search. With
		// several flags, the last one checked stays selected: Twitter over Google over Facebook.
		if (hasLaunchExtra()) {
			if (getActivity().getIntent().getBooleanExtra("LAUNCH_FACEBOOK_FRIENDS", false)) {
				setSource(SocialPillAdapter.SocialNetwork2.FACEBOOK);
			}
			if (getActivity().getIntent().getBooleanExtra("LAUNCH_GMAIL_CONTACTS", false)) {
				setSource(SocialPillAdapter.SocialNetwork2.GOOGLE);
			}

			if (getActivity().getIntent().getBooleanExtra("LAUNCH_TWITTER_FRIENDS", false)) {
				setSource(SocialPillAdapter.SocialNetwork2.TWITTER);
			}
		}

		// Each startup request raises pendingRequests by one, so with both in flight the counter
		// is 2. A single finishPendingRequest call, such as RankingsCallback's, leaves it at 1 and
		// the indicator visible.
		showLoading();
		String country = CoreApplication.instance.getPreferences().getString(
				"pref_key_country", "");
		// The stored country, empty when none is set, is sent with the top-users request for
		// offset 0 and 10 users. RankingsCallback also keeps it for the rankings helper.
		ActivityHolder<com.soltator.jsonModels.Ranks> topRankCallback = new RankingsCallback(this, country);
		ApiProvider.getInstance().getRestInterface().topUsers(country, 0, 10).enqueue(topRankCallback);

		showLoading();
		ActivityHolder<List<UserBackend>> featuredoncallback = new ReviewsTask(this);
		ApiProvider.getInstance().getRestInterface().getFeaturedUsers(0, 10).enqueue(featuredoncallback);

		// Search results and errors come back through this listener. onError is moved onto the UI
		// thread and skipped once the activity is gone or finishing.
		webSocketSearch = new SessionConnector(new CartsListener(this) {
			@Override
			public void onError() {
				if(getActivity() != null && !getActivity().isFinishing()) {
					getActivity().runOnUiThread(new androidx.core.widget.d_2(FindFriendsFragment2.this, 11));
				}
			}
		}, getViewLifecycleOwner());
		return view;
	}

	@Override
	public void onSearchDismissed() {

	}

	@Override
	public void onQueryTextChange(String newText) {
		// Ignored until onCreateView has built the adapter.
		if(friendsAdapter == null) {
			return;
		}
		searchText = newText;
		// A new query always restarts paging from the first page.
		searchOffset = 0;
		exhausted = false;

		// Typing hides the pills, hint and progress rows. Clearing the text brings back the pills
		// for users without a social login and, with no network selected, the hint and progress
		// rows.
		if (!TextUtils.isEmpty(newText)) {
			resetViewState();
		} else {
			if (!AppUtils.isSocialLoggedIn()) {
				friendsAdapter.setPillsVisible(true);
			}
			if (source == null) {
				friendsAdapter.setHintVisible(true);
				friendsAdapter.setProgressVisible(true);
			}
		}

		friendsAdapter.setNoResultsVisible(false);

		// With no network and no text there is nothing to search, so old results are dropped and
		// search is not called. With a network selected, empty text still reloads that network's
		// full list.
		if (source == null && TextUtils.isEmpty(newText)) {
			friendsAdapter.clearList();
		}

		if (!TextUtils.isEmpty(newText) || source != null) {
			search(newText);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebinds every row when the screen returns to the foreground.
		friendsAdapter.notifyDataSetChanged();
	}

	@Override
	public String getSearchText() {
		// Never returns null, so callers can split or test the result directly.
		return searchText != null ? searchText : "";
	}

	/*
	When user presses button with social network logo this method is called.
	 */
	@Override
	public void setSource(SocialPillAdapter.SocialNetwork2 source) {
		this.source = source;

		// Clears the progress row, the pill helper and the no-results row before the new network's
		// data is loaded.
		friendsAdapter.setProgressVisible(false);
		friendsAdapter.pillsHelper.dismiss();
		friendsAdapter.setNoResultsVisible(false);

		// The first selection reveals the top pills strip and removes the pills embedded in the
		// list.
		if (pillsRecyclerView.getVisibility() == View.GONE) {
			AnimationUtils.showView(pillsRecyclerView);
			friendsAdapter.setPillsVisible(false);
		}

		if (SocialPillAdapter.SocialNetwork2.TWITTER.equals(source)) {
			pillsRecyclerView.scrollToPosition(2);
		}

		pillsAdapter.selected = source;
		pillsAdapter.notifyDataSetChanged();

		if (source == null) {
			// A null source means plain server search, so the follow-all bar is hidden along with
			// the cleared pill selection.
			AnimationUtils.hideView(followAllLayout);
		}

		// Reruns the current text against the new source, so switching networks keeps the typed
		// filter.
		search(getSearchText());
	}

	/**
	 * Shows a friend list, replacing the existing rows when clear is true. With a network
	 * selected, users are first filtered by the search text and the follow-all bar is updated from
	 * what remains; without one, the list is shown unchanged. The list is copied before filtering,
	 * so the cached per-network list keeps every user.
	 */
	public final void applyFriendList(List<User> newList, boolean clear) {
		if (friendsAdapter != null) {
			if (source != null) {
				friendsAdapter.setNoResultsVisible(false);

				List<User> aliases = new LinkedList<>(newList);

				// A user stays when any space-separated word of the search text occurs in the
				// alias as a literal, case-insensitive substring. For example, text "ann lee"
				// keeps alias "Leanne" because "ann" is found, and drops "Bob".
				if (!TextUtils.isEmpty(getSearchText())) {
					list:
					for (Iterator<User> iterator = aliases.iterator(); iterator.hasNext(); ) {
						User suggestUser = iterator.next();

						for (String piece : getSearchText().split(" ")) {
							Pattern pattern = Pattern.compile(Pattern.quote(piece), Pattern.CASE_INSENSITIVE);
							Matcher matcher = pattern.matcher(suggestUser.getAlias());
							if (matcher.find())
								continue list;
						}
						iterator.remove();
					}
				}

				if (aliases.isEmpty()) {
					friendsAdapter.setNoResultsVisible(true);
				}

				// The bulk buttons appear only for three or more remaining users; with fewer, a
				// visible bar is hidden.
				if (aliases.size() >= 3) {
					followAllButton.setText(getString(R.string.follow_all_x_friends, aliases.size()));
					unfollowAllButton.setText(getString(R.string.unfollow_all_x_friends, aliases.size()));

					followAllButton.setVisibility(View.GONE);
					unfollowAllButton.setVisibility(View.GONE);
					// Starts true and is cleared by the first user who is neither followed nor
					// requested, which also stops the scan. Such a user could be followed directly
					// when visibility is null or authorized, or sent a request otherwise.
					boolean everyonesBeenFollowed = true;

					for (User user : aliases) {
						UserVisibility userVisibility = VisibilityResolver.resolveVisibility(user);
						UserRelationship userRelation = user.getUserRelationship();

						boolean canFollow = false;
						boolean canSendRequest = false;
						boolean followRequested = userRelation != null && userRelation.getFollow_requested();
						boolean isFollowedByMe = userRelation != null && userRelation.getIs_followed_by_me();

						if (!followRequested && !isFollowedByMe) {
							if (userVisibility == null || userVisibility.equals(UserVisibility.authorized)) {
								canFollow = true;
							} else {
								canSendRequest = true;
							}
						}

						if (canFollow || canSendRequest) {
							everyonesBeenFollowed = false;
							break;
						}
					}

					// Follow-all is shown if anyone is left to follow; unfollow-all only when
					// every user is followed or requested. For example, three users, one with a
					// null relationship, shows follow-all.
					if (!everyonesBeenFollowed) {
						followAllButton.setVisibility(View.VISIBLE);
					} else {
						unfollowAllButton.setVisibility(View.VISIBLE);
					}

					if (View.GONE == followAllLayout.getVisibility()) {
						AnimationUtils.showView(followAllLayout);
					}

				} else if (followAllLayout.getVisibility() == View.VISIBLE) {
					AnimationUtils.hideView(followAllLayout);
				}
				newList = aliases;
			}
			FriendsAdapter adapter = friendsAdapter;
			ArrayList<ItemListAdapter.Item> items = new ArrayList<>();
			if (!newList.isEmpty()) {
				for (User user : newList) {
					items.add(new UserItem(adapter, user));
				}
			}
			// An empty list still reaches setItems, so clear set to true empties the rows.
			adapter.setItems(items, clear);
		}
	}

	/**
	 * If not internet connection, try load local friend lists
	 * If no local friend list fetched from server
	 * Otherwise Search for a query
	 *
	 * @param query search query
	 */
	public void search(String query) {
		// Stored so that load-more and getSearchText see the query that was last run.
		searchText = query;
		if (NetworkUtils.isOnline()) {
			if (source != null) {
				resetViewState();
				// A cached list is reused without any network call; only a null cache starts that
				// network's login or fetch flow.
				List<User> friendList = getCurrentList();
				if (friendList != null) {
					applyFriendList(friendList, true);
				} else {
					// Rows are cleared while the login or fetch runs; the results arrive later
					// through handleFetchedFriends.
					friendsAdapter.clearList();

					switch (source) {
						case GOOGLE:
							startGoogleSignIn();
							break;
						case TWITTER:
							if (!TwitterLoginUtils.isLoggedIn()) {
								loginHelper = new TwitterAuthClient();
								// A new TwitterAuthClient is made per attempt, and its result
								// reaches TwitterConnectCallback through onActivityResult.
								loginHelper.authorize(getActivity(), new TwitterConnectCallback(this));
							} else {
								loadTwitterFriends();
							}
							break;
						case FACEBOOK:
							awaitingFacebookLogin = true;

							// The refresh path asks only for user_friends; a fresh login asks for
							// user_friends plus the read permissions from FacebookPermissions.
							ArrayList<String> permissionNeeds = new ArrayList<>(Collections.singletonList("user_friends"));
							if (accessToken != null) {
								AccessToken.refreshCurrentAccessTokenAsync(new TokenRefreshCallback(this, permissionNeeds));
							} else {
								permissionNeeds.addAll(Arrays.asList(FacebookPermissions.READ_PERMISSIONS));
								LoginManager.getInstance().logInWithReadPermissions(getActivity(), permissionNeeds);
							}
							break;
					}
				}
			} else {
				// Server search clears old rows first; empty text just restores the hint and
				// progress rows.
				friendsAdapter.clearList();
				if (!TextUtils.isEmpty(query)) {
					searchOnServer(query);
				} else {
					friendsAdapter.setHintVisible(true);
					friendsAdapter.setProgressVisible(true);
				}
			}
		} else {
			// Offline, the throttle is reset and a cached network list is still shown; otherwise
			// the user is told to get online.
			rateLimiter.reset();
			if (source != null) {
				resetViewState();
				List<User> friendList = getCurrentList();
				if (friendList != null) {
					applyFriendList(friendList, true);
					return;
				}
			}

			UiMessages.showSnackbar(getActivity(), R.string.please_make_sure_you_are_online);
		}
	}

	/**
	 * Pairs with finishPendingRequest: each started request bumps the counter and shows the
	 * indicator.
	 */
	public final void showLoading() {
		if (++pendingRequests > 0) {
			friendsAdapter.loadingIndicator.show();
		}
	}

	/**
	 * Static so that callbacks holding the fragment can close their request; the indicator hides
	 * once the counter falls to zero or below.
	 */
	public static void finishPendingRequest(FindFriendsFragment2 instance) {
		if (--instance.pendingRequests <= 0) {
			instance.friendsAdapter.loadingIndicator.hide();
		}
	}

	public final void resetViewState() {
		friendsAdapter.setPillsVisible(false);
		friendsAdapter.setHintVisible(false);
		friendsAdapter.setProgressVisible(false);
	}

	/**
	 * True only while the activity is alive and its intent carries one of the three launch flags
	 * for Facebook friends, Gmail contacts or Twitter friends.
	 */
	public final boolean hasLaunchExtra() {
		return getActivity() != null && !getActivity().isFinishing()
				&& getActivity().getIntent() != null
				&& (getActivity().getIntent().getBooleanExtra("LAUNCH_FACEBOOK_FRIENDS", false)
				|| getActivity().getIntent().getBooleanExtra("LAUNCH_GMAIL_CONTACTS", false)
				|| getActivity().getIntent().getBooleanExtra("LAUNCH_TWITTER_FRIENDS", false));
	}

	/**
	 * Does nothing when the activity is gone or finishing. An existing Gmail login goes straight
	 * to a sign-in intent requesting the read-only contacts scope and a server auth code, with
	 * this fragment as the helper's listener. Otherwise the helper runs its own sign-in with this
	 * fragment as listener.
	 */
	public final void startGoogleSignIn() {
		Activity parentActivity = getActivity();
		if (parentActivity != null && !parentActivity.isFinishing()) {
			if (AppUtils.isGmailLoggedIn()) {
				GoogleSignInHelper2 signInHelper = GoogleSignInHelper2.getInstance();
				ComponentActivity activity = getActivity();
				signInHelper.listener = this;
				GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
				Scope scope = new Scope("https://www.googleapis.com/auth/contacts.readonly");
				Scope[] scopes = new Scope[0];
				builder.requestScopes(scope, scopes);
				builder.requestServerAuthCode("GOOGLE_SERVER_CLIENT_ID.apps.googleusercontent.com", true);
				GoogleSignInOptions options = builder.build();
				activity.startActivityForResult(GoogleSignIn.getClient(activity, options).getSignInIntent(), 9002);
			} else {
				GoogleSignInHelper2.getInstance().startGoogleSignIn(getActivity(), this);
			}
		}
	}

	@Override
	public void onGoogleSignInFailed() {
		// Drops a stored Gmail token so it is not reused, tells the user, and returns to plain
		// search through setSource(null).
		if (!TextUtils.isEmpty(CoreApplication.instance.getPreferences().getString("gmail_access_token", ""))) {
			CoreApplication.instance.getPreferences().edit().putString("gmail_access_token", "").apply();
		}

		CoreApplication.showToastText(getString(R.string.gmail_auth_fail));
		setSource(null);
	}

	/**
	 * Drops back to no source when clear is false, when there is no token, when the token has
	 * expired, or when "user_friends" was not granted. With no stored Facebook user id,
	 * nothing is requested and the list stays empty.
	 */
	public void loadFacebookFriends(JSONObject jsonObject, boolean clear) {
		//We don't have permission to access users FB
		if (!clear || AccessToken.getCurrentAccessToken() == null
				|| AccessToken.getCurrentAccessToken().isExpired()
				|| AccessToken.getCurrentAccessToken().getPermissions() == null
				|| !AccessToken.getCurrentAccessToken().getPermissions().contains("user_friends")) {
			setSource(null);
			return;
		}
		String userId = CoreApplication.instance.getPreferences().getString("facebook_user_id", "");
		String userAccessToken = AccessToken.getCurrentAccessToken() != null ? AccessToken.getCurrentAccessToken().getToken() : null;
		if (!TextUtils.isEmpty(userId)) {
			// The check above guarantees a current token here; results are handed to
			// DebounceCallback.
			getGoSoltatorRestInterface().getSocialFriends(SocialNetwork.facebook, userId, userAccessToken).enqueue(new DebounceCallback(this));
		}
	}

	public final void loadTwitterFriends() {
		// Needs an active Twitter session; search calls this only when TwitterLoginUtils reports a
		// login.
		TwitterSession activeSession = TwitterCore.getInstance().getSessionManager().getActiveSession();

		TwitterAuthToken authToken = activeSession.getAuthToken();

		// Sent as one string, token and secret joined by a pipe; for example, token "abc" and
		// secret "xyz" become "abc|xyz".
		String user_access_token = authToken.token + "|" + authToken.secret;
		String userId = String.valueOf(activeSession.getUserId());

		ActivityHolder<List<UserBackend>> myFriendsCallback = new ActivityHolder<List<UserBackend>>() {
			@Override
			public void onFailure(Call<List<UserBackend>> call, @Nullable Throwable tr) {
				if (getActivity() != null && !getActivity().isFinishing()) {
					CoreApplication.showToast(R.string.error);
					showEmptyState(FindFriendsFragment2.this);
				}
			}
			@Override
			public void onResponse(Call<List<UserBackend>> call, ApiResponse<List<UserBackend>> response) {
				if (getActivity() != null && !getActivity().isFinishing()) {
					// Success with friends goes to handleFetchedFriends with clear set to true. An
					// empty body shows the empty state, and an error status reuses onFailure,
					// which shows a toast before doing the same.
					if (response.isSuccessful()) {
						List<UserBackend> result = response.body;
						if (result != null && !result.isEmpty()) {
							handleFetchedFriends(FindFriendsFragment2.this, result, true);
						} else {
							showEmptyState(FindFriendsFragment2.this);
						}
					} else {
						onFailure(call, null);
					}
				}
			}
		};
		Call<List<UserBackend>> responseCall = ApiProvider.getInstance().getRestInterface().getSocialFriends(SocialNetwork.twitter, userId, user_access_token);
		responseCall.enqueue(myFriendsCallback);
	}

	/**
	 * Saves each backend user through SessionManager.saveUser and gathers the returned User
	 * objects. With a source selected, they are sorted by alias and cached under that network, so
	 * search can later reuse them without another login. With no source, the list is neither
	 * sorted nor cached; either way it goes to applyFriendList.
	 */
	public static void handleFetchedFriends(FindFriendsFragment2 instance, List<UserBackend> response, boolean clear) {
		List<User> friendsList = new ArrayList<>();

		if (!response.isEmpty()) {
			for (UserBackend backendUser : response) {

				User fUser = SessionManager.saveUser(backendUser);
				friendsList.add(fUser);
			}
		}

		if (instance.source != null) {
			Collections.sort(friendsList, UserAliasComparator.INSTANCE);
			switch (instance.source) {
				case GOOGLE:
					instance.googleUsers = friendsList;
					break;
				case FACEBOOK:
					instance.facebookUsers = friendsList;
					break;
				case TWITTER:
					instance.twitterUsers = friendsList;
					break;
			}
		}

		instance.applyFriendList(friendsList, clear);
	}

	public static void showEmptyState(FindFriendsFragment2 instance) {
		// Resets the pills helper and shows the progress row again when a network returns no
		// friends or fails.
		instance.friendsAdapter.pillsHelper.reset();

		instance.friendsAdapter.setProgressVisible(true);
	}

	@Override
	public String getSourceTitle() {
		// Empty when no network is selected.
		return source != null ? getString(source.titleRes) : "";
	}

	@Nullable
	public final List<User> getCurrentList() {
		// Callers check source for null first, since a switch on a null enum throws
		// NullPointerException. Returns null while the selected network has not been fetched.
		switch (source) {
			case GOOGLE:
				return googleUsers;

			case FACEBOOK:
				return facebookUsers;

			case TWITTER:
				return twitterUsers;
			default:
				return null;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every result is handed to the Google helper, whatever its request code.
		GoogleSignInHelper2.getInstance().onActivityResult(requestCode, resultCode, data);

		// A successful Facebook login result stops here and never reaches the Twitter client;
		// other results fall through.
		if (FacebookSdk.isFacebookRequestCode(requestCode)) {
			Bundle extras = (data != null) ? data.getExtras() : null;
			boolean foundResult = (extras != null && extras.containsKey("com.facebook.LoginFragment:Result"));
			if (foundResult && resultCode == Activity.RESULT_OK) {
				return;
			}
		}

		if (requestCode == 140 && loginHelper != null) {
			loginHelper.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onGoogleSignIn(String user_id, String access_token) {
		String lastAccountId;

		lastAccountId = CoreApplication.instance.getPreferences().getString("googleplus_user_id", "");

		// Links the signed-in Google account only when a previous Google user id is stored; with
		// none, the sign-in result is dropped here.
		if (!TextUtils.isEmpty(lastAccountId)) {
			new GoogleConnector().connectGoogle(lastAccountId, user_id, new ClickAndLoginCallbacks(this, user_id, 2));
		}
	}

	public final void searchOnServer(String query) {
		// Nothing is sent once results are exhausted or while the throttle refuses. Otherwise
		// load-more scrolling is disabled and the loading counter raised. A request with id "1",
		// the text prefixed with "@", limit 20 and the current offset then goes over the socket;
		// for example, query "anna" at offset 40 sends "@anna", 40, 20.
		if (!exhausted && rateLimiter.shouldFetch()) {
			recyclerView.disableOnScrollListener();
			showLoading();

			SessionConnector connector = webSocketSearch;
			int offset = searchOffset;
			try {
				WebSocketSearchRequest request = new WebSocketSearchRequest();
				request.id = "1";
				request.payload = new WebSocketSearchRequestPayload();
				request.payload.search = "@" + query;
				WebSocketSearchRequestPayload payload = request.payload;
				payload.limit = 20;
				payload.offset = offset;
				connector.session.send(request);
			} catch (Exception e) {
				// A failed send is reported through the same onError path that the socket listener
				// uses.
				connector.listener.onError();
			}
		}
	}
}
