/*
 * Bundles many unrelated single-method callbacks into one class: each instance holds a target and
 * an integer kind, and each interface method casts target to the type that callback expects and
 * forwards the event to it. Only onRefresh, onDataChanged, onQueryChanged and onFailure read kind
 * to choose between two target types. Every other method assumes one fixed target type, so pairing
 * an instance with the wrong target fails with ClassCastException when the callback fires.
 * RetryRunnable wraps an event store with kind 0 so its cleanup runs inside a Guard critical
 * section.
 */
package app.listeners2;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.chip.ChipGroup;
import com.stripe.android.stripe3ds2.views.ChallengeZoneWebView;
import com.stripe.android.stripe3ds2.views.ThreeDS2WebViewClient;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseEventActivity;
import com.soltator.activities.BaseWineListActivity;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.ExploreResultsActivity;
import com.soltator.checkout.R;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineSearchHistory;
import com.soltator.fragments.BubbleGameFragment;
import com.soltator.restmanager.jsonModels.MerchandizingCampaign;
import com.soltator.retrofit.TopListInclude;
import com.soltator.settings.SettingsFragment2;
import com.soltator.usercorrections.fragments.SearchVintageResultsFragment;
import com.soltator.views.AnimationUtils;
import com.soltator.views.BubblesGameTextureView;
import com.soltator.views.KenBurnsButton;

import actions.ActionRequest;

import browse.PagedListFragment;

import merchandizing.MerchandizingRepository;

import common.MentionUserAdapter;

import components.Component;
import components.DeferredComponentProxy;

import app.network2.ApiProvider;

import database.DaoProvider;

import app.dispatch.CallbackTask;

import transportapi.Encoding;

import errors.EmptyResultException;

import events.RefreshRequestedEvent;

import app.market.adapters.GrapeTagsFragment;

import filters.SliderFilter;

import app.checkout.callbacks.AddressFinderCallback;

import functions.ExecutorCallback;

import helpers.DataChangeNotifier;
import helpers.SearchBar;
import helpers.SearchInput;

import okhttp3.HttpUrl;
import okhttp3.Request;

import inject.Deferred;
import inject.Provider;

import io.apptik.widget.MultiSlider;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import checkout.LocationHelper;

import merchandizing.CampaignViewModel;

import app.network2.ApiProvider;

import app.callbacks4.DbHelper;
import storage.Repository;

import app.discovery.SearchAllSoltatorFragment2;
import app.discovery.VintageLoadCallback;


import com.tinder.scarlet.websocket.okhttp.request.RequestFactory;

import state.LoadingState;

import synchronization.Guard;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import analytics.Analytics;

import app.ui.FindFriendsAdapter;
import app.ui.TasteProfileAdapter;

import vintages.VintagePickerAdapter;

import winelists.WineListSection;

public final class CallbackAdapter implements Guard.CriticalSection, DbHelper.DbFunction, Deferred.Handler,
        Continuation, OnFailureListener, ThreeDS2WebViewClient.OnHtmlSubmitListener,
        SwipeRefreshLayout.OnRefreshListener, DataChangeNotifier.Listener, SearchBar.QueryListener,
        ActionRequest.Listener, ChipGroup.OnCheckedChangeListener,
        BubblesGameTextureView.GameStatusCallback, MerchandizingRepository.CampaignCallback, SearchInput.QueryListener,
        RequestFactory, Preference.OnPreferenceClickListener, VintagePickerAdapter.Listener,
        MultiSlider.OnThumbValueChangeListener {
    /**
     * Chooses the branch in the four switching callbacks; any value other than a listed case label
     * falls to the default branch, e.g. kind 0 in onRefresh treats target as a PagedListFragment.
     */
    public final int kind;
    /**
     * Set once in the constructor; its required runtime type depends on which interface method is
     * called and, for the switching methods, on kind.
     */
    public final Object target;

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onRefresh() {
        switch (kind) {
            // Kind 6 leaves the reload to subscribers of the activity's event bus by posting a
            // RefreshRequestedEvent; every other kind reloads a paged list directly.
            case 6:
                BaseEventActivity activity = (BaseWineListActivity) this.target;
                int noRequestCode = BaseWineListActivity.NO_REQUEST_CODE;
                activity.eventBus.post(new RefreshRequestedEvent());
                break;
            default:
                PagedListFragment listFragment = (PagedListFragment) this.target;
                // The scroll listener is reset before page key 0 is requested, so paging starts
                // again from the top instead of continuing from the old scroll position.
                listFragment.scrollListener.reset();
                listFragment.loadNextPage(0L);
                break;
        }
    }

    @Override
    public void onDataChanged() {
        switch (kind) {
            // Kind 10 refreshes the find-friends adapter; any other kind assumes a wine-list
            // section's items adapter.
            case 10:
                ((FindFriendsAdapter) this.target).notifyDataSetChanged();
                break;
            default:
                ((WineListSection.ItemsAdapter) this.target).notifyDataSetChanged();
                break;
        }
    }

    /**
     * Runs inside a Guard critical section and hands the cleanup result back unchanged.
     * RetryRunnable builds this with kind 0 and an event store (Repository).
     */
    @Override
    public Object execute() {
        return ((Repository) this.target).cleanUp();
    }

    /**
     * Runs against an open database and always returns null. It empties log_event_dropped, then
     * stamps global_log_event_state with the helper clock's current time as the last metrics
     * upload time.
     */
    @Override
    public Object apply(Object obj) {
        DbHelper dbHelper = (DbHelper) this.target;
        SQLiteDatabase database = (SQLiteDatabase) obj;
        Encoding encoding = DbHelper.DEFAULT_ENCODING;
        Objects.requireNonNull(dbHelper);
        // Neither statement has a WHERE clause, so the delete clears every dropped-event row and
        // the update writes every state row.
        SQLiteStatement deleteStatement = database.compileStatement("DELETE FROM log_event_dropped");
        deleteStatement.execute();
        // The time is concatenated straight into the SQL text, e.g. a clock reading of 5000
        // produces SET last_metrics_upload_ms=5000.
        SQLiteStatement updateStatement = database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + dbHelper.clock.getTime());
        updateStatement.execute();
        return null;
    }

    @Override
    public void onQueryChanged(String str) {
        switch (kind) {
            // Kind 18 passes the trimmed query to the explore-results activity and clears the
            // fragment's own results; other kinds restart a vintage search.
            case 18:
                GrapeTagsFragment grapeTagsFragment = (GrapeTagsFragment) this.target;
                androidx.fragment.app.FragmentActivity reviewsTask = grapeTagsFragment.activity;
                String trim = str.trim();
                ExploreResultsActivity exploreResultsActivity = (ExploreResultsActivity) reviewsTask;
                Objects.requireNonNull(exploreResultsActivity);
                // Blank input is stored as null rather than an empty string, e.g. "  merlot "
                // becomes "merlot" and "   " becomes null.
                exploreResultsActivity.searchText = !TextUtils.isEmpty(trim) && trim.trim().length() > 0 ? trim.trim() : null;
                // The follow-up work runs through runOnUiThread, so it reaches the main thread
                // after searchText has already been set.
                exploreResultsActivity.runOnUiThread(new androidx.emoji2.text.k_2(exploreResultsActivity, 2));
                grapeTagsFragment.results.clear();
                break;
            default:
                SearchVintageResultsFragment vintageResultsFragment = (SearchVintageResultsFragment) this.target;
                // Here the query is stored untrimmed, and loading restarts at page key 0.
                vintageResultsFragment.query = str;
                vintageResultsFragment.loadNextPage(0L);
                break;
        }
    }

    @Override
    public void onCheckedChanged(ChipGroup chipGroup, int checkedId) {
        TasteProfileAdapter tasteProfileAdapter = (TasteProfileAdapter) this.target;
        Objects.requireNonNull(tasteProfileAdapter);
        // getCheckedChipId returns -1 when no chip is checked, e.g. after the only checked chip is
        // unchecked; the last auto-scrolled chip id is then left as it was.
        if (-1 != chipGroup.getCheckedChipId()) {
            tasteProfileAdapter.autoScrolledChip = chipGroup.getCheckedChipId();
        }
    }

    @Override
    public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
        SliderFilter sliderFilter = (SliderFilter) this.target;
        int defaultId = SliderFilter.DEFAULT_ID;
        // Only the moved thumb and its new value are passed on, with false as the last argument.
        sliderFilter.onThumbMoved(multiSlider, thumb, value, false);
    }

    @Override
    public void onChanged(Provider provider) {
        // When the deferred provider resolves, its value replaces whatever the proxy delegate
        // held; provider.get() must return a Component, or the cast fails here.
        DeferredComponentProxy proxy = (DeferredComponentProxy) this.target;
        Objects.requireNonNull(proxy);
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
        }
        proxy.delegate.set((Component) provider.get());
    }

    @Override
    public void onCampaignLoaded(MerchandizingCampaign campaign) {
        // The state is set to SUCCESSFUL before the campaign is posted, and onLoaded runs after
        // both.
        CampaignViewModel viewModel = (CampaignViewModel) this.target;
        viewModel.loadState.postValue(LoadingState.SUCCESSFUL);
        viewModel.campaign.postValue(campaign);
        viewModel.onLoaded();
    }

    @Override
    public void onGameOver(int score) {
        BubbleGameFragment bubbleGameFragment = (BubbleGameFragment) this.target;
        // Logs the final score first, then shows the retry button and the score text (visibility
        // 0, View.VISIBLE) and removes the game surface from layout (8, View.GONE).
        Analytics.getInstance().trackEvent(Analytics.AnalyticsEvent.STORE_HOME_PAGE_EASTER_EGG, "easter egg", "project orange", "score", score);
        ((KenBurnsButton) bubbleGameFragment.getBinding().retry).setVisibility(0);
        TextView textView = (TextView) bubbleGameFragment.getBinding().score;
        textView.setVisibility(0);
        textView.setText(String.valueOf(score));
        ((BubblesGameTextureView) bubbleGameFragment.getBinding().game).setVisibility(8);
    }

    @Override
    public void onHtmlSubmit(String str) {
        ChallengeZoneWebView.a((ChallengeZoneWebView) this.target, str);
    }

    @Override
    public void onSuccess() {
        AnimationUtils.hideView(((CommentFeedActivity) this.target).progressView);
        AnimationUtils.showView(((CommentFeedActivity) this.target).contentView);
    }

    @Override
    public Request createRequest() {
        // Here target is a list of user ids; it may be null or empty.
        List theList = (List) this.target;
        List<String> list = ApiProvider.cachedEndpoints;
        HttpUrl.Builder urlBuilder = HttpUrl.get((ApiProvider.getBaseUrl() + "/ws/users/search").replaceFirst("^ws", "http")).newBuilder();
        // The parameter is added only when ids exist, e.g. [3, 7] is joined as 3,7; a null or
        // empty list gives a URL with no query.
        if (theList != null && !theList.isEmpty()) {
            urlBuilder.addQueryParameter("context_user_ids", TextUtils.join(",", theList));
        }
        String str = urlBuilder.build().toString().replaceFirst("^http", "ws");
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(str);
        StringBuilder sb = new StringBuilder();
        sb.append("Bearer ");
        // The access token is read each time a request is created, so every new connection carries
        // the session's current token as a Bearer header.
        sb.append(ApiProvider.session.getAccessToken());
        requestBuilder.addHeader("Authorization", sb.toString());
        return requestBuilder.build();
    }

    @Override
    public void onVintageSelected(app.vintage.VintageLoader.Listener callback, Long vintageId, boolean fullDetails) {
        // Saves the search query to history at most once per fragment, then either completes at
        // once from the local vintage table or fetches the vintage details over the network.
        SearchAllSoltatorFragment2 searchAllSoltatorFragment = (SearchAllSoltatorFragment2) this.target;
        // The flag is set before the insert, so later selections in the same fragment add no
        // further history rows.
        if (!searchAllSoltatorFragment.historySaved) {
            searchAllSoltatorFragment.historySaved = true;
            WineSearchHistory wineSearchHistory = new WineSearchHistory();
            wineSearchHistory.setText(searchAllSoltatorFragment.searchQuery);
            DaoProvider.getWineSearchHistoryDao().insertOrReplace(wineSearchHistory);
        }
        Vintage vintage = DaoProvider.getVintageDao().load(vintageId);
        // A vintage missing locally, or stored without an image id, counts as incomplete. The root
        // view is shown and details are requested. fullDetails picks the call that passes one
        // extra true argument. Both calls send the id as a string and the stored pref_key_state
        // value, which is null if unset.
        if (vintage == null || vintage.getImage_id() == null) {
            AnimationUtils.showView(searchAllSoltatorFragment.callbacks.getRootView2());
            (fullDetails
                    ? ApiProvider.getInstance().getApi().getVintageDetails(String.valueOf(vintageId), true, TopListInclude.reference, true, null, null, CoreApplication.instance.getPreferences().getString("pref_key_state", null), true)
                    : ApiProvider.getInstance().getApi().getVintageDetails(String.valueOf(vintageId), true, TopListInclude.reference, true, null, null, CoreApplication.instance.getPreferences().getString("pref_key_state", null)))
                    .enqueue(new VintageLoadCallback(searchAllSoltatorFragment, callback));
            // The listener is passed to VintageLoadCallback here, so it is not completed on this
            // path.
            return;
        }
        // When the local data is complete, the listener finishes at once with false.
        callback.onComplete(false);
    }

    @Override
    public void onFailure(Exception exc) {
        switch (kind) {
            // For kind 4, an EmptyResultException counts as a null result. Any other failure has
            // its message, which may be null, delivered to the listener through a task on the
            // callback's own executor.
            case 4:
                ExecutorCallback particleCallback = (ExecutorCallback) this.target;
                if (exc instanceof EmptyResultException) {
                    ((ExecutorCallback) particleCallback).onResult(null);
                    break;
                } else {
                    String message = exc.getMessage();
                    ExecutorCallback executorCallback = (ExecutorCallback) particleCallback;
                    executorCallback.executor.execute(new CallbackTask(executorCallback.listener, message, 3));
                    break;
                }
            default:
                // For other kinds, the address finder's progress is hidden and the generic
                // location error string is posted as the result.
                LocationHelper locationHelper = (LocationHelper) this.target;
                ((AddressFinderCallback) locationHelper.host).hideProgress();
                locationHelper.postResult(R.string.location_error);
                break;
        }
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsFragment2 settingsFragment2 = (SettingsFragment2) this.target;
        Integer num = SettingsFragment2.MAX_SHORT_LENGTH;
        Objects.requireNonNull(settingsFragment2);
        // Builds the terms page address with the current country code as the country parameter;
        // returning true marks the click as handled.
        StringBuilder sb = new StringBuilder();
        sb.append("https://www.winecellar.example/terms?country=");
        sb.append(ApiProvider.getCountryCode());
        settingsFragment2.openWebLink(sb.toString());
        return true;
    }

    @Override
    public Object then(Task task) {
        // Copies a finished Task's outcome into a TaskCompletionSource: the result on success, the
        // exception otherwise, so the source's task mirrors the input.
        TaskCompletionSource source = (TaskCompletionSource) this.target;
        ExecutorService executorService = MentionUserAdapter.DEFAULT_EXECUTOR;
        if (task.isSuccessful()) {
            source.setResult(task.getResult());
        } else {
            Exception exception = task.getException();
            // A task that failed without an exception, such as a cancelled one, throws
            // NullPointerException here instead of passing anything on to the source.
            Objects.requireNonNull(exception);
            source.setException(exception);
        }
        return null;
    }
}
