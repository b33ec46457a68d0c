/*
 * Shows an engagement card with two share buttons: one queues a Twitter post of the user's review,
 * and the other opens the Facebook share dialog with a link to the wine or to the user's review.
 * The vintage, review, note, image path and view binding all come from the base class's onCreate,
 * which must run before the click listeners are wired. When a platform needs a login, its result
 * comes back through onActivityResult. That method passes it to the Twitter client if one was
 * created, and then to the Facebook helper's callback manager. Both share paths set the per-card,
 * per-user "EngagementCardShared-" preference to true, and the base class clears it again in
 * onDestroy.
 */
package com.soltator.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.PostReviewOnTwitterWorker;

import app.data.DataMaps;

import listeners.TwitterLoginListener;
import app.util2.FacebookLoginHelper;
import app.util2.TwitterLoginUtils;
import session.SessionManager;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import database.DaoProvider;
import analytics.Analytics;
import androidx.work.ExistingWorkPolicy;

import java.io.File;
import java.util.HashMap;

public class EngagementSocialActivity extends EngagementSocialBaseActivity {

    public static final int defaultValue = 0;

    /**
     * Fb helper.
     */
    public FacebookLoginHelper facebookHelper = new FacebookLoginHelper();

    /**
     * Login handler used while Twitter is not connected.
     */
    public TwitterAuthClient callbackManager;

    /**
     * Facebook share dialog.
     */
    public ShareDialog shareDialog;

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // A result with request code 64207 finishes the screen at once and reaches neither login
        // callback nor the superclass. For any other code, the result goes to the Twitter client
        // only when a button 0 click created one, and then always to the Facebook callback manager
        // and the superclass.
        if (requestCode == 64207) {
            supportFinishAfterTransition();
            return;
        } else if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, responseCode, intent);
        }
        facebookHelper.callbackManager.onActivityResult(requestCode, responseCode, intent);
        super.onActivityResult(requestCode, responseCode, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        facebookHelper.registerCallbacks(this);

        shareDialog = new ShareDialog(this);

        binding.button0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without a Twitter session, the new auth client is kept in callbackManager so
                // that onActivityResult can hand it the authorization result. With a session, the
                // review is queued and the screen closes. The analytics event below is tracked in
                // both cases.
                if (!TwitterLoginUtils.isLoggedIn()) {
                    callbackManager = new TwitterAuthClient();
                    callbackManager.authorize(EngagementSocialActivity.this, new TwitterLoginListener(EngagementSocialActivity.this));
                } else {
                    postReviewAndFinish();
                }
                Analytics.getInstance().track(Analytics.AnalyticsEvent.ENGAGEMENT_CARD_BUTTON_ACTION,
                                "Card id", engagementId,
                                "Action Button ID", 0
                                );
            }
        });

        binding.button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /**
                 * Track if user has modified his profile.
                 */
                boolean userHasModifiedProfile = sharedPreferences.getBoolean(
                        "profile_modified", false);

                facebookHelper.accessToken = AccessToken.getCurrentAccessToken();
                // A missing token or an empty token string starts a Facebook login, passing the
                // stored profile_modified flag. This click then shares nothing and sets no shared
                // flag.
                if (facebookHelper.accessToken == null || TextUtils.isEmpty(facebookHelper.accessToken.getToken())) {
                    facebookHelper.loginWithPermissions(EngagementSocialActivity.this, userHasModifiedProfile, false);
                } else {

                    //User is already logged in
                    if (review == null) {
                        review = userVintage.getLocal_review();
                    }

                    // A token that is present but expired skips both the share and the shared
                    // flag. Only the analytics event is tracked.
                    if (AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired()) {

                        String tastingNote = review != null ? review.getNote() : note;
                        float rating = binding.wineRating.getRating();
                        // This condition is true exactly when the note is non-empty, so a rating
                        // alone never keeps a note. An empty note becomes null below.
                        if ((rating > 0 || !TextUtils.isEmpty(tastingNote)) && !TextUtils.isEmpty(tastingNote)) {
                            int length = tastingNote.length();
                            // Strips up to four trailing periods. For example, "Great..." becomes
                            // "Great", and "Nice....." (five periods) becomes "Nice.".
                            if (length > 0 && tastingNote.charAt(tastingNote.length() - 1) == '.') {
                                tastingNote = tastingNote.substring(0, tastingNote.length() - 1);
                                length = tastingNote.length();
                                if (length > 0 && tastingNote.charAt(tastingNote.length() - 1) == '.') {
                                    tastingNote = tastingNote.substring(0, tastingNote.length() - 1);
                                    length = tastingNote.length();
                                }
                                if (length > 0 && tastingNote.charAt(tastingNote.length() - 1) == '.') {
                                    tastingNote = tastingNote.substring(0, tastingNote.length() - 1);
                                    length = tastingNote.length();
                                }

                                if (length > 0 && tastingNote.charAt(tastingNote.length() - 1) == '.') {
                                    tastingNote = tastingNote.substring(0, tastingNote.length() - 1);
                                    length = tastingNote.length();
                                }
                            }

                            // Both branches cut an over-long note the same way: more than 500
                            // characters is cut to the first 350 plus "..". For example, a
                            // 600-character note becomes 352 characters.
                            if (rating > 0) {
                                String punctuation = "..";
                                Log.e("tasting note", tastingNote);
                                if (length > 500) {
                                    int index = 350;
                                    tastingNote = tastingNote.substring(0, index) + punctuation;
                                }
                            } else {
                                if (length > 500) {
                                    int index = 350;
                                    tastingNote = tastingNote.substring(0, index) + "..";
                                }
                            }
                        } else {
                            tastingNote = null;
                        }

                        ShareDialog shareDialog = EngagementSocialActivity.this.shareDialog;

                        // The review is reloaded from the DAO into a local variable that hides the
                        // field. If there is no local id, or no row is found, no dialog is shown,
                        // but the shared flag below is still set.
                        Long localReviewId = review != null ? review.getLocal_id() : null;
                        float shareRating = binding.wineRating.getRating();
                        String imagePath = EngagementSocialActivity.this.imagePath;

                        File imgFile = new File(imagePath);

                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
                        Bitmap b = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), opts);

                        Bundle params = new Bundle();

                        Review review = localReviewId != null ? DaoProvider.getReviewDao().load(localReviewId) : null;
                        if (review != null) {
                            AccessToken accessToken = AccessToken.getCurrentAccessToken();
                            if (accessToken == null || TextUtils.isEmpty(accessToken.getToken())) {
                                Log.e("u0", "Session has expired - must connect to FB...");
                            } else {
                                // By default the link points to the wine page for the review's
                                // vintage id. It switches to the user's review page only when a
                                // non-empty user_seo preference exists and the session user's
                                // visibility is not none.
                                String wineUrl = "http://www.wineapp.example/wines/" + review.getVintageId();
                                String user_seo = CoreApplication.instance.getPreferences().getString("user_seo", "");
                                if (!TextUtils.isEmpty(user_seo) && SessionManager.getUser() != null && !UserVisibility.none.equals(SessionManager.getUser().getVisibility())) {
                                    wineUrl = "http://www.wineapp.example/users/" + user_seo + "/reviews/" + review.getId();
                                }

                                params.putString("wine", wineUrl);
                                params.putString("fb:explicitly_shared", "True");
                                params.putBoolean("user_generated", false);

                                String messageToSend = "";
                                if (shareRating > 0) {
                                    // Concatenating the float gives its text form. For example, a
                                    // rating of 4.5 becomes "4.5".
                                    messageToSend = messageToSend + shareRating;
                                    messageToSend.replaceAll("\\.0", "");
                                    params.putString("user_rating", messageToSend);
                                }

                                if (!TextUtils.isEmpty(tastingNote)) {
                                    params.putString("message", tastingNote);
                                }

                                // The dialog receives only the link and, when a note survived the
                                // trimming above, that note as the quote.
                                ShareLinkContent.Builder shareContentBuilder =
                                        new ShareLinkContent.Builder()
                                                .setContentUrl(Uri.parse(wineUrl));
                                if (!TextUtils.isEmpty(tastingNote)) {
                                    shareContentBuilder.setQuote(tastingNote);
                                }

                                ShareLinkContent content = shareContentBuilder.build();
                                shareDialog.show(content);
                            }
                        }
                        // The key joins the card id and the user id with no separator. For
                        // example, card 3 and user 42 give "EngagementCardShared-342".
                        sharedPreferences.edit().putBoolean("EngagementCardShared-" + engagementId
                                + SessionManager.getUser().getId(), true).apply();
                    }

                }
                Analytics.getInstance().track(Analytics.AnalyticsEvent.ENGAGEMENT_CARD_BUTTON_ACTION,
                        "Card id", engagementId,
                        "Action Button ID", 1
                );
            }
        });
    }

    /**
     * Posts only when a Twitter session exists and the vintage was loaded. It builds the message
     * from the vintage id, winery name, current star rating, place and note, and tags the winery's
     * Twitter handle when the wine has a local winery. The work is enqueued under the unique name
     * "queue_review" with APPEND, so repeated posts queue behind earlier ones instead of replacing
     * them. The shared flag is set and the screen finishes in every case.
     */
    public final void postReviewAndFinish() {
        if (TwitterLoginUtils.isLoggedIn()) {
            if (vintage != null) {
                // This assumes the vintage always has a local wine. Only the winery may be
                // missing, which leaves the handle null.
                String twitterHandle = vintage.getLocal_wine().getLocal_winery() != null ? vintage.getLocal_wine().getLocal_winery().getTwitter() : null;
                // The loaded review's note is preferred. The ARG_NOTE intent extra is used only
                // when there is no review.
                String reviewNote = review != null ? review.getNote() : note;

                String imagePath = this.imagePath;

                String message = PostReviewOnTwitterWorker.buildMessage(vintage.getId(),
                        MatchStatus.Matched,
                        wineryName,
                        binding.wineRating.getRating(),
                        placeName,
                        reviewNote,
                        twitterHandle);
                HashMap<String, Object> parameters = new HashMap<>();
                parameters.put("message", message);
                parameters.put("image", imagePath);
                ConnectedWorker.enqueueUnique("queue_review",
                        DataMaps.toWorkData(parameters),
                        PostReviewOnTwitterWorker.class,
                        ExistingWorkPolicy.APPEND
                );
            }
        }
        sharedPreferences.edit().putBoolean("EngagementCardShared-" + engagementId + SessionManager.getUser().getId(), true).apply();
        this.supportFinishAfterTransition();
    }
}
