/*
 * Gathers what the vintage details page shows by running background tasks on one cached thread
 * pool, each given this view model. The tasks' results land in the LiveData fields. The state
 * constructor queues a setup task. loadVintageDetails queues per-vintage and per-wine tasks, then
 * blocks on loadLatch for up to ten seconds before it stops a performance trace and posts a
 * VintageLoadedEvent. loadVintage and loadWinerySponsorship call the API synchronously, so they
 * must run off the main thread.
 */
package com.soltator.viewModels;

import background.DelayedTask;

import cart.ShoppingCartFragment2;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import runners.VintageTask;

import com.google.firebase.perf.metrics.Trace;
import com.soltator.databasemanager.vivinomodels.MatchPercentage;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;
import com.soltator.databasemanager.vivinomodels.Wine;
import com.soltator.databasemanager.vivinomodels.WinerySponsorship;
import com.soltator.jsonModels.TasteCharacteristics;
import com.soltator.jsonModels.WineIndexCheckoutPricesAndAvailability;
import com.soltator.restmanager.jsonModels.WinerySponsorshipBackend;
import com.soltator.restmanager.vivinomodels.ContentWidget;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.restmanager.vivinomodels.WineHighlightBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.retrofit.TopListInclude;
import com.soltator.retrofit.SoltatorGoRestInterface;

import ranking.RankingStatsHost;

import app.runtime.TaskRunnable2;

import app.screens.VintageRunnable;
import app.screens.WineRunnable;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.util2.Resource;
import app.util2.FeatureFlag;
import app.util2.PhotoMode;
import app.util2.VintageHelper;
import app.util2.ContentRepository;
import app.util2.ContentRepositoryImpl;
import app.util2.EngagementCardRepository;

import app.tasks2.DispatchTask;
import app.tasks2.LoadTask;

import http.ApiResponse;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import app.holder.VintageIdHolder;

import app.network2.ApiProvider;

import database.DaoProvider;

import events.VintageLoadedEvent;


import facebook.FacebookPermissions;

public class VintageDetailsViewModel extends ViewModel {
    /**
     * One pool per instance. Both the state constructor and loadVintageDetails submit to it.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();

    public final MutableLiveData<UserVintage> userVintageData = new MutableLiveData<>();
    public final MutableLiveData<Vintage> vintageData = new MutableLiveData<>();
    public final MutableLiveData<MatchPercentage> matchPercentageData = new MutableLiveData<>();
    public final MutableLiveData<VintageIdHolder> ratingData = new MutableLiveData<>();

    public final MutableLiveData<WineIndexCheckoutPricesAndAvailability> checkoutData = new MutableLiveData<>();
    public final MutableLiveData<TasteCharacteristics> tasteData = new MutableLiveData<>();
    public final MutableLiveData<WinerySponsorshipBackend> sponsorshipData = new MutableLiveData<>();
    public final MutableLiveData<List<WineHighlightBackend>> highlightsData = new MutableLiveData<>();
    public final MutableLiveData<Resource<ContentWidget>> widgetsData = new MutableLiveData<>();
    /** The wine's world/region ranking (RankingStatsHost 15; null: none). */
    public final MutableLiveData<com.soltator.databasemanager.vivinomodels.WineRanking> rankingData = new MutableLiveData<>();
    /** The user's own rating of the vintage, from its user vintage's review (null: not rated). */
    public final androidx.lifecycle.LiveData<Float> ratingLive = androidx.lifecycle.Transformations.map(userVintageData,
            uv -> uv != null && uv.getLocal_review() != null ? uv.getLocal_review().getRating() : null);

    public SoltatorGoRestInterface api;
    public SharedPreferences preferences;
    public Vintage vintage;

    public UserVintage userVintage;

    public PhotoMode store;

    public WinerySponsorshipBackend sponsorship;

    /**
     * Created with seven counts in the no-argument constructor. loadVintageDetails waits on it,
     * and counts down directly for the wine-based loads it skips.
     */
    public CountDownLatch loadLatch;
    /** Released once the winery sponsorship lookup of the page (CallbackTask 14) has finished. */
    public final CountDownLatch sponsorshipLatch = new CountDownLatch(1);
    public Long wineryId;

    public final FacebookPermissions.Callbacks fetchCallbacks;
    public final Trace trace;

    public ContentRepository repository;


    public VintageDetailsViewModel() {
        new MutableLiveData<>();

        loadLatch = new CountDownLatch(7);
        fetchCallbacks = new FacebookPermissions.Callbacks();
        final perflog.PerfLogger firebaseTransport = perflog.PerfLogger.getInstance();
        // The trace starts when the view model is built and stops only in loadVintageDetails, so
        // it covers the time up to the end of the wait.
        Trace trace = Trace.create("fetch_vintage_details");
        trace.start();
        this.trace = trace;
    }

    public VintageDetailsViewModel(SavedStateHandle state,
                                   SoltatorGoRestInterface soltatorRetrofitApi,
                                   SharedPreferences preferences,
                                   PhotoMode store) {
        // Runs first so that the latch, callbacks and trace exist before any task is queued.
        this();
        this.api = soltatorRetrofitApi;
        this.preferences = preferences;
        this.store = store;



        if (state != null) {
            // The saved state is read on the pool. repository is assigned only after this task is
            // queued, so the task cannot count on it being set.
            executor.execute(new TaskRunnable2(this, state, 12));
        } else {
            Log.w("VintageDetailsViewModel", "No data - is this expected ?");
        }

        repository = new ContentRepositoryImpl(
                soltatorRetrofitApi,
                preferences,
                store
        );
    }


    /**
     * Blocks the calling thread for up to ten seconds on loadLatch, so it must not be called on
     * the main thread.
     */
    public final void loadVintageDetails(Resources resources, Vintage vintage, boolean getFullDetails) {
        if (vintage == null) {
            Log.w("VintageDetailsViewModel", "No vintage - is this expected ?");
            return;
        }
        Wine wine = vintage.getLocal_wine();



        // This task is queued only when the match_for_you flag reads exactly 1.
        if (EngagementCardRepository.getInstance().getLong(FeatureFlag.match_for_you) == 1L) {
            executor.execute(new ShoppingCartFragment2(this, vintage, 16));



        }
        executor.execute(new VintageTask(this, vintage, 14));

        executor.execute(new VintageRunnable(this, vintage, 0));



        executor.execute(new TaskRunnable2(this, vintage, 13));



        executor.execute(new RankingStatsHost(this, vintage, 15));

        if (getFullDetails) {
            // Queued only when full details are requested.
            executor.execute(new DelayedTask(this, vintage, 9));


        }
        executor.execute(new LoadTask(this, vintage, 10));

        // Loads that are skipped still release their share of the latch
        if (wine != null) {
            // The style-based load needs a style id. Without one, its single count is released
            // here instead.
            if (wine.getStyle_id() != null) {
                executor.execute(new ShoppingCartFragment2(this, wine, 17));
            } else {
                loadLatch.countDown();
            }
            executor.execute(new DispatchTask(this, resources, wine, 8));
            // The winery-based loads are two tasks, so a missing winery id releases two counts.
            if (wine.getWinery_id() != null) {
                executor.execute(new WineRunnable(this, vintage, wine, 0));
                executor.execute(new DispatchTask(this, vintage, wine, 7));
            } else {
                loadLatch.countDown();
                loadLatch.countDown();
            }
        } else {
            // With no wine, none of the wine-based tasks run and five counts are released
            // directly.
            loadLatch.countDown();
            loadLatch.countDown();
            loadLatch.countDown();
            loadLatch.countDown();
            loadLatch.countDown();
        }
        // If the wait is interrupted, the trace keeps running and no event is posted.
        try {
            // The return value is not checked. After ten seconds the trace is stopped and the
            // event posted whether or not every load has finished.
            loadLatch.await(10L, TimeUnit.SECONDS);
            System.currentTimeMillis();

            trace.stop();

            // Posted on EventBus's default bus with the vintage id, so subscribers can tell which
            // vintage's loads are done.
            org.greenrobot.eventbus.EventBus.getDefault().post(new VintageLoadedEvent(vintage.getId()));
        }
        catch (InterruptedException ignored) {

        }
    }

    /**
     * The vintage is saved only when response.isSuccessful() holds. An IOException is swallowed and leaves
     * local data unchanged.
     */
    public final void loadVintage(long vintageId) {
        try {
            // execute runs the request synchronously on the calling thread.
            ApiResponse execute = api.getVintageDetails(
                    String.valueOf(vintageId),
                    true,
                    TopListInclude.reference,
                    true,
                    null,
                    null,
                    ApiProvider.getLanguage(),
                    true
            ).execute();
            if (execute.isSuccessful()) {
                VintageHelper.saveVintage((VintageBackend) execute.body, false);
            }
        } catch (IOException ignored) {

        }
    }

    /**
     * Blocking call. On a successful response with a body, this saves the sponsorship's image,
     * writes a local WinerySponsorship row replacing any row with the same key, and posts the
     * backend object to sponsorshipData.
     */
    public final void loadWinerySponsorship(long id, Long wineryId) {
        com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().log("LoadWinerySponsorshipEvent");
        try {
            ApiResponse response = api.getWinerySponsorship(wineryId).execute();
            if (response.isSuccessful()) {
                WinerySponsorshipBackend backend = (WinerySponsorshipBackend) response.body;
                // Assigned before the null check, so a successful empty response leaves
                // sponsorship null and posts nothing.
                sponsorship = backend;
                if (backend != null) {
                    WineImageBackend image = backend.image;
                    if (image != null) {
                        VintageHelper.saveImage(image);
                    }
                    WinerySponsorship winerySponsorship = new WinerySponsorship(backend.id, backend.wineryId,
                            backend.image != null ? backend.image.getLocation() : null, backend.language,
                            backend.extract, backend.content);
                    DaoProvider.getWinerySponsorshipDao().insertOrReplace(winerySponsorship);
                    sponsorshipData.postValue(sponsorship);
                }
            }
        } catch (IOException ignored) {

        }
    }



    /**
     * Counts the other local vintages of the same wine, leaving out the current one, and returns 0
     * when no vintage is set. For example, a wine with local vintages 2018, 2019 and 2020, viewed
     * at 2019, gives 2.
     */
    public long countVintages() {
        if (vintage != null) {

            QueryBuilder queryBuilder = DaoProvider.getVintageDao().queryBuilder();
            queryBuilder.where(VintageDao.Properties.Wine_id.eq(vintage.getWine_id()),
                    new WhereCondition[]{VintageDao.Properties.Id.notEq(vintage.getId())});
            return queryBuilder.count();
        }

        return 0L;
    }

    /**
     * Warms Picasso's cache for a widget image; fetch downloads without a target view. Null or
     * empty URLs are skipped.
     */
    public final void prefetchImage(ContentWidget item) {
        String imageLocation = item.getImageUrl();
        if (imageLocation != null && !imageLocation.isEmpty()) {

            com.squareup.picasso.Picasso.get().load(imageLocation).fetch();
        }
    }
}
