/*
 * Runs wine searches typed into the host's search bar and shows the results, a no-results panel,
 * an offline panel or a loading state in one RecyclerView. onQueryTextChange first matches the
 * text against local wine style, grape and country tables; plain text goes to the paged loader
 * loadNextPage, which uses WineSearcher without a merchant and a merchant-scoped explore call with
 * one. An exact match queues an ExploreVintagesJob instead, whose reply comes back on the main
 * thread as a VintageLists or ClassHolder EventBus event. Result lists reach showWines, which
 * builds or refreshes the adapter, while setLayoutState picks which panel is visible. The host
 * activity must implement SearchAllHost, and currentQuery, searchQuery, page, merchant,
 * searchRequestPending and exploreCall carry state between these steps.
 */
package app.discovery;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.lapism.searchview.SearchView;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineSearchHistory;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.views.PagingScrollHelper;
import com.soltator.workers.SendSignalWorker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.adapters.DeepdiveAdapter;
import app.adapters.RecentSearchesAdapter;
import app.adapters.WineListAdapter;
import analytics.Analytics;
import network.NetworkUtils;
import database.DaoProvider;
import app.holder.ClassHolder;
import app.holder.VintageLists;
import com.birbit.android.jobqueue.JobManager;
import app.jobs.ExploreVintagesJob;
import app.network2.ApiProvider;
import app.rows.RowViewModel;
import app.search.QueryTextListener;
import app.util2.EngagementCardRepository;
import app.util2.CheckoutPriceUpdater;
import app.util2.FeatureFlag;
import app.util2.VintageHelper;
import app.winesearch.SearchResultRowViewModel;
import app.winesearch.WineSearcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;
import org.json.JSONObject;

import http.Call;
import http.ActivityHolder;
import http.ApiResponse;

import soltator.web.app.R;

/**
 * Implements PagingScrollHelper.Callbacks through loadNextPage, its paging callback, and
 * QueryTextListener through onQueryTextChange, so both scrolling and search bar edits end in the
 * same loading path.
 */
public class SearchAllSoltatorFragment2 extends Fragment implements PagingScrollHelper.Callbacks, QueryTextListener {

    /**
     * Offset passed by onQueryTextChange to start a fresh search; loadNextPage always runs for
     * offset 0, shows the full loading layout and, for merchants, cancels any explore call still
     * in flight.
     */
    public static final int INITIAL_OFFSET = 0;

    /**
     * The three no-result texts live inside noResultWrapper; the merchant one is hidden in
     * onCreateView when no merchant is set and filled with the merchant name by
     * showNoResultsForMerchant.
     */
    public TextView noWineFoundTextView;
    public TextView noWineFoundMerchantTextView;
    public TextView noWineMatchTextView;

    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public ViewGroup offlineScreen;
    public TextView errorMessageTextView;
    public TextView tryAgainTextView;
    public TextView tryNewSearchTextView;
    public TextView searchAllSoltatorTextView;
    public RelativeLayout noResultWrapper;
    public RelativeLayout topLayout;
    public SearchAllHost callbacks;
    public WineListAdapter wineListAdapter;
    /**
     * Offset of the last page requested, set by loadNextPage. A later call with the same non-zero
     * offset is ignored, and showWines reads it to tell an empty later page (remove loading row)
     * from an empty first page (show no results).
     */
    public long page;
    /**
     * Created in onCreateView with a page size of 10 and told through setAdded how many rows each
     * result batch added.
     */
    public PagingScrollHelper pagingScrollHelper;
    /**
     * Created lazily by getWineSearcher; go through that method so the listener is attached.
     */
    public WineSearcher wineSearcher;
    /*
     * Presentation type used when the wine list adapter is being set up.
     */
    public String presentationType;
    //Merchant attached to our recyclerview
    public Merchant merchant;
    public boolean isPageLoading;

    /**
     * True while an ExploreVintagesJob is queued and unanswered; onQueryTextChange queues no
     * further job until one of the two event handlers clears it.
     */
    public boolean searchRequestPending;
    /**
     * Exact, case-insensitive matches of the current query found by onQueryTextChange; all three
     * are reset on every query change.
     */
    public WineStyle selectedWineStyle;
    public Grape selectedGrape;
    public Country selectedCountry;

    /**
     * Job queue for ExploreVintagesJob; this class never assigns it, so the owner must set it
     * before a query exactly matches a style, grape or country.
     */
    public JobManager searchRequestSender;

    /**
     * Set together with searchQuery on each query change; loadNextPage checks it for blank input,
     * the merchant explore call sends it, and the retry button and no-result texts reuse it.
     */
    public String currentQuery;

    /**
     * The query handed to WineSearcher, stored in search history and sent to analytics.
     */
    public String searchQuery;

    /** The search was stored in the search history (once per fragment, on the first pick). */
    public boolean historySaved;

    /**
     * Makes onQueryTextChange take the paged-load path even when the text exactly matches a style,
     * grape or country; set by the retry button and by an empty VintageLists reply, and cleared
     * only once loadNextPage gets past its blank-query check.
     */
    public boolean forceReload;

    /**
     * Used for the grape deepdive request in the VintageLists handler; it is not assigned in this
     * class, so the owner must set it.
     */
    public SoltatorGoRestInterface restInterface;

    /**
     * The single merchant explore call in flight; its callbacks compare the call they got against
     * this field to drop replies for replaced calls, and onDestroy cancels it.
     */
    public Call<ExploreResult> exploreCall = null;

    /**
     * Query for which the merchant no-results panel was last shown; the "search all" link reruns
     * it with the merchant cleared.
     */
    @Nullable
    public String noResultsQuery = "";

    /**
     * Synchronized lazy creation so only one searcher exists; its listener routes errors to
     * showError and results to showWines plus a price refresh.
     */
    public final synchronized WineSearcher getWineSearcher() {
        if(wineSearcher == null) {
            wineSearcher = new WineSearcher(new WineSearcher.Listener() {
                @Override
                public boolean isFinishing() {
                    // Counts a detached fragment (no activity) as finishing too, so late callbacks
                    // are not applied to a missing screen.
                    return getActivity() == null || getActivity().isFinishing();
                }

                @Override
                public void onError(Throwable throwable) {
                    showError(SearchAllSoltatorFragment2.this, throwable);
                }

                @Override
                public void onResults(List<WineSearcher.Result> results, String searchId, long page) {
                    // Each row is built with the searchQuery current when results arrive; the
                    // row's action clears the search view focus if the host has one.
                    String currentSearchQuery = searchQuery;
                    // Locks the same monitor as the synchronized showWines and getWineSearcher, so
                    // building rows and swapping the adapter does not interleave with the merchant
                    // explore reply, which also locks the fragment.
                    synchronized (SearchAllSoltatorFragment2.this) {

                        // build wineRowViewModels from search
                        List<RowViewModel> wineRowViewModels = new ArrayList<>();
                        for (WineSearcher.Result result : results) {
                            wineRowViewModels.add(
                                    new SearchResultRowViewModel(result, currentSearchQuery, () -> {
                                        SearchView searchView = callbacks.getSearchView();
                                        if (searchView != null) {
                                            searchView.clearFocus();
                                        }
                                    }));
                        }

                        showWines(wineRowViewModels);
                    }
                    // showWines has already updated the list; the host additionally gets
                    // showEmptyState for an empty batch, whatever the page.
                    if(results.size() > 0)
                    {
                        callbacks.showResults();
                    }else{
                        callbacks.showEmptyState();
                    }

                    // Get Vintage ids for price fetching.
                    List<Long> vintageIds = new ArrayList<>();
                    for (WineSearcher.Result result : results) {
                        // Only results whose wine has a vintage matching the query contribute an
                        // id for the price refresh; results without a match are skipped.
                        Vintage match = WineSearcher.findVintage(searchQuery, result.wine.vintages);
                        if (match == null) {
                            continue;
                        }
                        vintageIds.add(match.getId());
                    }
                    // Asks for checkout prices of the matched vintages; the callback is given the
                    // fragment, the page and the raw results.
                    CheckoutPriceUpdater.updatePrices(vintageIds, new PriceRefreshCallback(SearchAllSoltatorFragment2.this, page, results));
                    // isPageLoading is cleared only for the first page.
                    if(page == 0)
                        isPageLoading = false;
                    if(progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });} return wineSearcher;
    }

    /**
     * The host context must implement SearchAllHost; a failed cast is only logged and callbacks
     * stays null, while the rest of the fragment calls callbacks without null checks.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            callbacks = (SearchAllHost) context;
        } catch (Exception e) {
            Log.e("SearchAllSoltatorFragment", "Exception", e);
        }
    }

    /**
     * Invoked whenever a search fails
     *
     * @param throwable The error thrown by the caller
     */
    public static void showError(SearchAllSoltatorFragment2 fragment, Throwable throwable) {
        // Records the error message as a Crashlytics custom key and the exception itself before
        // touching the UI.
        FirebaseCrashlytics.getInstance().setCustomKey("error", throwable.getMessage());
        FirebaseCrashlytics.getInstance().recordException(throwable);
        if (fragment.progressBar != null) {
            fragment.progressBar.setVisibility(View.GONE);
        }
        // The offline layout hides the list, the no-results panel and the progress view; the texts
        // then distinguish a server or other failure while online from no connectivity.
        fragment.setLayoutState(fragment.topLayout, LayoutState.OFFLINE_SCREEN);
        if (fragment.offlineScreen != null) {
            fragment.offlineScreen.setVisibility(View.VISIBLE);

            if(NetworkUtils.isOnline()){
                fragment.errorMessageTextView.setText(fragment.getResources().getString(R.string.networkconnectivity_title));
                fragment.tryAgainTextView.setText(fragment.getResources().getString(R.string.networkconnectivity_desc));
            } else {
                fragment.errorMessageTextView.setText(fragment.getResources().getString(R.string.no_internet_connection));
                fragment.tryAgainTextView.setText(fragment.getResources().getString(R.string.try_again_when_you_are_online));
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The merchant is read from the host once here; only the "search all" link later sets it
        // to null.
        View view = inflater.inflate(R.layout.merchant_change_winerecyclerview, container, false);

        merchant =  callbacks.getMerchant();

        recyclerView = (RecyclerView) view.findViewById(R.id.listviewWineListActivity);
        noWineFoundTextView  = (TextView) view.findViewById(R.id.no_wine_found_TextView);
        noWineFoundMerchantTextView  = (TextView) view.findViewById(R.id.no_wine_found_merchant_TextView);
        noWineMatchTextView  = (TextView) view.findViewById(R.id.no_wine_match_TextView);
        progressBar = (ProgressBar) view.findViewById(R.id.list_loadingProgress);

        offlineScreen = (ViewGroup) view.findViewById(R.id.rlOfflineScreen);
        // The error and retry texts are looked up inside offlineScreen, so that view must exist in
        // this layout; later writes to them are guarded by offlineScreen being non-null.
        errorMessageTextView = (TextView)offlineScreen.findViewById(R.id.txtErrorMessage);
        tryAgainTextView = (TextView)offlineScreen.findViewById(R.id.txtTryAgain);

        tryNewSearchTextView  = (TextView) view.findViewById(R.id.try_new_serach_TextView);
        searchAllSoltatorTextView  = (TextView) view.findViewById(R.id.search_all_of_soltator_TextView);
        noResultWrapper = (RelativeLayout) view.findViewById(R.id.no_result_wrapper);
        topLayout = (RelativeLayout) view.findViewById(R.id.rl_top);

        // The page size of 10 is what loadNextPage passes to WineSearcher as the limit; the
        // merchant explore call uses its own fixed 20.
        pagingScrollHelper = new PagingScrollHelper(this, null);
        pagingScrollHelper.setPageSize(10);
        recyclerView.addOnScrollListener(pagingScrollHelper);
        offlineScreen.setVisibility(View.GONE);

        // Without a merchant, the merchant-specific text and the "search all" link are hidden and
        // the generic "no wines found" text is used.
        if(merchant == null) {
            noWineFoundTextView.setText(R.string.no_wines_found);
            noWineFoundMerchantTextView.setVisibility(View.GONE);
            searchAllSoltatorTextView.setVisibility(View.GONE);
        }
        // Reruns the current query with forceReload set, so onQueryTextChange goes to the paged
        // load even if the text exactly matches a style, grape or country.
        view.findViewById(R.id.btnRetry).setOnClickListener(view1 -> {
            if (!TextUtils.isEmpty(currentQuery)) {
                forceReload = true;
                onQueryTextChange(currentQuery);
            }
        });

        topLayout.setBackgroundColor(ContextCompat.getColor(getActivity(), android.R.color.transparent));


        // Restores the list and reruns whatever text the host's search view now holds, if the host
        // has a search view.
        tryNewSearchTextView.setOnClickListener(view1 ->{
            recyclerView.setVisibility(View.VISIBLE);
            noResultWrapper.setVisibility(View.GONE);

            if(callbacks.getSearchView() !=null){
                String s = callbacks.getSearchView().getQuery().toString();
                onQueryTextChange(s);
            }

        });

        // Puts the no-results query back in the search view without submitting, drops the merchant
        // and reruns the search, so from then on the fragment searches without a merchant.
        searchAllSoltatorTextView.setOnClickListener(view1 ->{
            if(callbacks.getSearchView() !=null && noResultsQuery != null){
                callbacks.getSearchView().setQuery(noResultsQuery, false);
                merchant = null;
                onQueryTextChange(noResultsQuery);
            }

        });

        // When the feature flag asks for the price view, FULL is stored as the presentation type;
        // showWines reads that preference on every call, so this choice is picked up there.
        String preferred = EngagementCardRepository.getInstance().getString(FeatureFlag.default_price_view);
        if("price_view".equalsIgnoreCase(preferred)){
            presentationType = "FULL";
            CoreApplication.instance.getPreferences().edit().putString("presentation_type", presentationType).apply();
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Tells the host the fragment's views exist, since onActivityCreated runs after
        // onCreateView.
        callbacks.onActivityReady();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop, so a VintageLists or ClassHolder
        // reply posted while stopped does not reach this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // getWineSearcher creates a searcher if none exists yet, then cancels it; the merchant
        // explore call is cancelled separately.
        getWineSearcher().cancel();

        if(exploreCall != null){
            exploreCall.cancel();
        }

        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the paging helper's state alongside the fragment's.
        pagingScrollHelper.onSaveInstanceState(outState);
    }

    /**
     * Handles four cases: a non-empty list builds or refreshes the adapter; an empty later page
     * only removes the loading row; an empty first page with a merchant shows the merchant
     * no-results panel; otherwise the generic no-results panel. Tracking and paging counts follow
     * for all cases.
     */
    public final synchronized void showWines(List<RowViewModel> wineViewModels) {
        if(wineViewModels != null && wineViewModels.size() > 0 && recyclerView != null) {

            callbacks.showResults();

            // Read on every call and defaulted to BASIC; the stored string must be a
            // PresentationType name or valueOf throws.
            this.presentationType = CoreApplication.instance.getPreferences().getString("presentation_type", null);
            if (this.presentationType == null) {
                this.presentationType = "BASIC";
            }

            // Only searches without a merchant are tracked here, with the row count and the query
            // length, 0 for a null query.
            if(merchant == null) {
                callbacks.trackSearch("Cellarbook", wineViewModels.size(), currentQuery != null ? currentQuery.length() : 0);
            }

            setLayoutState(topLayout, LayoutState.SHOW_LIST);
            String searchQuery = currentQuery;
            // An existing adapter is reused only if it is still the list's adapter; after the
            // deepdive or recent-searches adapter has been set, a new WineListAdapter is created
            // instead.
            if(wineListAdapter != null && recyclerView.getAdapter() instanceof WineListAdapter) {
                WineListAdapter adapter = wineListAdapter;
                synchronized (adapter) {
                    // Update search query
                    adapter.searchQuery = searchQuery;
                }
                final List<RowViewModel> finalWineViewModels = wineViewModels;
                // Posted so the rows are replaced on the list's message queue rather than
                // mid-layout.
                recyclerView.post(() -> wineListAdapter.setRows(finalWineViewModels));
                
                // Only on the first page, so loading later pages keeps the scroll position.
                if(page == 0){
                    // Scroll instantly to the top
                    recyclerView.smoothScrollToPosition(0);
                }
            } else {
                // The last argument tells the adapter whether it is showing a merchant's wines;
                // the merchant id is then set on it.
                wineListAdapter = new WineListAdapter((AppCompatActivity) getActivity(), wineViewModels, searchQuery,
                        WineListAdapter.PresentationType.valueOf(presentationType), merchant != null);

                if(merchant != null){
                    wineListAdapter.setMerchantId(merchant.getId());
                }

                recyclerView.setAdapter(wineListAdapter);
            }
            ImageView current;
            // Chooses the icon by enum ordinal: 1 selects the grid icon, 2 the list icon, any
            // other the default icon, so reordering PresentationType changes which icon is
            // selected.
            switch (WineListAdapter.PresentationType.valueOf(presentationType).ordinal()){
                case 1:
                    current = callbacks.getGridIcon();
                    break;
                case 2:
                    current = callbacks.getListIcon();
                    break;
                default:
                    current = callbacks.getDefaultIcon();
                    break;
            }
            callbacks.setIconSelected(current, false);

            if(recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            if(noResultWrapper != null) {
                noResultWrapper.setVisibility(View.GONE);
            }
            if(progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        } else if(page>0) {
            recyclerView.post(() -> wineListAdapter.removeLoadingRow());
        } else if(merchant != null) {
            showNoResultsForMerchant();
        } else {
            // The generic no-results case is tracked with a count of 0 and the query length.
            callbacks.trackSearch("Cellarbook", 0, currentQuery != null ? currentQuery.length() : 0);
            setLayoutState(topLayout, LayoutState.NOT_FOUND);
            if(merchant != null){
                wineListAdapter.setMerchantId(merchant.getId());
            }
            if(progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if(recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
            if(noResultWrapper != null) {
                noResultWrapper.setVisibility(View.VISIBLE);
            }

            // The message is built as HTML so the gray color applies and the query sits quoted on
            // a second line.
            String html = "<font color=#a8a5a3>"
                    + getResources().getString(R.string.we_did_not_find_any_wines_matching)
                    + "<br>\"" + currentQuery
                    + "\"</font>";
            if(noWineMatchTextView != null ) {
                noWineMatchTextView.setText(Html.fromHtml(html));
            }
        }
        // Every call without a merchant also sends a search-results event, including empty
        // results.
        if(merchant == null) {
            trackSearchResults(wineViewModels.size());
        }

        // Tells the paging helper how many rows this batch added, 0 for a null list.
        pagingScrollHelper.setAdded(wineViewModels !=null?wineViewModels.size():0);
    }

    /**
     * Sets which view (spinner, error message, list) is visible.
     *
     * @param layoutActive One of the LayoutState values
     */
    public final void setLayoutState(RelativeLayout topLayout, int layoutActive) {
        // Shows exactly one of the four children for values 1 to 4 and hides all four for any
        // other value; for example LOADING shows only the progress view, which is a different view
        // from progressBar, so callers toggle progressBar separately.
        if (topLayout != null) {
            topLayout.findViewById(R.id.listviewWineListActivity).setVisibility(
                    layoutActive == LayoutState.SHOW_LIST ?
                            View.VISIBLE : View.GONE);
            topLayout.findViewById(R.id.no_result_wrapper).setVisibility(
                    layoutActive == LayoutState.NOT_FOUND ?
                            View.VISIBLE : View.GONE);
            topLayout.findViewById(R.id.rlOfflineScreen).setVisibility(
                    layoutActive == LayoutState.OFFLINE_SCREEN ?
                            View.VISIBLE : View.GONE);
            topLayout.findViewById(R.id.progress).setVisibility(
                    layoutActive == LayoutState.LOADING ?
                            View.VISIBLE : View.GONE);
        }
    }

    /**
     * Replaces the list's adapter with a DeepdiveAdapter for the matched grape, style or country;
     * the next showWines therefore builds a fresh WineListAdapter.
     */
    public final void showDeepdiveResults(
            List<Vintage> vintages, Grape grape, WineStyle wineStyle, Country country, GrapeDeepdive deepdive) {
        if (offlineScreen != null) {
            offlineScreen.setVisibility(View.GONE);
        }
        setLayoutState(topLayout, LayoutState.SHOW_LIST);
        recyclerView.setAdapter(new DeepdiveAdapter(
                (AppCompatActivity) getActivity(), getActivity().getSupportFragmentManager(), vintages,
                grape, wineStyle, country, merchant, deepdive));
        // A grape lookup signal takes priority over a style one; a country match alone sends no
        // signal.
        if (grape != null) {
            SendSignalWorker.enqueue(
                    new SignalInput(SignalType.Name.UWP_GRAPE_LOOKUP, grape.getId()));
        } else if (wineStyle != null) {
            SendSignalWorker.enqueue(
                    new SignalInput(SignalType.Name.UWP_STYLE_LOOKUP, wineStyle.getId()));
        }


    }

    /**
     * Track the result of a search
     * @param resultCount result count of the search
     */
    public final void trackSearchResults(int resultCount) {
        // Sends the result count with the current presentation type and searchQuery.
        Analytics.getInstance().track(
                Analytics.AnalyticsEvent.SEARCH_BUTTON_SEARCH,
                "Number of results", resultCount,
                "Current view", presentationType,
                "Search query", searchQuery
                );
    }

    /* ---------------------
            LOGIC
       ---------------------*/

    /**
     * Method called whenever there has been a text change in the searchbar.
     * This method reloads the full list to reflect the new search.
     * @param query The new query used for the search
     */
    @Override
    public void onQueryTextChange(String query) {
        // Both query fields are set here, and the no-results panel is hidden before any loading
        // starts.
        currentQuery = query;
        if(noResultWrapper != null) {
            noResultWrapper.setVisibility(View.GONE);
        }

        if(recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }

        // Earlier matches are cleared first, so a query with no exact match leaves all three null.
        selectedWineStyle = null;
        selectedGrape = null;
        selectedCountry = null;
        searchQuery = query;
        // Each table is queried with a prefix LIKE, and only names equal to the query ignoring
        // case are selected; when several rows are equal the last one in the list wins. For
        // "Merlot", a grape named "Merlot Blend" is returned by the query but not selected.
        if (!TextUtils.isEmpty(query.trim())) {
            QueryBuilder queryBuilder = DaoProvider.getWineStyleDao().queryBuilder();
            queryBuilder.whereOr(
                    WineStyleDao.Properties.Name.like(query + "%"),
                    WineStyleDao.Properties.Varietal_name.like(query + "%"));
            for (WineStyle foundStyle : (List<WineStyle>) queryBuilder.list()) {
                // A wine style also matches on its varietal name.
                if (foundStyle.getName().equalsIgnoreCase(query) ||
                        foundStyle.getVarietal_name().equalsIgnoreCase(query)) {
                    selectedWineStyle = foundStyle;
                }
            }

            queryBuilder = DaoProvider.getGrapeDao().queryBuilder();
            queryBuilder = queryBuilder.where(
                    GrapeDao.Properties.Name.like(query + "%"));
            for (Grape foundGrape : (List<Grape>) queryBuilder.list()) {
                if (foundGrape.getName().equalsIgnoreCase(query)) {
                    selectedGrape = foundGrape;
                }
            }

            queryBuilder = DaoProvider.getCountryDao().queryBuilder();
            queryBuilder = queryBuilder.where(CountryDao.Properties.Name.like(query + "%"));
            for (Country foundCountry : (List<Country>) queryBuilder.list()) {
                if (foundCountry.getName().equalsIgnoreCase(query)) {
                    selectedCountry = foundCountry;
                }
            }
        }
        // Since && binds tighter than ||, this is (non-blank text and (merchant set or no exact
        // match)) or forceReload; with a merchant, any non-blank text takes this paged path, and
        // forceReload takes it even for blank text, where loadNextPage then just resets paging.
        if (!TextUtils.isEmpty(query.trim()) &&
                (merchant != null
                        || selectedWineStyle == null && selectedGrape == null && selectedCountry == null)
                || forceReload) {
            page = 0;
            pagingScrollHelper.reset();
            loadNextPage(INITIAL_OFFSET);
        } else if (selectedGrape == null && selectedWineStyle == null && selectedCountry == null) {
         recyclerView.setAdapter(
                new RecentSearchesAdapter(recentQuery -> {
                    SearchView searchView = callbacks.getSearchView();
                    if (searchView != null) {
                        searchView.setQuery(recentQuery, true);
                    }
                }));
        } else {
            // An exact match without a merchant: show the loading state and wait for the job's
            // reply event instead of loading pages.
            callbacks.showEmptyState();
            if(recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
            if (offlineScreen != null) {
                offlineScreen.setVisibility(View.GONE);
            }

            setLayoutState(topLayout, LayoutState.LOADING);

            if(progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
            if (!searchRequestPending) {
                if (merchant != null) {
                    // A merchant job carries the merchant id and a single filter, grape before
                    // style before country, asking for the first page with at least 5 matches.
                    ExploreVintagesJob j = new ExploreVintagesJob(null, null, null, merchant.getId(), getClass());
                    if (selectedGrape != null) {
                        List<Long> grapeIds = Collections.singletonList(selectedGrape.getId().longValue());
                        j.grapeIds.clear();
                        j.grapeIds.addAll(grapeIds);
                    } else if (selectedWineStyle != null) {
                        List<Long> styleIds = Collections.singletonList(selectedWineStyle.getId().longValue());
                        j.styleIds.clear();
                        j.styleIds.addAll(styleIds);
                    } else if (selectedCountry != null) {
                        String code = selectedCountry.getCode();
                        j.countryCodes.clear();
                        j.countryCodes.add(code);
                    }
                    // Fixed job settings: first page, at least 5 matches.
                    j.page = 0;
                    j.minMatches = 5;
                    searchRequestSender.addJobInBackground(j);
                } else {
                    // Without a merchant the same order holds: style is sent only if no grape
                    // matched, and country only if neither did.
                    searchRequestSender.addJobInBackground(new ExploreVintagesJob(
                            selectedGrape, selectedWineStyle != null && selectedGrape == null
                            ? selectedWineStyle : null,
                            selectedCountry != null && selectedGrape == null && selectedWineStyle == null
                                    ? selectedCountry : null,
                            getClass()));
                }
                // Set after queueing so further exact matches do not queue another job until an
                // event handler clears the flag.
                searchRequestPending = true;
            }
        }
    }

    /**
     * Shows the merchant's name only when a merchant is set.
     */
    public final void showNoResultsForMerchant() {
        // Shows the no-results panel in place of the list and loading views, whether or not a
        // merchant is set.
        callbacks.showEmptyState();

        setLayoutState(topLayout, LayoutState.NOT_FOUND);
        if(progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if(recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
        if(noResultWrapper != null) {
            noResultWrapper.setVisibility(View.VISIBLE);
        }
        if (merchant != null) {
            noWineFoundMerchantTextView.setText(merchant.getName());
        }

        String html = "<font color=#a8a5a3>"
                + getResources().getString(R.string.we_did_not_find_any_wines_matching)
                + "<br>\"" + currentQuery
                + "\"</font>";
        if(noWineMatchTextView != null) {
            noWineMatchTextView.setText(Html.fromHtml(html));
        }
        // Remembered for the "search all" link, which reruns it without the merchant.
        noResultsQuery = currentQuery;
    }

    /* ---------------------
        PAGING SCROLL CALLBACK
       ---------------------*/

    @Override
    public void loadNextPage(long offset) {
        // Blank input resets paging and returns without clearing forceReload or touching the
        // layout.
        if (TextUtils.isEmpty(currentQuery) || TextUtils.isEmpty(currentQuery.trim())) {
            page = 0;
            pagingScrollHelper.reset();
            return;
        }
        // Offset 0 always runs; another offset runs only if it differs from page. With page 2, a
        // second call for 2 does nothing, while 3 adds a loading row and sets page to 3.
        if(offset == 0 || page != offset) {
            if (offset != 0 && wineListAdapter != null) {
                recyclerView.post(() -> wineListAdapter.addLoadingRow());
            }
            this.page = offset;
            if (merchant == null) {
                forceReload = false;
                if(NetworkUtils.isOnline()){

                    if(offlineScreen != null) {
                        offlineScreen.setVisibility(View.GONE);
                    }

                    // The full loading layout is shown only for the first page and only when
                    // search returns true; later pages rely on the loading row instead.
                    if (getWineSearcher().search(offset, pagingScrollHelper.getPageSize(), searchQuery) && offset == 0 ) {
                        if(progressBar != null) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        setLayoutState(topLayout, LayoutState.LOADING);

                    }
                } else {
                    // No connectivity: the offline panel with the no-internet texts replaces the
                    // list, and no request is made.
                    setLayoutState(topLayout, LayoutState.OFFLINE_SCREEN);
                    if (offlineScreen != null) {
                        offlineScreen.setVisibility(View.VISIBLE);
                        errorMessageTextView.setText(getResources().getString(R.string.no_internet_connection));
                        tryAgainTextView.setText(getResources().getString(R.string.try_again_when_you_are_online));
                    }
                }
            } else {
                forceReload = false;
                if(NetworkUtils.isOnline()){

                    if(offlineScreen != null) {
                        offlineScreen.setVisibility(View.GONE);
                    }

                    if (offset == 0) {
                        if(progressBar != null) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        setLayoutState(topLayout, LayoutState.LOADING);
                    }

                    ActivityHolder<ExploreResult> exploreCallback = new ActivityHolder<ExploreResult>() {
                        @Override
                        public void onFailure(Call<ExploreResult> call, Throwable t) {
                            // Responses that arrive after the activity is gone or closing, or for a
                            // call that has been replaced, are dropped.
                            if (call != exploreCall) {
                                return;
                            }
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                showError(SearchAllSoltatorFragment2.this, t);
                                exploreCall = null;
                            }
                        }

                        @Override
                        public void onResponse(Call<ExploreResult> call, final ApiResponse<ExploreResult> response) {
                            if (call != exploreCall) {
                                return;
                            }
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }

                                // A successful reply with a body: prices are applied, matches
                                // become vintages, the first non-empty page is saved to search
                                // history as searchQuery, and the field is cleared before
                                // showWines so the next page can start.
                                if (response.isSuccessful()) {
                                    if (response.body != null) {
                                        CheckoutPriceUpdater.Result result =
                                                CheckoutPriceUpdater.update(response.body, merchant == null);
                                        // Also trigger a search history write.
                                        List<Vintage> vintagesList = VintageHelper.toVintages(result.matches);
                                        if (offset == 0 && !vintagesList.isEmpty()) {
                                            WineSearchHistory wineSearchHistory = new WineSearchHistory();
                                            wineSearchHistory.setText(searchQuery);
                                            DaoProvider.getWineSearchHistoryDao().insertOrReplace(wineSearchHistory);
                                        }
                                        exploreCall = null;

                                        synchronized (SearchAllSoltatorFragment2.this) {
                                            showWines(WineSearcher.toRowViewModels(vintagesList, result.prices));
                                        }
                                    }
                                } else if (response.errorBody != null) {
                                    // The error body is expected to be JSON with a message at
                                    // error.message; any parse or read failure shows the
                                    // exception's message in the toast instead.
                                    exploreCall = null;

                                    try {
                                        JSONObject jsonError = new JSONObject(response.errorBody.string());
                                        Toast.makeText(getActivity(), jsonError.getJSONObject("error").getString("message"),
                                                Toast.LENGTH_LONG).show();
                                    } catch (Exception e) {
                                        Toast.makeText(getActivity(), e.getMessage(),
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        }
                    };
                    // Only one merchant explore call is in flight at a time. A new search replaces
                    // the call in flight. The field is reset to null when a response or failure is
                    // handled.
                    if (exploreCall != null && offset == 0) {
                        exploreCall.cancel();
                        exploreCall = null;
                    }
                    if (exploreCall == null) {
                        // Requests 20 items starting at offset times 20, so offset 2 asks for
                        // items 40 to 59; only the merchant id and currentQuery are set among the
                        // filters.
                        exploreCall =
                                ApiProvider.getInstance().getRestInterface().explore(
                                        (int) (offset * 20),
                                        20,
                                        null, null, null, null, null, null,
                                        Collections.singletonList(merchant.getId()),
                                        null, null, null, null, null, null,
                                        null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                                        null, null, null, null,
                                        currentQuery,
                                        null,
                                        null,
                                        false,
                                        null,
                                        null,
                                        null,
                                        false,
                                        null
                                );
                        exploreCall.enqueue(exploreCallback);
                    }
                } else {
                    setLayoutState(topLayout, LayoutState.OFFLINE_SCREEN);
                    if (offlineScreen != null) {
                        offlineScreen.setVisibility(View.VISIBLE);
                        errorMessageTextView.setText(getResources().getString(R.string.no_internet_connection));
                        tryAgainTextView.setText(getResources().getString(R.string.try_again_when_you_are_online));
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(VintageLists e) {
        // Jobs are tagged with the requesting class, so replies for other screens are ignored.
        if (e.type != getClass()) {
            return;
        }

        List<Vintage> vintages = e.vintages;
        List<Long> wsIds = e.wineIds;
        List<String> countryCodes = e.names;
        List<Long> intIds = e.listIds;

        Grape selected = null;
        WineStyle selectedStyle = null;
        Country country = null;
        // listIds are looked up as grape ids, wineIds as wine style ids only if no grape is
        // selected, and names as country codes only if neither is selected; only the first element
        // is used and an unknown id leaves the local null.
        if (!intIds.isEmpty()) {
            QueryBuilder grapeQueryBuilder = DaoProvider.getGrapeDao().queryBuilder();
            grapeQueryBuilder = grapeQueryBuilder.where(GrapeDao.Properties.Id.eq(intIds.get(0)));
            selected = (Grape) grapeQueryBuilder.unique();
        } else if ((selectedGrape == null) && !wsIds.isEmpty()) {
            QueryBuilder wineStyleQueryBuilder = DaoProvider.getWineStyleDao().queryBuilder();
            wineStyleQueryBuilder = wineStyleQueryBuilder.where(WineStyleDao.Properties.Id.eq(wsIds.get(0)));
            selectedStyle = (WineStyle) wineStyleQueryBuilder.unique();
        } else if ((selectedGrape == null && selectedWineStyle == null) && !countryCodes.isEmpty()) {
            QueryBuilder countryQueryBuilder = DaoProvider.getCountryDao().queryBuilder();
            countryQueryBuilder = countryQueryBuilder.where(CountryDao.Properties.Code.eq(countryCodes.get(0)));
            country = (Country) countryQueryBuilder.unique();
        }

        final Grape _grape = selected;
        final WineStyle _style = selectedStyle;
        final Country _country = country;

        // Cleared so the next exact match can queue a job again.
        searchRequestPending = false;
        if (merchant == null) {
            // The analytics type comes from the fragment's own selections, not from the event.
            Analytics.getInstance().track(Analytics.AnalyticsEvent.SEARCH_CARD_SHOW,
                    "Type", selectedGrape != null ? "Grape" : selectedWineStyle != null ? "Regional Style" : "Country"
                    );
        }
        if (vintages != null) {
            // Prefer grape search, then country, then style.
            if (_grape != null) {
                // The grape and country requests are given the same vintages and selections as the
                // direct path, which shows the deepdive with no extra data.
                restInterface.getGrape(
                        _grape.getId()).enqueue(new GrapeDeepdiveCallback(this, vintages, _grape, _style, _country));
            } else if (_country != null && _country.getLargestRegion() == null) {
                ApiProvider.getInstance().getRestInterface().getCountry(_country.getCode())
                        .enqueue(new CountryBackendCallback(this, vintages, _grape, _style, _country));
            } else {
                showDeepdiveResults(vintages, _grape, _style, _country, null);
            }
        } else {
            // No vintages: reload the full vintage search.
            selectedWineStyle = null;
            selectedGrape = null;
            selectedCountry = null;

            forceReload = true;
            onQueryTextChange(currentQuery);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ClassHolder classHolder) {
        // A ClassHolder for this class means the job found nothing, so the no-results panel is
        // shown and a new job may be queued.
        if (getClass().equals(classHolder.type)) {
            // Show the no-results state.
            searchRequestPending = false;
            showNoResultsForMerchant();
        }
    }

    /**
     * Values for {@link #setLayoutState(RelativeLayout, int)}.
     */
    private static final class LayoutState {
        /**
         * setLayoutState compares with ==, so any int outside these four hides all of its panels.
         */
        static final int SHOW_LIST = 1;
        static final int NOT_FOUND = 2;
        static final int OFFLINE_SCREEN = 3;
        static final int LOADING = 4;
    }

    /**
     * Implemented by the host activity, which onAttach casts its context to; getSearchView may
     * return null and callers here check for that.
     */
    public interface SearchAllHost {
        Merchant getMerchant();
        void trackEvent(String category, String action);
        /**
         * Called with the category "Cellarbook", the number of result rows and the length of the
         * current query.
         */
        void trackSearch(String category, Integer count, Integer count2);
        ImageView getGridIcon();
        ImageView getListIcon();
        ImageView getDefaultIcon();
        /**
         * showWines passes false for the second argument when it selects the icon for the
         * presentation type.
         */
        void setIconSelected(ImageView imageView, boolean isFilter);
        void onActivityReady();
        void showResults();
        SearchView getSearchView();
        View getRootView2();
        void showEmptyState();
    }

}
