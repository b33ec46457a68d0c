/*
 * Loads a winery page on one background thread and posts a single LoadResult to result. The winery
 * is read from the local database first, and its sponsorship details are then fetched with a
 * blocking REST call. The load fails only when the winery is not stored; a failed or unsuccessful
 * request just leaves details null. Clearing the ViewModel stops the thread.
 */
package com.soltator.viewModels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.databasemanager.vivinomodels.Winery;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.network2.ApiProvider;
import app.util2.LoadResult;
import database.DaoProvider;
import http.ApiResponse;

/**
 * Loads a winery page's data in the background: the stored winery and its presentation from the
 * backend (the winery's sponsored text, when it has one). Posts a LoadResult.
 */
public class WineryDetailsViewModel extends ViewModel {

    /** A winery page's data. */
    public static class WineryData {
        public final long wineryId;
        public final Winery winery;
        /** The winery's own presentation, or null. */
        public final WinerySponsorshipBackend details;

        public WineryData(long wineryId, Winery winery, WinerySponsorshipBackend details) {
            this.wineryId = wineryId;
            this.winery = winery;
            this.details = details;
        }
    }

    public final MutableLiveData<LoadResult> result = new MutableLiveData<>();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void load(final long wineryId) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Winery winery = DaoProvider.getDaoSession().getWineryDao().load(wineryId);
                WinerySponsorshipBackend details = null;
                try {
                    // Runs synchronously on the executor thread. A non-2xx response is not treated
                    // as an error here; it only leaves details null.
                    ApiResponse<WinerySponsorshipBackend> response = ApiProvider.getInstance().getRestInterface()
                            .getWinerySponsorship(wineryId).execute();
                    if (response.isSuccessful()) {
                        details = response.body;
                    }
                } catch (IOException e) {
                    // A network error is reported only when there is no stored winery to show.
                    // When there is one, the page loads without details.
                    if (winery == null) {
                        result.postValue(new LoadResult.Error(e));
                        return;
                    }
                }
                // Reached when the request succeeded or was rejected but the winery is missing.
                // For example, an id that is not in the database gives an IllegalStateException
                // naming that id.
                if (winery == null) {
                    result.postValue(new LoadResult.Error(new IllegalStateException("Unknown winery " + wineryId)));
                    return;
                }
                result.postValue(new LoadResult.Success(new WineryData(wineryId, winery, details)));
            }
        });
    }

    @Override
    protected void onCleared() {
        // shutdownNow interrupts a load in progress, and the executor rejects any later load call.
        executor.shutdownNow();
    }
}
