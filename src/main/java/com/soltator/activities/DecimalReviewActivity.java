/*
 * Rates and reviews one wine. onCreate sets up the toolbar and ReviewViewModel, with the job queue
 * as its dispatcher. It observes the vintage for the title and the rating for onRatingChanged,
 * which adds the review part below the slider once there is a rating. saveReview writes the
 * review, the price and the user's wine to the local database and schedules the backend work. It
 * then sets a ReviewCompletionListener on callbackData. onReviewComplete returns RESULT_OK with
 * "LOCAL_USER_VINTAGE_ID". Back and up ask before discarding when the rating or the notes changed.
 */
package com.soltator.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Price;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.fragments.DecimalRatingFragment;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.viewModels.ReviewViewModel;
import com.soltator.workers.AddReviewWorker;
import com.soltator.workers.AddWineWorker;

import java.util.Date;
import java.util.Locale;

import app.discovery.ReviewActionsFragment2;
import app.jobs.UpdatePriceJob;
import app.listeners.ReviewCompletionListener;
import app.tasks2.ActionRunnable;
import app.util2.ImageUriHelper;
import app.util2.LoginGate;
import callbacks.Callback;
import database.DaoProvider;
import soltator.web.app.R;

/**
 * The rating screen: a decimal rating on top, and (once rated) the review below it with notes,
 * flavours, mentions, place, price and share targets. Save stores the review with the user's wine
 * and queues it for the backend; the share targets run before the screen closes. Extras as
 * ReviewViewModel reads them: "LOCAL_USER_VINTAGE_ID", "local_label_id", "VINTAGE_ID", "rating".
 */
public class DecimalReviewActivity extends BaseActivity implements Callback, ReviewActionsFragment2.ReviewActionsCallback {
    public static final int DEFAULT_VALUE = 0;

    /** What the screen asks of the review part (DecimalReviewFragment). */
    public interface ReviewHost {
        void onDiscardReview();

        void submitReview();

        void clearText();
    }

    /** The screen's views. */
    public static final class Binding {
        public final View root;
        public final Toolbar toolbar;
        public final View ratingContainer;
        /** Holds the review part; shown once there is a rating. */
        public final View container;

        public Binding(View root) {
            this.root = root;
            this.toolbar = root.findViewById(R.id.toolbar);
            this.ratingContainer = root.findViewById(R.id.rating_container);
            this.container = root.findViewById(R.id.container);
        }
    }

    public Binding binding;
    public ReviewViewModel viewModel;
    public DecimalRatingFragment ratingFragment;
    public DecimalReviewFragment reviewFragment;
    /** The notes as the screen opened, to tell whether they were edited. */
    public String initialNotes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decimal_review);
        // The views are found under the window's content view, which holds the inflated layout.
        binding = new Binding(findViewById(android.R.id.content));
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }

        viewModel = new ViewModelProvider(this).get(ReviewViewModel.class);
        // The dispatcher is set before the observers below, so work the view model starts has a
        // queue.
        viewModel.dispatcher = jobManager;

        viewModel.vintageData.observe(this, new Observer<Vintage>() {
            @Override
            public void onChanged(Vintage vintage) {
                showTitle(vintage);
            }
        });
        // ratingData is the last value the view model loads, so the rest is known when it comes.
        viewModel.ratingData.observe(this, new Observer<Float>() {
            @Override
            public void onChanged(Float rating) {
                onRatingChanged(rating);
            }
        });

        // On first creation only the rating part is added; the review part is created now but
        // added only once there is a rating.
        if (savedInstanceState == null) {
            ratingFragment = new DecimalRatingFragment();
            reviewFragment = new DecimalReviewFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.rating_container, ratingFragment)
                    .commit();
        } else {
            // After recreation both parts are looked up; a review part that had not been added yet
            // is created anew.
            ratingFragment = (DecimalRatingFragment) getSupportFragmentManager().findFragmentById(R.id.rating_container);
            reviewFragment = (DecimalReviewFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            if (reviewFragment == null) {
                reviewFragment = new DecimalReviewFragment();
            }
        }
    }

    public void showTitle(Vintage vintage) {
        // There is no title without a vintage or an action bar.
        if (vintage == null || getSupportActionBar() == null) {
            return;
        }
        String name = vintage.getLocal_wine() != null ? vintage.getLocal_wine().getName() : null;
        if (!TextUtils.isEmpty(vintage.getYear())) {
            // The wine name and the year are joined by a space; with no wine name, only the year
            // is shown.
            name = (name != null ? name + " " : "") + vintage.getYear();
        }
        getSupportActionBar().setTitle(name);
    }

    /** Hides the keyboard and moves to the rating slider. */
    public void showRating() {
        View focus = getCurrentFocus();
        if (focus != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        if (ratingFragment != null && ratingFragment.slider != null) {
            ratingFragment.slider.requestFocus();
        }
    }

    /** Takes the saved rating when the screen opened without one; shows the review part once rated. */
    public void onRatingChanged(Float rating) {
        // The notes are captured on the first rating update, when the view model has loaded them,
        // so isEdited can compare later edits with them.
        if (initialNotes == null) {
            initialNotes = viewModel.notesData.getValue() != null ? viewModel.notesData.getValue() : "";
        }
        // With no rating yet, the saved review's rating is taken. Setting it calls this method
        // again with a value, which then shows the review part.
        if (rating == null) {
            UserVintage userVintage = viewModel.userVintageData.getValue();
            Review saved = userVintage != null ? userVintage.getLocal_review() : null;
            if (saved != null && saved.getRating() != null) {
                viewModel.ratingData.setValue(saved.getRating());
            }
            return;
        }
        // isAdded keeps the review part from being added twice, and a finishing screen gets no
        // fragment commit.
        if (reviewFragment != null && !reviewFragment.isAdded() && !isFinishing()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, reviewFragment)
                    .commit();
        }
        if (binding.container.getVisibility() != View.VISIBLE) {
            // Posted so it runs once the current main-thread work is done, and only while the
            // container is not yet visible.
            binding.container.post(new ActionRunnable(this, 4));
        }
        // Rebuilding the menu lets Save become enabled now that there is a rating.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem save = menu.add(Menu.NONE, R.id.save, Menu.NONE, R.string.save);
        save.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Save is off without a rating or while a save is running, so a second tap cannot save
        // twice.
        save.setEnabled(viewModel.ratingData.getValue() != null && !viewModel.isSaving);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (item.getItemId() == R.id.save) {
            saveReview();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Unchanged screens close without asking.
        if (!isEdited()) {
            super.onBackPressed();
            return;
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.review_discard_title)
                .setMessage(R.string.review_discard_message)
                .setPositiveButton(R.string.review_discard, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        discardReview();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** True when the rating or the notes were changed on this screen. */
    public boolean isEdited() {
        // A rating changed on the slider counts as an edit, whatever the notes are.
        if (ratingFragment != null && ratingFragment.reviewEdited) {
            return true;
        }
        String notes = viewModel.notesData.getValue();
        // Null notes are no edit. For example, initial "" with current "Nice" is an edit, while
        // "Nice" against "Nice" is not.
        return notes != null && !notes.equals(initialNotes != null ? initialNotes : "");
    }

    public void discardReview() {
        if (reviewFragment != null && reviewFragment.isAdded()) {
            reviewFragment.onDiscardReview();
            reviewFragment.clearText();
        }
        UserVintage userVintage = viewModel.userVintageData.getValue();
        if (userVintage != null) {
            // The draft is dropped, so the discarded text is not offered again for this wine.
            DecimalReviewFragment.draftCache.remove(userVintage.getLocal_id());
        }
        finish();
    }

    /**
     * Stores the rating and notes as the review of the user's wine (creating the wine when the
     * user has none yet), with the place and price picked, and queues them for the backend. The
     * share targets then run (ReviewActionsFragment2 observes callbackData) and the screen closes.
     */
    public void saveReview() {
        Float rating = viewModel.ratingData.getValue();
        // Returns at once without a rating or while a save is running, for example when the share
        // panel calls onReviewSaved again.
        if (rating == null || viewModel.isSaving) {
            return;
        }
        viewModel.isSaving = true;
        viewModel.isSavingData.setValue(true);
        invalidateOptionsMenu();
        if (reviewFragment != null && reviewFragment.isAdded()) {
            // The review part is told to submit before its text is read below.
            reviewFragment.submitReview();
        }

        UserVintage userVintage = viewModel.userVintageData.getValue();
        boolean newWine = false;
        // Without a user wine, one is created from the vintage. Without a vintage id, the saving
        // state is undone and an error toast is shown.
        if (userVintage == null) {
            Vintage vintage = viewModel.vintageData.getValue();
            if (vintage == null || vintage.getId() == null) {
                viewModel.isSaving = false;
                viewModel.isSavingData.setValue(false);
                CoreApplication.showToast(R.string.error);
                invalidateOptionsMenu();
                return;
            }
            userVintage = ImageUriHelper.createUserVintage(vintage.getId());
            newWine = true;
        }

        // The notes come from the input while the review part is on screen, and otherwise from the
        // view model.
        String notes = reviewFragment != null && reviewFragment.isAdded()
                ? reviewFragment.getInputText() : viewModel.notesData.getValue();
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
        review.setRating(rating);
        // Only an empty string becomes null; text of spaces is kept as it is.
        review.setNote(TextUtils.isEmpty(notes) ? null : notes);
        review.setLanguage(Locale.getDefault().getLanguage());
        review.setUser_vintage_id(userVintage.getId());
        DaoProvider.getReviewDao().insertOrReplace(review);
        userVintage.setLocal_review(review);

        Price price = viewModel.priceData.getValue();
        // The price counts as changed when it is a different object from the wine's stored price,
        // even if its values are equal.
        boolean priceChanged = price != null && price != userVintage.getLocal_price();
        if (priceChanged) {
            DaoProvider.getDaoSession().getPriceDao().insertOrReplace(price);
            userVintage.setLocal_price(price);
        }
        Place place = viewModel.placeData.getValue();
        // A new wine is sent whole with its place. An existing wine is updated locally, its scan
        // location refreshed, and its price queued only when it changed.
        if (newWine) {
            userVintage.setPlace(place);
            AddWineWorker.schedule(userVintage);
        } else {
            DaoProvider.getUserVintageDao().update(userVintage);
            viewModel.updateScanLocation(userVintage);
            if (priceChanged) {
                jobManager.addJobInBackground(new UpdatePriceJob(userVintage));
            }
        }
        AddReviewWorker.n(userVintage, review);
        // After a save the draft is no longer needed, so it is removed.
        DecimalReviewFragment.draftCache.remove(userVintage.getLocal_id());

        viewModel.userVintageData.setValue(userVintage);
        viewModel.callbackData.setValue(new ReviewCompletionListener(this));
        // Without the share panel on screen, nobody runs the callback: close at once.
        if (reviewFragment == null || reviewFragment.reviewActionsFragment == null
                || !reviewFragment.reviewActionsFragment.isAdded()) {
            onReviewComplete();
        }
    }

    /** The review is saved and shared: back to the caller with the user's wine. */
    public void onReviewComplete() {
        // Both the immediate path and the share callback lead here; this guard keeps the result
        // from being set twice.
        if (isFinishing()) {
            return;
        }
        UserVintage userVintage = viewModel.userVintageData.getValue();
        Intent data = new Intent();
        if (userVintage != null) {
            // The caller gets the local id of the user's wine, which may have been created during
            // this save.
            data.putExtra("LOCAL_USER_VINTAGE_ID", userVintage.getLocal_id());
        }
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onReviewSaved() {
        // The share panel's save goes through saveReview, whose guard ignores a save already
        // running.
        saveReview();
    }

    @Override
    public void onShareFinished() {
        onReviewComplete();
    }

    @Override
    public void onPlaceSelected(Long placeId) {
        // A null id clears the place.
        viewModel.placeData.setValue(placeId != null ? DaoProvider.getPlaceDao().load(placeId) : null);
    }

    @Override
    public void onDismissRequested() {
        // Dismissal goes through the back path, so changes still get the discard question.
        onBackPressed();
    }

    @Override
    public void onLoginRequired() {
        // Nothing is resumed after a successful sign-in.
        LoginGate.requireLogin(this, new LoginGate.LoginCallback() {
            @Override
            public void onSuccess() {
            }
        });
    }

    @Override
    public void onRetryRequested() {
        // Offline places are reloaded only while the share panel is on screen.
        if (reviewFragment != null && reviewFragment.reviewActionsFragment != null
                && reviewFragment.reviewActionsFragment.isAdded()) {
            reviewFragment.reviewActionsFragment.loadOfflinePlaces();
        }
    }
}
