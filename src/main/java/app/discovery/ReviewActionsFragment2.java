/*
 * Shows the share options that follow a saved review and carries out the shares the user picked.
 * The host activity must implement ReviewActionsCallback. onViewCreated sets up the list adapter,
 * takes the activity-scoped ReviewViewModel and observes it, and turns share toggles back on from
 * stored preferences and login state. onSocialNetworkToggled turns the view model's per-network
 * rating flags on and off, logging into Facebook or Twitter when needed. onShareFinished saves
 * those flags to preferences and then posts to Twitter, opens the Facebook share dialog and sends
 * an Instagram intent. Facebook login and dialog results come back through onActivityResult, which
 * passes them on to callbackManager.
 */
package app.discovery;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.PlaceBackend;
import com.soltator.jsonModels.SocialNetwork;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.viewModels.ReviewViewModel;
import com.soltator.views.databinding.FragmentReviewActionsBinding;
import com.soltator.workers.PostReviewOnTwitterWorker;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import app.network2.ApiProvider;
import app.ui.ActivityFeedAdapter;
import app.ui.ActivityFeedAdapter.ShareTarget;
import app.util.AppUtils;
import app.util2.AppComponent;
import app.util2.FacebookPermissions;
import app.util2.ImageUriHelper;
import app.util2.PlaceStore;
import app.util2.ShareTextBuilder;
import app.util2.TwitterLoginUtils;

import analytics.AnalyticsTracker;
import androidx.core.content.ContextCompat;
import corrections.LocalCorrectionUtils;
import database.DaoProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import com.twitter.sdk.android.core.Result;
import session.SessionManager;
import app.callbacks4.ClickAndLoginCallbacks;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import vintages.VintageUtils;
import soltator.web.app.R;

public class ReviewActionsFragment2 extends Fragment implements ActivityFeedAdapter.ActivityFeedListener {

    public ReviewViewModel viewModel;
    /**
     * Twitter auth client created in onViewCreated; onSocialNetworkToggled uses it to authorize
     * when Twitter is switched on without a stored session.
     */
    public TwitterAuthClient itemSetHelper;
    public ActivityFeedAdapter adapter;
    public FragmentReviewActionsBinding binding;
    public ReviewActionsCallback activityCallback;
    /**
     * Created on the first Facebook share in onShareFinished and kept for later ones;
     * onActivityResult forwards Facebook results to it only once it exists.
     */
    public CallbackManager callbackManager;
    public boolean profileModified;
    public static final int DEFAULT_CODE = 0;
    /**
     * Set in onViewCreated only from an unexpired current token, and replaced after each refresh;
     * connectFacebook refreshes it when non-null and starts a fresh login when null.
     */
    public AccessToken accessToken;
    public File photoFile;
    public final ShareTextBuilder shareTextBuilder = new ShareTextBuilder();
    /**
     * Stored just before the Facebook share dialog opens, and completed in onActivityResult when a
     * feed dialog result arrives.
     */
    public ReviewViewModel.ReviewCallback pendingShareCallback;
    public SoltatorGoRestInterface api;


    /**
     * The host activity has to implement this; onAttach rejects any other host.
     */
    public interface ReviewActionsCallback {
        void onReviewSaved();
        void onShareFinished();
        void onPlaceSelected(Long placeId);
        void onDismissRequested();
        void onLoginRequired();
        void onRetryRequested();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof ReviewActionsCallback) {
            activityCallback = (ReviewActionsCallback) context;
        } else {
            // Fails at attach time, so every later use of activityCallback may assume it is set.
            throw new ClassCastException("activity must implement Callback");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentReviewActionsBinding.inflate(inflater, container, false);

        // With no item animator, the notifyItemChanged(2) calls below redraw the row straight away
        // instead of animating a change.
        binding.reviewActions.setItemAnimator(null);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        adapter = new ActivityFeedAdapter(activityCallback, this);

        Object appComponent = AppComponent.getInstance();
        FragmentActivity activity = requireActivity();
        Objects.requireNonNull(appComponent);
        // Using the activity as the owner gives one view model per activity, so its data outlives
        // this fragment's view and is seen by any other fragment of the same activity.
        viewModel = new ViewModelProvider(activity).get(ReviewViewModel.class);
        viewModel.placeData.observe(getViewLifecycleOwner(), new com.stripe.android.stripe3ds2.views.c_2(this, 16));
        // Called after the placeData observer is registered; it returns at once when placeData
        // already holds a value, so a recreated view does not fetch again.
        loadOfflinePlaces();
        viewModel.priceData.observe(getViewLifecycleOwner(), new com.stripe.android.paymentsheet.k_2(this, 18));
        viewModel.wineIdsData.observe(getViewLifecycleOwner(), new com.stripe.android.googlepaylauncher.c_2(this, 14));
        viewModel.isNewRating.observe(getViewLifecycleOwner(), new com.stripe.android.c_2(this, 12));
        viewModel.ratingFlagsData.observe(getViewLifecycleOwner(), new com.stripe.android.b_2(this, 11));
        viewModel.callbackData.observe(getViewLifecycleOwner(), new com.stripe.android.a_2(this, 14));

        // 1 is the vertical orientation of DividerItemDecoration, which draws a line between
        // stacked rows.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), 1);
        Context context = getContext();
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.smoke_bright_backdrop_divider));

        binding.reviewActions.addItemDecoration(dividerItemDecoration);
        binding.reviewActions.setAdapter(adapter);

        itemSetHelper = new TwitterAuthClient();
        viewModel.intentData.observe(getViewLifecycleOwner(), new com.stripe.android.payments.paymentlauncher.a_2(this, 14));

        // Instagram is preselected only when its stored preference is on and the y_2.h check on
        // the Instagram package passes.
        if (CoreApplication.instance.getPreferences().getBoolean("instagram_sharing_button", false)
                && com.google.android.play.core.assetpacks.y_2.h(getActivity(), "com.instagram.android")) {
            viewModel.setRatingFlag(ShareTarget.INSTAGRAM, true);
        }

        // Facebook is restored only when there is an unexpired current token and its preference is
        // on; connectFacebook then refreshes that token and requests the user's profile.
        if (AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired()) {
            if (CoreApplication.instance.getPreferences().getBoolean("fb_sharing_button", false)) {
                accessToken = AccessToken.getCurrentAccessToken();
                connectFacebook(CoreApplication.instance.getPreferences().getBoolean("profile_modified", false));
                viewModel.setRatingFlag(ShareTarget.FACEBOOK, true);
            }
        }

        // Twitter is restored only when it is both logged in and enabled in preferences.
        if (TwitterLoginUtils.isLoggedIn()) {
            if (CoreApplication.instance.getPreferences().getBoolean("twitter_sharing_button", false)) {
                viewModel.setRatingFlag(ShareTarget.TWITTER, true);
            }
        }

        // The task runs on a new plain thread, so it never runs on the main thread.
        androidx.appcompat.widget.p0_2 task = new androidx.appcompat.widget.p0_2(this, 12);
        new Thread(task).start();
    }

    /**
     * Runs the chosen shares once the review is done. It returns without doing anything when the
     * callback is null or there is no local review. When Facebook is chosen, completion waits for
     * the share dialog (FacebookShareCallback.onSuccess or the feed dialog result in
     * onActivityResult); otherwise the callback completes straight away. Instagram is handled
     * after that in either case.
     */
    public static void onShareFinished(ReviewActionsFragment2 fragment, ReviewViewModel.ReviewCallback callback) {
        if (callback == null) return;
        UserVintage currentUserVintage = fragment.viewModel.userVintageData.getValue();
        if (currentUserVintage == null || currentUserVintage.getLocal_review() == null) return;
        Review review = currentUserVintage.getLocal_review();

        // Saving the current flags is what lets onViewCreated preselect the same networks next
        // time.
        CoreApplication.instance.getPreferences().edit().putBoolean("fb_sharing_button", fragment.viewModel.hasRatingFlag(ShareTarget.FACEBOOK)).apply();
        CoreApplication.instance.getPreferences().edit().putBoolean("instagram_sharing_button", fragment.viewModel.hasRatingFlag(ShareTarget.INSTAGRAM)).apply();
        CoreApplication.instance.getPreferences().edit().putBoolean("twitter_sharing_button", fragment.viewModel.hasRatingFlag(ShareTarget.TWITTER)).apply();

        if (fragment.viewModel.hasRatingFlag(ShareTarget.TWITTER)) {
            PostReviewOnTwitterWorker.postReview(review);
        }

        if (fragment.viewModel.hasRatingFlag(ShareTarget.FACEBOOK)) {
            String currentUserSeo = CoreApplication.instance.getPreferences().getString("user_seo", "");
            String reviewUrl;

            // The profile review URL is used only when the stored user SEO name is non-empty and
            // the current user's visibility equals UserVisibility.none; for example SEO "abc" and
            // review id 42 give .../users/abc/reviews/42. Otherwise the wine page is linked by
            // vintage id.
            if (!TextUtils.isEmpty(currentUserSeo) && SessionManager.getCurrentUser() != null && UserVisibility.none.equals(SessionManager.getCurrentUser().getVisibility())) {
                reviewUrl = "http://www.winereviews.example/users/"+ currentUserSeo +"/reviews/"+ review.getId();
            } else {
                reviewUrl = "http://www.winereviews.example/wines/"+ review.getVintageId() ;
            }
            // Must be set before the dialog opens, because onActivityResult reads it when the feed
            // dialog returns.
            fragment.pendingShareCallback = callback;
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(reviewUrl))
                    .setQuote(review.getNote())
                    .build();
            ShareDialog dialog = new ShareDialog(fragment);
            if (fragment.callbackManager == null) {
                fragment.callbackManager = CallbackManager.Factory.create();
            }
            dialog.registerCallback(fragment.callbackManager, new FacebookShareCallback(fragment, callback));
            dialog.show(content);
        } else {
            callback.onComplete();
        }

        // Reads userVintageData again rather than reusing currentUserVintage, so it acts on
        // whatever value the live data holds at this point.
        if (fragment.viewModel.hasRatingFlag(ShareTarget.INSTAGRAM) && fragment.viewModel.userVintageData.getValue() != null) {

            String imageUrl = ImageUriHelper.getImageUrl(fragment.viewModel.userVintageData.getValue());
            Vintage vintage = fragment.viewModel.userVintageData.getValue().getLocal_vintage();
            Winery winery;
            if (vintage != null) {
                // A non-null vintage is taken to have a local wine with a local winery; only a
                // null vintage yields a null winery.
                winery = vintage.getLocal_wine().getLocal_winery();
            } else {
                winery = null;
            }

            Place place  = fragment.viewModel.userVintageData.getValue().getPlace();
            String shareText = null;

            // An empty or null note is passed as "", so the builder always gets a non-null note
            // string.
            if (TextUtils.isEmpty(review.getNote())){
               shareText = fragment.shareTextBuilder.buildShareText(FacebookSdk.getApplicationContext(), MatchStatus.Matched,
                       fragment.buildWineName(fragment.viewModel.userVintageData.getValue(), vintage),
                       winery != null ? winery.getName() : null, review.getRating(),
                       place != null ?  place.getName() : null, imageUrl, "");
            } else {
                shareText = fragment.shareTextBuilder.buildShareText(FacebookSdk.getApplicationContext(), MatchStatus.Matched,
                        fragment.buildWineName(fragment.viewModel.userVintageData.getValue(), vintage),
                        winery != null ? winery.getName() : null, review.getRating(),
                        place != null ? place.getName() : null , imageUrl, review.getNote());
            }

            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("image/*");
            sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sharingIntent.setPackage("com.instagram.android");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
            // The authority string has to match a FileProvider declared in the app manifest, or
            // getUriForFile throws.
            sharingIntent.putExtra(android.content.Intent.EXTRA_STREAM, FileProvider.getUriForFile(fragment.getContext(), "soltator.web.app.files", fragment.photoFile));
            sharingIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // When no activity can handle the Instagram intent, only a generic error toast is
            // shown and the Facebook and Twitter shares already started are left as they are.
            try {
                fragment.startActivityForResult(sharingIntent, 388);
            } catch (ActivityNotFoundException ex) {
                CoreApplication.showToast(R.string.error);
            }
        }
    }

    /**
     * Builds the display name from local corrections while they are unresolved, and from the
     * vintage otherwise. Examples: corrections name "Foo" with corrections year "2015" give "Foo
     * 2015"; a vintage wine "Bar" from 2018 gives "Bar 2018", with an empty year it gives "Bar",
     * and with a null name it gives " 2018". It returns null when there are no usable corrections
     * and no vintage.
     */
    private String buildWineName(UserVintage userVintage, Vintage vintage) {
        String wineName = null;
        if(userVintage != null && userVintage.getLocal_corrections() != null
                && !LocalCorrectionUtils.isResolved(userVintage)) {

            // The winery name from the corrections serves as the base of the wine name.
            String wineNameCorrection = userVintage.getLocal_corrections().getWinery_name();
            String wineYearCorrection = null;

            // When the year is not flagged as corrected, the year from the corrections is used.
            // Otherwise the vintage year is used. A missing year adds nothing.
            if(!VintageUtils.usesVintageYear(userVintage)){
                wineYearCorrection = userVintage.getLocal_corrections().getVintage_year();
            } else {
                wineYearCorrection = vintage != null ? vintage.getYear() : null;
            }
            // An empty year leaves the corrections name unchanged, with no trailing space.
            if (!TextUtils.isEmpty(wineYearCorrection)) {
                wineNameCorrection = wineNameCorrection + " " + wineYearCorrection;

            }
            wineName = wineNameCorrection;
        } else if (vintage != null) {
            String wineNameCorrection = null;
            if (TextUtils.isEmpty(vintage.getYear())) {
                wineNameCorrection = vintage.getLocal_wine().getName() != null ? vintage.getLocal_wine().getName() : "";
            } else {
                wineNameCorrection = (vintage.getLocal_wine().getName() != null ? vintage.getLocal_wine().getName() : "") + " " + vintage.getYear();
            }
            wineName = wineNameCorrection;
        }

        return wineName;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only Facebook request codes are handled here; a result with no data or no extras skips
        // everything, including forwarding to callbackManager.
        if (FacebookSdk.isFacebookRequestCode(requestCode)) {
            Bundle extras = data != null ? data.getExtras() : null;
            if (extras != null) {
                // A feed dialog result completes the deferred share callback from onShareFinished.
                if ("com.facebook.platform.action.request.FEED_DIALOG".equals(extras.getString("com.facebook.platform.protocol.PROTOCOL_ACTION"))) {
                    if (pendingShareCallback != null) {
                        pendingShareCallback.onComplete();
                    }
                }

                // A login result brings back the Facebook login row. A result other than OK turns
                // the Facebook flag off and returns before forwarding, so callbackManager never
                // sees a failed login.
                if (extras.containsKey("com.facebook.LoginFragment:Result")) {
                    ShareTarget facebook = ShareTarget.FACEBOOK;
                    adapter.showFacebookLogin = true;
                    adapter.notifyItemChanged(2);
                    if (resultCode != Activity.RESULT_OK) {
                        viewModel.setRatingFlag(facebook, false);
                        CoreApplication.showToast(R.string.error);
                        return;
                    }
                }

                if (callbackManager != null) {
                    callbackManager.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Handles a share toggle for each network. Facebook on hides the login row, starts
     * connectFacebook and turns the flag on at once. Instagram on without the app installed turns
     * the flag off and opens the Play Store. Twitter on with its app installed turns the flag on,
     * and may authorize first. Twitter on without the app turns the flag off and opens the Play
     * Store. Switching any network off just clears its flag.
     */
    public void onSocialNetworkToggled(ShareTarget target, boolean isChecked) {
        ShareTarget facebook = ShareTarget.FACEBOOK;
        ShareTarget instagram = ShareTarget.INSTAGRAM;
        ShareTarget twitter = ShareTarget.TWITTER;

        switch(target) {
            case FACEBOOK:
                if (!isChecked) {
                    viewModel.setRatingFlag(facebook, false);

                } else {
                    adapter.showFacebookLogin = false;
                    adapter.notifyItemChanged(2);
                    connectFacebook(CoreApplication.instance.getPreferences().getBoolean("profile_modified", false));
                    viewModel.setRatingFlag(facebook, true);
                }
                break;
            case INSTAGRAM:
                if (isChecked && !com.google.android.play.core.assetpacks.y_2.h(getActivity(), "com.instagram.android")) {
                    viewModel.setRatingFlag(instagram, false);
                    CoreApplication.showToast(R.string.app_not_installed);
                    openPlayStore("com.instagram.android");
                    viewModel.setRatingFlag(instagram, false);
                } else {
                    viewModel.setRatingFlag(instagram, isChecked);
                }
                break;
            case TWITTER:
                if (isChecked) {
                    if (com.google.android.play.core.assetpacks.y_2.h(getActivity(), "com.twitter.android")) {
                        String twitterUserName = CoreApplication.instance.getPreferences().getString("twitter_user_name", null);
                        // Authorization runs only when no Twitter user name is stored or the
                        // session is gone; the flag is still set on right below, and a failed
                        // authorize or backend call turns it off again later.
                        if (TextUtils.isEmpty(twitterUserName) || !TwitterLoginUtils.isLoggedIn()) {
                            itemSetHelper.authorize(getActivity(), new Callback<TwitterSession>() {
                                @Override
                                public void failure(TwitterException exception) {
                                    viewModel.setRatingFlag(ShareTarget.TWITTER, false);
                                    CoreApplication.showToastText(exception.getMessage());
                                }

                                @Override
                                public void success(Result<TwitterSession> result) {
                                    // The user name is saved before the backend call, so a failed
                                    // connect still leaves a name stored.
                                    CoreApplication.instance.getPreferences().edit().putString("twitter_user_name", result.data.getUserName()).apply();
                                    TwitterSession session = result.data;
                                    TwitterAuthToken authToken = (TwitterAuthToken) session.getAuthToken();

                                    // The user id is sent as text, with token and secret joined by
                                    // "|" into one credential string.
                                    Call<Void> request = ApiProvider.getInstance().getRestInterface().connectToSocialNetwork(SocialNetwork.twitter, String.valueOf(session.getUserId()),
                                            authToken.token + "|" + authToken.secret);

                                    request.enqueue(new ActivityHolder<Void>() {
                                        @Override
                                        public void onResponse(Call<Void> call, ApiResponse<Void> response) {
                                            ShareTarget twitter = ShareTarget.TWITTER;

                                            response.isSuccessful();

                                            // Only a successful backend connect leaves Twitter on;
                                            // a failed one turns it off and shows the server's
                                            // error message when the body can be parsed.
                                            if (response.isSuccessful()) {
                                                viewModel.setRatingFlag(twitter, true);
                                            } else {
                                                Log.w("ReviewActionsFragment", "message: " + response.raw.message());
                                                viewModel.setRatingFlag(twitter, false);
                                                ErrorResponse errorResponse = AppUtils.parseErrorResponse(response);
                                                if (errorResponse != null && errorResponse.getError() != null)
                                                    CoreApplication.showToastText(errorResponse.getError().getMessage());
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<Void> call, Throwable t) {
                                            Log.e("ReviewActionsFragment", "connectToSocialNetwork failure");
                                            viewModel.setRatingFlag(ShareTarget.TWITTER, false);
                                            CoreApplication.showToast(R.string.error);
                                        }
                                    });
                                }
                            });
                        }
                        viewModel.setRatingFlag(twitter, true);

                    } else {
                        viewModel.setRatingFlag(twitter, false);
                        CoreApplication.showToast(R.string.app_not_installed);
                        openPlayStore("com.twitter.android");
                        viewModel.setRatingFlag(twitter, false);

                    }
                } else {
                    viewModel.setRatingFlag(twitter, isChecked);
                }
                break;
        }
    }

    /**
     * Fetches the user's offline places once, when placeData is still empty. A successful response
     * saves every place within a single database transaction, then posts the local ids of at most
     * the first two places to wineIdsData; for example, five places post two ids and an empty list
     * posts an empty list. Failures are ignored.
     */
    public void loadOfflinePlaces() {
        if (viewModel.placeData.getValue() != null) return;

        Call<List<PlaceBackend>> call = ApiProvider.getInstance().getRestInterface().getUserOfflinePlaces(CoreApplication.getAppUserId());
        call.enqueue(new ActivityHolder<List<PlaceBackend>>() {
            @Override
            public void onResponse(Call<List<PlaceBackend>> call, ApiResponse<List<PlaceBackend>> response) {
                if (response.isSuccessful()) {
                    List<PlaceBackend> places = response.body;
                    ArrayList<Long> ids = new ArrayList<>();
                    DaoProvider.beginTransaction();
                    try {
                        for (PlaceBackend place : places) {
                            PlaceStore.save(place,false);
                            // Only the first two ids are collected, but every place is still
                            // saved.
                            if (ids.size() < 2) ids.add(place.getLocal_id());
                        }
                        // Marked successful only after every save has finished; endTransaction in
                        // the finally block runs even when a save throws.
                        DaoProvider.setTransactionSuccessful();
                    } finally {
                        DaoProvider.endTransaction();
                    }
                    // postValue is used because this callback is not guaranteed to run on the main
                    // thread.
                    viewModel.wineIdsData.postValue(ids);
                }
            }

            @Override
            public void onFailure(Call<List<PlaceBackend>> call, Throwable t) {

            }
        });
    }

    /**
     * Tries the Play Store app link first and falls back to the web page when no app handles the
     * market scheme; the fallback call is not guarded.
     */
    private void openPlayStore(String label) {
        Intent intent;
        try {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + label));
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + label));
            startActivity(intent);
        }
    }

    /**
     * Records profileModified, then follows one of two paths. With a token it refreshes it and
     * sends a Graph "me" request for the listed profile fields, handled by ClickAndLoginCallbacks;
     * a failed refresh brings back the login row. Without a token it starts a read-permission
     * login, whose result comes back through onActivityResult.
     */
    public void connectFacebook(boolean profileModified) {
        this.profileModified = profileModified;
        if (accessToken != null) {
            com.facebook.AccessToken.refreshCurrentAccessTokenAsync(new com.facebook.AccessToken.AccessTokenRefreshCallback() {
                @Override
                public void OnTokenRefreshed(com.facebook.AccessToken accessToken) {
                    ReviewActionsFragment2 fragment = ReviewActionsFragment2.this;
                    fragment.accessToken = accessToken;
                    GraphRequest request = GraphRequest.newMeRequest(accessToken, new ClickAndLoginCallbacks(fragment, accessToken, 3));
                    Bundle parameters = new Bundle();
                    parameters.putString("fields", "email, id, name, link, first_name, last_name, locale");
                    request.setParameters(parameters);
                    request.executeAsync();
                }

                @Override
                public void OnTokenRefreshFailed(FacebookException e) {
                    adapter.showFacebookLogin = true;
                    adapter.notifyItemChanged(2);
                }
            });
        } else {
            // Any exception from starting the login is logged and recorded; the Facebook flag set
            // by the caller stays on.
            try{
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(FacebookPermissions.READ_PERMISSIONS));
            }catch (Exception exception) {
                Log.e("ReviewActionsFragment", "Exception", exception);
                AnalyticsTracker.getInstance().recordException(exception);
            }
        }
    }
}
