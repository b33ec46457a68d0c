/*
 * Holds the state of a wine review screen as LiveData: user vintage, vintage, label scan, rating,
 * notes, place, price, share flags, and saving and editing flags. When given saved state, the
 * constructor reads optional ids and an initial rating from it and hands them to an ActionRunnable
 * on a background thread. The LiveData is therefore filled after construction. Share-target flags
 * live in one mutable map inside ratingFlagsData. updateScanLocation writes the selected place to
 * a user vintage and queues a place job.
 */
package com.soltator.viewModels;

import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Price;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util2.ActionRunnable;

import app.jobs.UpdatePlaceJob;
import app.jobs.LocationUpdateJob;

import com.birbit.android.jobqueue.JobManager;

import app.ui.ActivityFeedAdapter;

import analytics.Analytics;

public class ReviewViewModel extends ViewModel {

    public final MutableLiveData<UserVintage> userVintageData = new MutableLiveData<>();
    public final MutableLiveData<Vintage> vintageData = new MutableLiveData<>();
    public final MutableLiveData<LabelScan> labelScanData = new MutableLiveData<>();
    public final MutableLiveData<Float> ratingData = new MutableLiveData<>();
    public final MutableLiveData<String> notesData = new MutableLiveData<>("");
    public final MutableLiveData<Boolean> isNewRating = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isSavingData = new MutableLiveData<>(false);

    /**
     * Not set by the constructor. It must be assigned before updateScanLocation is called with a
     * changed place.
     */
    public JobManager dispatcher;

    public final MutableLiveData<Long> vintageIdData = new MutableLiveData<>();

    public final MutableLiveData<Place> placeData = new MutableLiveData<>();
    public final MutableLiveData<Price> priceData = new MutableLiveData<>();
    /**
     * Collections.emptyList() is immutable, so a new list must be posted instead of adding to this
     * one.
     */
    public final MutableLiveData<List<Long>> wineIdsData = new MutableLiveData<>(Collections.emptyList());
    /**
     * Starts as an empty mutable map so that setRatingFlag can write into it in place.
     */
    public final MutableLiveData<Map<ActivityFeedAdapter.ShareTarget, Boolean>> ratingFlagsData = new MutableLiveData<>(new HashMap<>());
    public final MutableLiveData<ReviewCallback> callbackData = new MutableLiveData<>();
    public final MutableLiveData<Intent> intentData = new MutableLiveData<>();
    public final MutableLiveData<Boolean> isEditing = new MutableLiveData<>(true);

    public boolean isSaving;

    /**
     * @param state     review arguments
     */
    public ReviewViewModel(SavedStateHandle state) {
        // Each instance makes its own cached pool. The loading task runs asynchronously, so the
        // LiveData fields may still be empty when the constructor returns.
        ExecutorService executor = Executors.newCachedThreadPool();
        if (state != null) {
            // Every key is optional: a missing key yields null, except forced_new_rating, which
            // defaults to false.
            Long userVintageId = state.contains("LOCAL_USER_VINTAGE_ID") ? (Long) state.get("LOCAL_USER_VINTAGE_ID") : null;
            Long labelId = state.contains("local_label_id") ? (Long) state.get("local_label_id") : null;
            Long vintageId = state.contains("VINTAGE_ID") ? (Long) state.get("VINTAGE_ID") : null;
            Float initialRating = state.contains("rating") ? (Float) state.get("rating") : null;
            Boolean forcedNewRating = state.contains("forced_new_rating") ? (Boolean) state.get("forced_new_rating") : Boolean.FALSE;
            executor.execute(new ActionRunnable(this, userVintageId, labelId, vintageId, initialRating, forcedNewRating, 2));
        }
    }

    public interface ReviewCallback {
        void onComplete();
    }

    /**
     * Check if share target flag is set
     *
     * @param target Share target type
     * @return If flag is set
     */
    public boolean hasRatingFlag(ActivityFeedAdapter.ShareTarget target) {
        // Both a null map and a target with no entry read as not set.
        return ratingFlagsData.getValue() != null && Boolean.TRUE.equals(ratingFlagsData.getValue().get(target));
    }

    public void setRatingFlag(ActivityFeedAdapter.ShareTarget target, boolean flag) {
        // Tracking happens before the null check, so the action is logged even when the flag
        // cannot be stored.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_RATING_ACTION, "Type", target.trackingName);
        if (ratingFlagsData.getValue() == null) return;
        // The map is changed in place and the same instance is posted again. Observers are
        // notified but always receive the same object.
        ratingFlagsData.getValue().put(target, flag);
        ratingFlagsData.postValue(ratingFlagsData.getValue());
    }

    public final void updateScanLocation(UserVintage userVintage) {

        // Places are compared by reference, so an equal but distinct Place object still counts as
        // a change. With no selected place the scan location is cleared, and a LocationUpdateJob
        // is queued instead of an UpdatePlaceJob.
        if (userVintage != null && userVintage.getPlace() != placeData.getValue()) {
            userVintage.setScan_location_id(placeData.getValue() != null ? placeData.getValue().getLocal_id() : null);
            userVintage.update();

            if (userVintage.getScan_location_id() != null) {
                dispatcher.addJobInBackground(new UpdatePlaceJob(userVintage));
            } else {
                dispatcher.addJobInBackground(new LocationUpdateJob(userVintage));
            }
        }
    }
}
