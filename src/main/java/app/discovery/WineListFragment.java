/*
 * Shows the user's own wine list in a RecyclerView backed by LocalReviewAdapter, with search
 * filtering, section headers and empty or no-match views. The first sort order comes from the
 * saved sort type. refreshList re-applies the current query and adds header decoration unless the
 * order is latest wines. onResume and EventBus events for loaded or synced vintages and for label
 * scan changes all call refreshList; the subscriptions live only between onStart and onStop. When
 * scrolling settles, the label scans of the visible wines are queued for a position check.
 */
package app.discovery;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import app.callbacks4.CallbackDispatcher;
import com.birbit.android.jobqueue.JobManager;
import app.core.SessionCounter;
import database.DaoProvider;
import app.decoration.SectionHeaderDecoration;
import filters.FilterCategory;
import app.holder.LabelScanListChecked;
import app.holder.LongFlag;
import app.holder.UserVintagesLoadedEvent;
import app.holder.UserVintagesSyncedEvent;
import app.listeners.SearchTextListener;
import listeners.WineListListener;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import app.search.SortOrder;
import app.ui.LocalReviewAdapter;
import app.util2.ScreenSource;
import app.util2.SortPreferences;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.views.SoltatorSwipeRefreshLayout;
import com.soltator.workers.CheckQueuedPositionWorker;
import org.greenrobot.eventbus.ThreadMode;
import soltator.web.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class WineListFragment extends Fragment implements SearchTextListener {
    public static final int DEFAULT_SORT = 0;
    public LocalReviewAdapter adapter;
    public JobManager dataLoader;
    public ViewGroup emptyView;
    public String filterText = "";
    public boolean hasShownScreen;
    public SectionHeaderDecoration itemDecoration;
    public WineListListener listener;
    public ViewGroup noMatchView;
    public TextView noMatchQueryView;
    public String orderBy = "";
    /**
     * A null or empty query means no search. The data observer uses it to choose between the
     * no-match view and the empty view.
     */
    public String query = null;
    public SoltatorSwipeRefreshLayout refreshLayout;
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int i) {
            // State 0 is SCROLL_STATE_IDLE, so the check runs once per settled scroll rather than
            // on every frame.
            if (i == 0) {
                // Reuses the parameter as the loop index. Positions are inclusive, so first 3 and
                // last 7 collect five ids.
                i = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                int findLastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                ArrayList arrayList = new ArrayList((findLastVisibleItemPosition - i) + 1);
                while (i <= findLastVisibleItemPosition) {
                    arrayList.add(Long.valueOf(WineListFragment.this.adapter.getItemId(i)));
                    i++;
                }
                if (!arrayList.isEmpty()) {
                    // Label scans of the visible wines that have a vintage
                    QueryBuilder queryBuilder = DaoProvider.getUserVintageDao().queryBuilder();
                    // The adapter's item ids are matched against Local_id, and only rows that
                    // already have a vintage id are kept.
                    WhereCondition localIdCondition = UserVintageDao.Properties.Local_id.in(arrayList);
                    WhereCondition[] moreConditions = {UserVintageDao.Properties.Vintage_id.isNotNull()};
                    queryBuilder.where(localIdCondition, moreConditions);
                    List<UserVintage> userVintages = queryBuilder.list();
                    if (userVintages != null && !userVintages.isEmpty()) {
                        ArrayList<Long> labelScanIds = new ArrayList<>();
                        for (UserVintage userVintage : userVintages) {
                            LabelScan labelScan = userVintage.getLabelScan();
                            if (labelScan != null && labelScan.getId() != null) {
                                labelScanIds.add(userVintage.getLabelScan().getId());
                            }
                        }
                        if (!labelScanIds.isEmpty()) {
                            // All collected label scan ids go to the worker in a single call
                            // rather than one call per wine.
                            CheckQueuedPositionWorker.enqueueCheck(null, labelScanIds);
                        }
                    }
                }
            }
        }
    };
    /**
     * Holds the chosen sort as a one-element list containing a SortOrder ordinal as a string.
     * onCreate seeds it from the saved sort type for My wines.
     */
    public final HashMap<FilterCategory, ArrayList<String>> sortSelections = new HashMap<>();
    public long userId;
    public RecyclerView wineList;

    /**
     * Removing the decoration before the optional add keeps at most one copy attached, however
     * often this runs.
     */
    public synchronized void refreshList() {
        this.wineList.removeItemDecoration(this.itemDecoration);
        if (!SortOrder.LATEST_WINES.equals(this.adapter.sortOrder)) {
            this.wineList.addItemDecoration(this.itemDecoration);
        }
        this.adapter.filter.filter(this.query);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast throws when the host does not implement WineListListener. In that case
            // listener stays null, and both uses below check for null.
            this.listener = (WineListListener) context;
        } catch (Exception e) {
            // the host does not listen for list changes
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Section headers are built once per fragment instance; refreshList attaches or removes
        // them.
        this.itemDecoration = new SectionHeaderDecoration(getResources().getDimensionPixelSize(R.dimen.section_header_top_height), true, new VintageSectionIndexer(this));
        this.sortSelections.put(FilterCategory.SORT, new ArrayList<>(Collections.singletonList(String.valueOf(SortPreferences.getSavedSortType("My wines")))));
        this.userId = CoreApplication.getAppUserId();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_wine_list, viewGroup, false);
        this.wineList = (RecyclerView) inflate.findViewById(R.id.wine_list);
        this.emptyView = (ViewGroup) inflate.findViewById(android.R.id.empty);
        this.noMatchView = (ViewGroup) inflate.findViewById(R.id.no_match);
        this.noMatchQueryView = (TextView) inflate.findViewById(R.id.no_match_query);
        this.refreshLayout = (SoltatorSwipeRefreshLayout) inflate.findViewById(R.id.swipe_refresh_layout);
        this.refreshLayout.setOnRefreshListener(new CallbackDispatcher(this, 12));
        FragmentActivity activity = getActivity();
        Resources resources = getResources();
        Resources resources1 = getResources();
        List list = this.sortSelections.get(FilterCategory.SORT);
        SortOrder sortOrder;
        // An empty selection is reseeded from the saved sort type, but this pass still uses
        // LATEST_WINES. Otherwise the stored string is an index into SortOrder.values(); for
        // example, "2" selects the third order.
        if (list.isEmpty()) {
            this.sortSelections.put(FilterCategory.SORT, new ArrayList<>(Collections.singletonList(String.valueOf(SortPreferences.getSavedSortType("My wines")))));
            sortOrder = SortOrder.LATEST_WINES;
        } else {
            sortOrder = SortOrder.values()[Integer.parseInt((String) list.get(0))];
        }
        this.adapter = new LocalReviewAdapter(activity, resources, SessionCounter.getSortDescription(resources1, sortOrder, this.filterText, this.orderBy, this.userId, true), ScreenSource.MY_WINES, "My wines");
        this.wineList.setHasFixedSize(true);
        this.wineList.setAdapter(this.adapter);
        // Posting runs the idle-scroll check once after the first layout, so the visible wines are
        // checked without the user scrolling.
        this.wineList.post(new Runnable() {
            @Override
            public void run() {
                WineListFragment wineListFragment = WineListFragment.this;
                wineListFragment.scrollListener.onScrollStateChanged(wineListFragment.wineList, 0);
            }
        });
        this.wineList.addOnScrollListener(this.scrollListener);
        this.adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Visibility 8 is GONE and 0 is VISIBLE. Both views are hidden first, and then at
                // most one is shown.
                if (WineListFragment.this.adapter.getItemCount() == 0) {
                    WineListFragment.this.emptyView.setVisibility(8);
                    WineListFragment.this.noMatchView.setVisibility(8);
                    // With a query, the no-match view shows the query text. Without one, the empty
                    // view shows and the host may hide its filter panel.
                    if (!TextUtils.isEmpty(WineListFragment.this.query)) {
                        WineListFragment.this.noMatchView.setVisibility(0);
                        WineListFragment.this.noMatchQueryView.setText(WineListFragment.this.query);
                        return;
                    }
                    WineListFragment.this.emptyView.setVisibility(0);
                    if (WineListFragment.this.listener != null) {
                        WineListFragment.this.listener.hideFilterPanelIfEmpty();
                    }
                    return;
                }
                WineListFragment.this.emptyView.setVisibility(8);
                WineListFragment.this.noMatchView.setVisibility(8);
                if (WineListFragment.this.listener != null) {
                    WineListFragment.this.listener.showFilterPanel();
                }
            }
        });
        this.adapter.userId = CoreApplication.getAppUserId();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // An order_by argument overrides the adapter's orderBy; without one, orderBy is left
            // unchanged.
            String string = arguments.getString("order_by");
            if (string != null) {
                this.adapter.orderBy = string;
            }
        }
        return inflate;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserVintagesLoadedEvent userVintagesLoadedEvent) {
        refreshList();
        if (this.refreshLayout != null) {
            this.refreshLayout.setInRefreshState(false);
        }
    }

    @Override
    public void onQueryTextChange(String str) {
        // The query is stored so that later refreshList calls reapply the same filter.
        this.query = str;
        this.adapter.filter.filter(str);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
        // hasShownScreen limits the screen-show event to the first resume of this fragment
        // instance.
        if (!this.hasShownScreen) {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_LIST_SCREEN_SHOW, "List", "My wines", "Number of wines", this.adapter.getItemCount());
            this.hasShownScreen = true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Events posted while the fragment is stopped are missed. The refreshList in onResume,
        // which runs after onStart, brings the list up to date.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserVintagesSyncedEvent userVintagesSyncedEvent) {
        refreshList();
        if (this.refreshLayout != null) {
            this.refreshLayout.setInRefreshState(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LabelScanListChecked labelScanListChecked) {
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LongFlag longFlag) {
        DaoProvider.getLabelScanDao().load(longFlag.id);
        refreshList();
    }
}
