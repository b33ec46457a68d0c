package io;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubOptions;
import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import analytics.Analytics;
import cache.TimedCache;
import app.network2.ApiProvider;
import state.LoadingState;

/**
 * searchQuery drives the club lookup and options drives the preview. Both need "wine_club_id" and
 * "TRACKING_EVENT_ACTION" in the saved state.
 */
public class WineClubPreviewViewModel extends ViewModel {

    public final long clubId;
    public final Analytics.AnalyticsEvent trackingAction;

    /**
     * The third argument is one day in milliseconds, 86,400,000.
     */
    public TimedCache<PreviewKey, MixedCaseWithCosts> previewCache = new TimedCache<>(3, 20, TimeUnit.DAYS.toMillis(1));
    public final MutableLiveData<LoadingState> previewStatus = new MutableLiveData<>();

    /**
     * Model store element for the wine club search query.
     */
    public final MutableLiveData<String> searchQuery = new MutableLiveData<>();

    /**
     * Club found for the current search query.
     */
    public final LiveData<WineClub> club = Transformations.switchMap(searchQuery, new WineClubLookupFunction(WineClubPreviewViewModel.this));

    /**
     * Status of the last preview request.
     */
    public final MutableLiveData<LoadingState> requestStatus = new MutableLiveData<>();

    /**
     * WineClub options model store, used for next preview request.
     * May be changed from callers outside of this ViewModel.
     */
    public final MutableLiveData<WineClubOptions> options = new MutableLiveData<>();

    /**
     * WineClub mixed case preview for latest options and searchQuery.
     */
    public final LiveData<MixedCaseWithCosts> preview = Transformations.switchMap(options, new WineClubPreviewFunction(WineClubPreviewViewModel.this));

    /**
     * Last preview before update provides parameter to analyze "Same preview content" by comparing old vs. new preview content.
     */
    public MixedCase lastPreview;

    public WineClubPreviewViewModel(SavedStateHandle handle) {
        // The key must be present, because unboxing a missing value throws.
        clubId = (Long) handle.get("wine_club_id");
        trackingAction = (Analytics.AnalyticsEvent) handle.get("TRACKING_EVENT_ACTION");
    }

    /**
     * Label for the analytics "Type" field. Any other action, null included, gives an empty
     * string.
     */
    public final String getActionLabel() {
        if (Analytics.AnalyticsEvent.WINE_CLUB_SIGNUP_ACTION.equals(trackingAction)) {
            return "Signup";
        } else if (Analytics.AnalyticsEvent.WINE_CLUB_MANAGEMENT_ACTION.equals(trackingAction)) {
            return "Subscription management";
        } else {
            return "";
        }
    }

    /**
     * Change the wine club searchQuery
     *
     * @param query wine club searchQuery query
     * @param cacheLastPreview Cache last preview for comparing new preview agains it
     */
    public void setSearchQuery(String query, boolean cacheLastPreview) {
        // In the US, skip a missing or repeated query unless the update is forced
        if (!cacheLastPreview && "us".equals(ApiProvider.getCountryCode()) && (query == null || query.equals(searchQuery.getValue()))) {
            // A forced update always posts, even a null or repeated query. Outside the US every
            // query is posted.
            return;
        }

        // The snapshot is taken before the new query is posted, so the next preview response is
        // compared against it.
        if (cacheLastPreview) {
            lastPreview = preview.getValue();
        }
        searchQuery.postValue(query);
    }

    /**
     * Key for previewCache. Its fields are fixed at construction.
     */
    public static class PreviewKey {

        public PreviewKey(final long clubId, final int option, final String searchTerm) {
            this.clubId = clubId;
            this.position = option;
            this.searchTerm = searchTerm;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || PreviewKey.class != o.getClass()) return false;
            PreviewKey key = (PreviewKey) o;
            // Outside the US the search term is ignored, so keys with the same club and position
            // are equal across queries. In the US the terms must also be equal, with two nulls
            // counting as equal.
            return this.clubId == key.clubId && this.position == key.position && (!"us".equals(ApiProvider.getCountryCode()) || Objects.equals(this.searchTerm, key.searchTerm));
        }

        @Override
        public int hashCode() {
            return Objects.hash(clubId, position, searchTerm);
        }

        public final long clubId;
        public final int position;
        public final String searchTerm;
    }
}
