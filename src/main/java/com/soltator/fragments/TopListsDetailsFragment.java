/*
 * Shows one top list's ranked vintages in a RecyclerView, picked either by a top list id or by a
 * wine style id from the fragment arguments. loadTopList runs an AsyncTask that fetches the list
 * over the REST interface, saves its vintages, fills the wishlisted and cellar-count maps from the
 * user's local vintage rows and requests price updates, all off the main thread. Back on the main
 * thread it builds the adapter over those maps, tracks a one-time show event, rewrites the stored
 * rankings for the list and requests the best reviews of its vintages. The ViewFlipper switches
 * between loading (child 0), content (child 1) and error (child 2), and onStart/onStop start and
 * end a Firebase view action for the current list.
 */
package com.soltator.fragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.builders.Actions;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageTopListRanking;
import com.soltator.databasemanager.vivinomodels.VintageTopListRankingDao;
import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.TopListBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import app.discovery.TopListReviewsCallback;

import app.util2.EngagementCardRepository;
import app.util2.CheckoutPriceUpdater;
import util.TopListStore;
import app.util2.VintageHelper;

import app.holder.LongPairFlagY;

import ui.TopListDetailsAdapter;

import actions.ActionHelper;

import analytics.Analytics;

import database.DaoProvider;

import network.NetworkUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import listeners.TopListDetailsListener;

import http.ApiResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;

/**
 * The fragment itself is handed to the adapter and to the reviews callback, besides handling the
 * retry button click.
 */
public class TopListsDetailsFragment extends BaseFragment implements View.OnClickListener, TopListDetailsListener
{
    /**
     * Loaded from the local database in onCreate when a top list id is given, then replaced by the
     * fetched list in onPostExecute; while non-null, loadTopList fetches by its id instead of by
     * style.
     */
    public TopList topList;
    /**
     * Caller tag from the arguments; onPostExecute maps it to the analytics "parent" source, and
     * an empty or unknown value gives an empty source.
     */
    public String from;
    public TopListDetailsAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Cleared after the first successful show, so a retry or a reload does not track the show
     * event again for this fragment instance.
     */
    public boolean shouldTrackShow = true;
    public View rootView;
    public ViewFlipper flipper;
    public TextView errorMessageView;
    public TextView tryAgainView;
    /**
     * Current app user id, read in onCreateView and sent with the style-based top list request.
     */
    public long userId;
    public ActionHelper actionHelper;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Keyed by vintage id; written by the background task and by wishlist events on the main
     * thread, and read by the adapter, hence a concurrent map.
     */
    public Map<Long, Boolean> wishlistedMap = new ConcurrentHashMap<>();
    /**
     * Cellar count per vintage id, 0 when the user has no UserVintage row for that vintage.
     */
    public Map<Long, Integer> cellarCountMap = new ConcurrentHashMap<>();
    /**
     * Running load, cancelled in onDestroy; reset to null in onPostExecute only while the fragment
     * is added.
     */
    public AsyncTask<Void, Void, TopListBackend> loadTask;

    /**
     * Style id from the arguments; 0 when the argument is absent, which turns off the style-based
     * fetch.
     */
    public Long styleId;


    /**
     * The same id goes under "arg_top_list_id" for region type 1 or under "arg_style_id" for
     * region type 2; for any other type no id is stored, so onCreate leaves topList null and
     * styleId reads as 0 and nothing is fetched.
     */
    public static TopListsDetailsFragment newInstance(Long styleId, String from, int regionType) {
        TopListsDetailsFragment f = new TopListsDetailsFragment();
        Bundle b = new Bundle();
        if (types.RegionTypes.isType(1, regionType))
        {
            b.putLong("arg_top_list_id", styleId);
        }
        else if (types.RegionTypes.isType(2, regionType))
        {
            b.putSerializable("arg_style_id", styleId);
        }
        b.putString("arg_from", from);
        f.setArguments(b);

        return f;
    }

    /**
     * Each call starts a new task and overwrites loadTask; the task touches flipper, recyclerView
     * and the error views, so it needs onCreateView to have run first.
     */
    public final void loadTopList() {
        loadTask = new AsyncTask<Void, Void, TopListBackend>()
        {
            @Override
            protected void onPreExecute()
            {
                // Shows the loading child before any background work starts.
                flipper.setDisplayedChild(0);
            }

            @Override
            protected TopListBackend doInBackground(Void... v)
            {
                TopListBackend topListBackend = null;
                // When offline no request is made and null comes back, which onPostExecute turns
                // into the no-internet error view.
                if (NetworkUtils.isOnline())
                {
                    try
                    {
                        TopListBackend result = null;
                        // A known top list is fetched by its id; otherwise a style id other than 0
                        // fetches that style's top lists and only the first one is used.
                        if (topList != null)
                        {
                            ApiResponse<TopListBackend> response = getGoSoltatorRestInterface().getTopList(topList.getId()
                                    .toString()).execute();
                            if (response.isSuccessful())
                            {
                                result = response.body;
                                // The fetched list is cached in TopListStore before its vintages
                                // are processed.
                                TopListStore.store((List<TopListBackend>) Collections.singletonList(result));
                            }
                        }
                        else if (styleId!=0)
                        {
                            {
                                ApiResponse<List<TopListBackend>> response = getGoSoltatorRestInterface()
                                        .getTopListForWineStyle(userId, styleId, true).execute();

                                if (response.isSuccessful())
                                {
                                    List<TopListBackend> topListBackends = response.body;
                                    // A null or empty style response leaves result null, so
                                    // nothing is saved and the task returns null.
                                    if (topListBackends!=null && !topListBackends.isEmpty())
                                    {
                                        TopListStore.store(topListBackends);
                                        result = !topListBackends.isEmpty() ? topListBackends.get(0) : null;
                                    }
                                }
                            }

                        }

                        ArrayList<Vintage> vintages = new ArrayList<>();
                        if (result!=null)
                        {
                            // All vintages of the list are saved in one transaction; if a save
                            // throws, endTransaction runs without setTransactionSuccessful, so
                            // none of them are committed.
                            DaoProvider.beginTransaction();
                            try
                            {
                                for (TopListItem item : result.items)
                                {
                                    VintageBackend vintage = item.getVintage();
                                    VintageHelper.saveVintage(vintage, false);
                                    vintages.add(vintage);
                                }
                                DaoProvider.setTransactionSuccessful();
                            }
                            finally
                            {
                                DaoProvider.endTransaction();
                            }
                        }

                        // The current user's single UserVintage row for each vintage gives its
                        // wishlist flag (true when wishlisted_at is set) and its cellar count;
                        // without a row they default to false and 0.
                        for (Vintage vintage : vintages)
                        {
                            UserVintage userVintage = DaoProvider.getUserVintageDao()
                                    .queryBuilder()
                                    .where(UserVintageDao.Properties.User_id.eq(CoreApplication.getAppUserId()),
                                            UserVintageDao.Properties.Vintage_id.eq(vintage.getId()))
                                    .limit(1)
                                    .unique();
                            if (userVintage != null)
                            {
                                wishlistedMap.put(vintage.getId(), userVintage.getWishlisted_at() != null);
                                cellarCountMap.put(vintage.getId(), userVintage.getCellar_count());
                            }
                            else
                            {
                                wishlistedMap.put(vintage.getId(), false);
                                cellarCountMap.put(vintage.getId(), 0);
                            }
                        }
                        if (!vintages.isEmpty())
                        {
                            ArrayList<Vintage> list = new ArrayList<>();
                            list.addAll(vintages);
                            // Built here on the background thread and later handed to the adapter;
                            // when no vintages were loaded the field keeps its earlier value.
                            actionHelper = new ActionHelper(getActivity(), getFragmentManager());

                            // Prices are updated in batches of 20 vintages
                            int listSize = list.size();
                            if (listSize > 20)
                            {
                                // For 45 vintages the loop runs with i = 0, 20 and 40 and sends
                                // ids at positions 0 to 19, 20 to 39 and 40 to 44, the last end
                                // clamped from 60 down to 45.
                                for (int i = 0; i < listSize; i = (i + 20))
                                {
                                    int to = i + 20;
                                    if (to > listSize)
                                    {
                                        to = listSize;
                                    }
                                    List<Vintage> subList = list.subList(i, to);
                                    ArrayList<Long> ids = new ArrayList<>(subList.size());
                                    for (Vintage vintage : subList)
                                    {
                                        ids.add(vintage.getId());
                                    }
                                    CheckoutPriceUpdater.updatePrices(ids);
                                }
                            }
                            else
                            {
                                // Twenty or fewer vintages go out in a single price update call.
                                ArrayList<Long> ids = new ArrayList<Long>(list.size());
                                for (Vintage vintage : list)
                                {
                                    ids.add(vintage.getId());
                                }
                                CheckoutPriceUpdater.updatePrices(ids);
                            }
                        }
                        // Only reached when no IOException was thrown; an IOException from a
                        // request skips this and leaves the return value null, which shows the
                        // error view.
                        topListBackend = result;
                    }
                    catch (IOException e)
                    { }
                }
                return topListBackend;
            }

            @Override
            protected void onPostExecute(TopListBackend list)
            {
                // Skips every UI update once the fragment is detached; loadTask is then not reset
                // either.
                if (isAdded())
                {
                    if (list != null)
                    {
                        // The fetched list replaces topList, so any later reload fetches by its id
                        // rather than by style.
                        topList = list;
                        ArrayList<TopListItem> items = list.items;
                        flipper.setDisplayedChild(1);
                        if (topList != null)
                        {
                            if (getActivity() != null)
                            {
                                // The adapter is rebuilt on each successful load and reads the
                                // wishlist and cellar maps filled in the background.
                                adapter = new TopListDetailsAdapter(items, getActivity(), TopListsDetailsFragment.this, actionHelper, wishlistedMap, cellarCountMap);
                                recyclerView.setAdapter(adapter);
                                if (shouldTrackShow)
                                {
                                    shouldTrackShow = false;
                                    Analytics.AnalyticsEvent event = Analytics.AnalyticsEvent.TOP_LIST_SCREEN_SHOW;
                                    TopList topList = TopListsDetailsFragment.this.topList;
                                    if (topList != null)
                                    {
                                        String name = topList.getName();
                                        String source = "";
                                        if (!TextUtils.isEmpty(from))
                                        {
                                            // Matching ignores case; any other non-empty caller
                                            // also leaves the source empty.
                                            if ("TopListsFragment".equalsIgnoreCase(from))
                                            {
                                                source = "top_lists";
                                            }
                                            else if ("RedirectActivity".equalsIgnoreCase(from))
                                            {
                                                source = "link";
                                            }
                                            else if ("AnalyzingActivity".equalsIgnoreCase(from))
                                            {
                                                source = "winepage";
                                            }
                                        }
                                        Integer occurrences = Analytics.getOccurrences(event);
                                        User user = null;
                                        // A failure to resolve the local author is only logged,
                                        // and an editorial event then goes out with an empty
                                        // author.
                                        try
                                        {
                                            user = TopListsDetailsFragment.this.topList.getLocalAuthor();
                                        }
                                        catch (Exception e)
                                        {
                                            Log.e("TopListsDetailsFragment", "error", e);
                                        }
                                        // Level 0 lists are tracked as editorial with the author
                                        // alias; any other level as computational without an
                                        // author.
                                        if (TopListsDetailsFragment.this.topList.getLevel().intValue() == 0)
                                        {
                                            Analytics.getInstance()
                                                    .track(event,
                                                            "top_list_name", name,
                                                            "top_list_type", "editorial",
                                                            "author", user != null ? user.getAlias() : "",
                                                            "parent", source,
                                                            "Event occurences", occurrences);

                                        }
                                        else
                                        {
                                            Analytics.getInstance()
                                                    .track(event,
                                                            "top_list_name", name,
                                                            "top_list_type", "computational",
                                                            "parent", source,
                                                            "Event occurences", occurrences);
                                        }
                                    }
                                }

                                // Layout manager and animator are set after the adapter; turning
                                // off change animations keeps rows refreshed by
                                // notifyDataSetChanged from animating.
                                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                                recyclerView.setHasFixedSize(true);
                                SimpleItemAnimator animator = (SimpleItemAnimator) recyclerView.getItemAnimator();
                                animator.setSupportsChangeAnimations(false);


                            }
                        }
                        // Indexing starts as soon as a list is loaded, in addition to the call
                        // from onStart.
                        if (TopListsDetailsFragment.this.topList != null)
                        {
                            startIndexing(TopListsDetailsFragment.this.topList);
                        }
                        final StringBuilder sb = new StringBuilder();
                        if (!list.items.isEmpty())
                        {
                            final List<TopListItem> items1 = list.items;
                            final Long id = TopListsDetailsFragment.this.topList.getId();
                            // Stored rankings for this list are replaced in one transaction: rows
                            // carrying the list id are deleted first, then each item is tagged
                            // with the id and inserted or replaced.
                            DaoProvider.beginTransaction();
                            try
                            {
                                VintageTopListRankingDao vintageTopListRankingDao = DaoProvider.getVintageTopListRankingDao();
                                vintageTopListRankingDao.deleteInTx(vintageTopListRankingDao.queryBuilder().where(VintageTopListRankingDao.Properties.TopListId.eq(id)).list());
                                if (items1 != null && !items1.isEmpty())
                                {
                                    for (VintageTopListRanking item1 : items1)
                                    {
                                        item1.setTopListId(id);
                                        vintageTopListRankingDao.insertOrReplace(item1);
                                    }
                                }
                                DaoProvider.setTransactionSuccessful();
                            }
                            finally
                            {
                                DaoProvider.endTransaction();
                            }
                            // Builds a comma-separated vintage id string, skipping items without a
                            // vintage; for vintages 11 and 12 it becomes "11,12," and the trailing
                            // comma is cut before the request, giving "11,12".
                            for (TopListItem item1 : list.items)
                            {
                                Vintage vintage = item1.getVintage();
                                if (vintage != null)
                                {
                                    sb.append(vintage.getId());
                                    sb.append(",");
                                }
                            }
                        }
                        if (sb.length() != 0)
                        {
                            // The reviews request is enqueued asynchronously with the count
                            // argument 3 and answered through TopListReviewsCallback; no request
                            // is made when no item had a vintage.
                            getGoSoltatorRestInterface().getBestReviewsForVintages(sb.substring(0, sb.length() - 1), 3).enqueue(new TopListReviewsCallback(TopListsDetailsFragment.this));
                        }
                    }
                    else
                    {
                        try
                        {
                            // A null result while online means the request failed, so a
                            // connectivity message is shown; while offline the no-internet message
                            // is shown instead.
                            if (getActivity() != null && isAdded())
                            {
                                flipper.setDisplayedChild(2);
                                if (NetworkUtils.isOnline())
                                {
                                    errorMessageView.setText(getResources().getString(R.string.networkconnectivity_title));
                                    tryAgainView.setText(getResources().getString(R.string.networkconnectivity_desc));
                                }
                                else
                                {
                                    errorMessageView.setText(getResources().getString(R.string.no_internet_connection));
                                    tryAgainView.setText(getResources().getString(R.string.try_again_when_you_are_online));
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            android.util.Log.w("TopListsDetailsFragment", "Exception: ", e);
                        }
                    }
                    // Cleared only here, so after a finished load onDestroy has no task to cancel.
                    loadTask = null;
                }
            }
        }.execute();
    }

    /**
     * The view action is kept in the EngagementCardRepository singleton so onStop can end the same action it
     * started.
     */
    public final void startIndexing(TopList topList) {
        // Without an activity no action is started, and onStop then ends whatever action the
        // repository still holds.
        if (getActivity() != null) {
            final EngagementCardRepository appServices = EngagementCardRepository.getInstance();
            final Context                 context     = getContext();
            final String                  name        = topList.getName();
            // The view URL is a fixed base path followed by the list's seo name.
            final String                  url         = new StringBuilder("https://www.toplists-app.example/toplists/").append(topList.getSeo_name()).toString();

            appServices.action = Actions.newView(name, url);
            FirebaseUserActions.getInstance(context).start(appServices.action);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRetry: {
                // Retry reruns the whole load, loading view included.
                loadTopList();
                break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so wishlist events reach the fragment for
        // its whole lifetime, also while stopped.
        EventBus.getDefault().register(this);
        final Bundle args = getArguments();
        // Requires arguments, which newInstance always sets.
        if (args.containsKey("arg_top_list_id")) {
            topList = DaoProvider.getTopListDao().load(args.getLong("arg_top_list_id"));
        }

        from = args.getString("arg_from");
        // getLong returns 0 when the key is absent, as for an instance created with a top list id.
        styleId = args.getLong("arg_style_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        analytics.AnalyticsTracker.getInstance().trackScreen("TopListsDetailsFragment");
        rootView = inflater.inflate(R.layout.recommendations_list_recycler, container, false);
        final View btnRetry = rootView.findViewById(R.id.btnRetry);
        btnRetry.setOnClickListener(this);
        errorMessageView = (TextView) rootView.findViewById(R.id.txtErrorMessage);
        tryAgainView = (TextView) rootView.findViewById(R.id.txtTryAgain);
        // Read before the load starts so the style request carries the current user id.
        userId = CoreApplication.getAppUserId();
        flipper = (ViewFlipper) rootView.findViewById(R.id.viewflipper);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.invalidate();
        recyclerView.setNestedScrollingEnabled(true);
        // Started last because the task's onPreExecute uses the flipper found above.
        loadTopList();

        return rootView;
    }

    @Override
    public void onDestroy() {
        if (loadTask != null) {
            // A cancelled AsyncTask does not run onPostExecute, so a load still in flight is not
            // applied after destroy.
            loadTask.cancel(true);
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LongPairFlagY event) {
        // event.first is used as a vintage id and event.flag as its wishlisted state; events
        // arriving before a list and adapter exist are ignored.
        if (adapter != null && topList != null && event != null) {
            wishlistedMap.put(event.first, event.flag);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        if (recyclerView != null) {
            //Remember scroll position
            View child = recyclerView.getChildAt(0);
            int xOffset = 0;
            int yOffset = child == null ? 0 : child.getTop();

            getActivity().getIntent().putExtra("recommendationList_lastPosition", xOffset);
            getActivity().getIntent().putExtra("recommendationList_yOffset", yOffset);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the rows so changes made on other screens while paused show up.
        if (adapter != null) adapter.notifyDataSetChanged();
        // A set "following_count_updated" flag triggers one reload of a known list; the flag is
        // cleared first so the next resume does not reload again.
        if (getSharedPreferences().getBoolean("following_count_updated", false) && topList != null) {
            getSharedPreferences().edit().putBoolean("following_count_updated", false).apply();
            loadTopList();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only a list already known, from the arguments or an earlier load, starts indexing here.
        if (topList != null) {
            startIndexing(topList);
        }
    }

    @Override
    public void onStop() {
        final EngagementCardRepository appServices = EngagementCardRepository.getInstance();
        final Context                 context     = getContext();

        // Ends the action stored by startIndexing; nothing is ended when no action was ever
        // started.
        if (appServices.action != null) {
            FirebaseUserActions.getInstance(context).end(appServices.action);
        }
        super.onStop();
    }
}
