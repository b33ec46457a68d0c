package com.soltator.activities;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.collection.ArraySet;

import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.workers.AddReviewWorker;
import com.soltator.workers.PostReviewOnTwitterWorker;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.listeners.LayoutOrUploadTask;
import app.listeners.SwitchCheckedListener;
import app.listeners.SwitchToggleListener;
import app.listeners.SwitchToggleListener2;
import app.listeners.TwitterToggleListener;
import app.tasks.DispatchRunnable;
import app.tasks2.ActionRunnable;
import app.ui.dialog.ActionClickListener;
import app.util2.ImageUriHelper;
import callbacks.KeywordListener;
import database.DaoProvider;
import network.NetworkUtils;
import session.SessionManager;
import share.ShareResultHandler;
import soltator.web.app.R;
import ui.ReviewController;

/**
 * The classic review screen of one of the user's wines (extra "LOCAL_USER_VINTAGE_ID"): a star
 * rating and a note, and the networks to share the review on (Facebook, Twitter, Instagram,
 * behind the "share your review" switch). Save stores the review with the wine, queues it for the
 * backend, runs the shares and returns RESULT_OK with "LOCAL_USER_VINTAGE_ID"; the menu deletes
 * the review (result extra "deleted_review_id").
 */
public class ReviewActivity extends BaseActivity implements ReviewController.Callback {

    /** The networks a review can be shared on from here. */
    public static final Set<String> SOCIAL_NETWORKS = new ArraySet<>();

    static {
        Collections.addAll(SOCIAL_NETWORKS, "facebook", "twitter", "instagram");
    }

    public static final String EXTRA_USER_VINTAGE_ID = "LOCAL_USER_VINTAGE_ID";
    public static final int MAX_NOTE_LENGTH = 512;

    /** Told when a share finished (the Facebook dialog reports through FacebookShareCallback). */
    public interface ShareListener extends ShareResultHandler {
    }

    /** Puts the flavour keywords picked in the keyword list into the note. */
    public static class KeywordCallback implements KeywordListener {
        public final ReviewActivity activity;

        public KeywordCallback(ReviewActivity activity) {
            this.activity = activity;
        }
    }

    /** The screen, for the layout listener and the "show keyboard" runnable. */
    public static class ReviewLayoutListenerHolder {
        public final ReviewActivity reviewActivity;
        public final ReviewActivity outer;

        public ReviewLayoutListenerHolder(ReviewActivity activity) {
            this.reviewActivity = activity;
            this.outer = activity;
        }
    }

    /**
     * Reloads the wine and its review off the main thread; ActionRunnable 8 then ends the
     * progress and shows them.
     */
    public static class ReviewTask implements Runnable {
        public final ReviewActivity this$0;

        public ReviewTask(ReviewActivity activity) {
            this.this$0 = activity;
        }

        @Override
        public void run() {
            Long localId = this$0.userVintageId;
            UserVintage loaded = localId != null ? DaoProvider.getUserVintageDao().load(localId) : null;
            if (loaded != null) {
                // Loads the relations here, not on the main thread.
                loaded.getLocal_review();
                this$0.userVintage = loaded;
            }
            this$0.runOnUiThread(new ActionRunnable(this, 8));
        }
    }

    public Long userVintageId;
    public UserVintage userVintage;
    public ReviewController controller;
    public ReviewLayoutListenerHolder layoutHolder;
    public KeywordCallback keywordCallback;

    public TextView wineNameText;
    public RatingBar ratingBar;
    /** The note; the keyboard, keyword and mention helpers all work on this one field. */
    public EditText noteInput;
    public EditText reviewInput;
    public EditText inputView;
    /** "Offline, tap to try again"; tapping reloads. */
    public TextView tryAgainText;
    public ProgressBar progressBar;
    public CompoundButton optionsSwitch;
    public View optionsContainer;
    public CompoundButton facebookShareSwitch;
    public CompoundButton twitterShareSwitch;
    public CompoundButton instagramShareSwitch;
    /** The toggle a Twitter connection is running for (unchecked when it fails). */
    public CompoundButton shareToggle;
    public Button saveButton;

    public TwitterAuthClient twitterAuthClient;
    public CallbackManager callbackManager;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** The note and rating as shown when the screen opened. */
    public String initialNote = "";
    public float initialRating;
    /** Set once the review is stored (the shares may still run). */
    public boolean saved;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.review_title);
        }

        wineNameText = findViewById(R.id.wine_name);
        ratingBar = findViewById(R.id.rating_bar);
        noteInput = findViewById(R.id.note);
        reviewInput = noteInput;
        inputView = noteInput;
        tryAgainText = findViewById(R.id.try_again);
        progressBar = findViewById(R.id.progress);
        optionsSwitch = findViewById(R.id.share_options_switch);
        optionsContainer = findViewById(R.id.share_options);
        facebookShareSwitch = findViewById(R.id.facebook_share_switch);
        twitterShareSwitch = findViewById(R.id.twitter_share_switch);
        instagramShareSwitch = findViewById(R.id.instagram_share_switch);
        shareToggle = twitterShareSwitch;
        saveButton = findViewById(R.id.save_button);

        controller = new ReviewController(this);
        layoutHolder = new ReviewLayoutListenerHolder(this);
        keywordCallback = new KeywordCallback(this);
        twitterAuthClient = new TwitterAuthClient();
        callbackManager = CallbackManager.Factory.create();

        if (getIntent().hasExtra(EXTRA_USER_VINTAGE_ID)) {
            userVintageId = getIntent().getLongExtra(EXTRA_USER_VINTAGE_ID, 0L);
        }

        // The share switches start as the user left them last time.
        facebookShareSwitch.setChecked(preferences.getBoolean("fb_sharing_button", false));
        twitterShareSwitch.setChecked(preferences.getBoolean("twitter_sharing_button", false)
                && !TextUtils.isEmpty(preferences.getString("twitter_user_name", null)));
        instagramShareSwitch.setChecked(preferences.getBoolean("instagram_sharing_button", false));

        optionsSwitch.setOnCheckedChangeListener(new SwitchToggleListener(this, 0));
        facebookShareSwitch.setOnCheckedChangeListener(new SwitchToggleListener2(this, 0));
        instagramShareSwitch.setOnCheckedChangeListener(new SwitchCheckedListener(this, 0));
        twitterShareSwitch.setOnCheckedChangeListener(new TwitterToggleListener(this));

        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> refreshSaveButton(false));
        noteInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSaveButton(false);
            }
        });
        // With the keyboard up, the offline line is kept in view above it.
        noteInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                tryAgainText.post(new LayoutOrUploadTask(layoutHolder, new Rect(), 0, 0));
            }
        });
        tryAgainText.setOnClickListener(v -> refreshReviews());
        saveButton.setOnClickListener(v -> saveReview());

        refreshReviews();
    }

    /** Reloads the wine and its review in the background (see ReviewTask). */
    public void loadReview() {
        runOnUiThread(new ActionRunnable(this, 7));
        executor.execute(new ReviewTask(this));
    }

    /** Shows the wine and its review as stored; offline, the "try again" line too. */
    public void refreshReviews() {
        tryAgainText.setVisibility(NetworkUtils.isOnline() ? View.GONE : View.VISIBLE);
        if (userVintage == null) {
            if (userVintageId != null && !controllerBusy) {
                controllerBusy = true;
                loadReview();
            } else if (userVintageId == null) {
                CoreApplication.showToast(R.string.error);
                finish();
            }
            return;
        }
        controllerBusy = false;
        wineNameText.setText(wineName(userVintage));
        Review review = userVintage.getLocal_review();
        initialRating = review != null && review.getRating() != null ? review.getRating() : 0f;
        initialNote = review != null && review.getNote() != null ? review.getNote() : "";
        ratingBar.setRating(initialRating);
        noteInput.setText(initialNote);
        noteInput.setSelection(noteInput.getText().length());
        if (TextUtils.isEmpty(initialNote)) {
            // A new note: the keyboard comes up on the field.
            noteInput.requestFocus();
            noteInput.post(new DispatchRunnable(layoutHolder, 3));
        }
        refreshSaveButton(false);
        invalidateOptionsMenu();
    }

    /** Set while the first load runs, so a second refresh does not start another. */
    public boolean controllerBusy;

    @Override
    public void setInProgress(boolean inProgress) {
        progressBar.setVisibility(inProgress ? View.VISIBLE : View.GONE);
        saveButton.setEnabled(!inProgress && ratingBar.getRating() > 0);
    }

    /**
     * Save needs a rating; it is enabled when the rating or note changed, or when something else
     * the review goes with changed (changed = true, e.g. the profile was edited).
     */
    public void refreshSaveButton(boolean changed) {
        boolean rated = ratingBar.getRating() > 0;
        boolean edited = ratingBar.getRating() != initialRating
                || !initialNote.equals(noteInput.getText().toString());
        saveButton.setEnabled(rated && (edited || changed || userVintage == null || userVintage.getLocal_review() == null));
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus == null) {
            focus = noteInput;
        }
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /** Opens the store page of an app (the network's app when it is missing). */
    public void openAppInStore(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static String wineName(UserVintage userVintage) {
        Vintage vintage = userVintage.getVintage_id() != null ? DaoProvider.getVintageDao().load(userVintage.getVintage_id()) : null;
        if (vintage == null || vintage.getLocal_wine() == null) {
            return "";
        }
        String name = vintage.getLocal_wine().getName() != null ? vintage.getLocal_wine().getName() : "";
        return TextUtils.isEmpty(vintage.getYear()) ? name : name + " " + vintage.getYear();
    }

    /**
     * Stores the rating and note as the wine's review and queues it for the backend, then shares
     * it where the switches say; the screen closes once the Facebook dialog (if any) is done.
     */
    public void saveReview() {
        if (userVintage == null || ratingBar.getRating() <= 0) {
            return;
        }
        hideKeyboard();
        saveButton.setEnabled(false);
        String note = noteInput.getText().toString().trim();
        Review review = userVintage.getLocal_review();
        if (review == null) {
            review = new Review();
            review.setUserId(CoreApplication.getAppUserId());
            review.setVintageId(userVintage.getVintage_id());
            review.setCreated_at(new Date());
        } else {
            // The review of a wine is posted anew (user_vintages/{id}/reviews replaces it).
            review.setId(null);
        }
        review.setRating(ratingBar.getRating());
        review.setNote(TextUtils.isEmpty(note) ? null : note);
        review.setLanguage(Locale.getDefault().getLanguage());
        review.setUser_vintage_id(userVintage.getId());
        DaoProvider.getReviewDao().insertOrReplace(review);
        userVintage.setLocal_review(review);
        DaoProvider.getUserVintageDao().update(userVintage);
        AddReviewWorker.n(userVintage, review);
        saved = true;

        boolean shareOn = optionsSwitch.isChecked();
        preferences.edit()
                .putBoolean("fb_sharing_button", facebookShareSwitch.isChecked())
                .putBoolean("twitter_sharing_button", twitterShareSwitch.isChecked())
                .putBoolean("instagram_sharing_button", instagramShareSwitch.isChecked())
                .apply();

        if (shareOn && twitterShareSwitch.isChecked()) {
            PostReviewOnTwitterWorker.postReview(review);
        }
        if (shareOn && instagramShareSwitch.isChecked()) {
            shareOnInstagram(review);
        }
        if (shareOn && facebookShareSwitch.isChecked()) {
            shareOnFacebook(review, this::finishSaved);
        } else {
            finishSaved();
        }
    }

    /** The Facebook share dialog with a link to the review (or the wine) and the note. */
    public void shareOnFacebook(Review review, ShareListener listener) {
        String seo = preferences.getString("user_seo", "");
        String url;
        if (!TextUtils.isEmpty(seo) && review.getId() != null && SessionManager.getCurrentUser() != null
                && UserVisibility.none.equals(SessionManager.getCurrentUser().getVisibility())) {
            url = "http://www.winereviews.example/users/" + seo + "/reviews/" + review.getId();
        } else {
            url = "http://www.winereviews.example/wines/" + review.getVintageId();
        }
        ShareLinkContent content = new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse(url))
                .setQuote(review.getNote())
                .build();
        ShareDialog dialog = new ShareDialog(this);
        dialog.registerCallback(callbackManager, new FacebookShareCallback(this, listener));
        dialog.show(content);
    }

    /** Hands the wine's picture and the note to Instagram. */
    public void shareOnInstagram(Review review) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage("com.instagram.android");
        String text = wineName(userVintage) + (TextUtils.isEmpty(review.getNote()) ? "" : "\n" + review.getNote());
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Uri image = ImageUriHelper.getImageUri(userVintage);
        if (image != null && ("content".equals(image.getScheme()) || "file".equals(image.getScheme()))) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, image);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            CoreApplication.showToast(R.string.app_not_installed);
        }
    }

    /** Back to the caller with the user's wine. */
    public void finishSaved() {
        if (isFinishing()) {
            return;
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_USER_VINTAGE_ID, userVintage.getLocal_id());
        setResult(RESULT_OK, data);
        supportFinishAfterTransition();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (userVintage != null && userVintage.getLocal_review() != null) {
            menu.add(Menu.NONE, R.id.action_delete, Menu.NONE, R.string.delete);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.action_delete) {
            // ActionClickListener 2 deletes the review and closes the screen.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.review_delete_title)
                    .setMessage(R.string.review_delete_message)
                    .setPositiveButton(R.string.delete, new ActionClickListener(this, 2))
                    .setNegativeButton(R.string.cancel, null)
                    .show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == twitterAuthClient.getRequestCode()) {
            twitterAuthClient.onActivityResult(requestCode, resultCode, data);
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
            // The review is stored before the Facebook dialog opens; a cancelled or failed share
            // (which FacebookShareCallback does not report) still closes the screen.
            if (saved) {
                finishSaved();
            }
        }
    }

    @Override
    public void onDestroy() {
        executor.shutdownNow();
        super.onDestroy();
    }
}
