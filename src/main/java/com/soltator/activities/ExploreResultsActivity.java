package com.soltator.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.models.ExploreResultsSortData;
import com.soltator.restmanager.vivinomodels.Facets;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.listeners.ActivityTask;
import app.listeners2.MultiCallback;
import app.market.adapters.GrapeTagsFragment;
import app.market.adapters.ScrollPositionListener;
import database.DaoProvider;
import uo.ExploreQuery;

/**
 * The wines matching an explore search, or a merchant's storefront ("merchant_id"): the filters
 * come as intent extras (WineExplorerLauncher); pages of 50 are searched off the UI thread
 * (ActivityTask) and shown by the list adapter (GrapeTagsFragment) with the match count above.
 */
public class ExploreResultsActivity extends AppCompatActivity {
    public static final int REQUEST_CODE = 4231;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public GrapeTagsFragment grapeTagsFragment;
    public RecyclerView resultsList;
    public TextView countText;
    /** The match count, set from the search thread. */
    public final ResultsCount resultsCountView = new ResultsCount();

    public ExploreQuery exploreQuery;
    public Long primaryFilterId;
    public Long secondaryFilterId;
    public Long additionalFilter;
    public boolean xdoMode;
    public int recordsMatched;
    public Facets facets;
    public Merchant storefrontMerchant;
    public int displayMode;
    public String searchText;
    /** The last page asked for (0-based). */
    public long page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() == null) {
            getIntent().putExtras(new Bundle());
        }
        xdoMode = getIntent().getBooleanExtra("xdo_mode", false);
        if (getIntent().hasExtra("main_filter")) {
            primaryFilterId = getIntent().getLongExtra("main_filter", 0L);
        }
        if (getIntent().hasExtra("merchant_id")) {
            long merchantId = getIntent().getLongExtra("merchant_id", 0L);
            additionalFilter = merchantId;
            storefrontMerchant = DaoProvider.getMerchantDao().load(merchantId);
            if (storefrontMerchant != null) {
                setTitle(storefrontMerchant.getName());
            }
        }

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        countText = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        countText.setPadding(padding, padding, padding, padding);
        content.addView(countText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView sortLabel = new TextView(this);
        sortLabel.setPadding(padding, 0, padding, padding);
        content.addView(sortLabel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        resultsList = new RecyclerView(this);
        resultsList.setLayoutManager(new LinearLayoutManager(this));
        content.addView(resultsList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(content);

        grapeTagsFragment = new GrapeTagsFragment(this, null, getSupportFragmentManager());
        grapeTagsFragment.binding = new GrapeTagsFragment.Binding(sortLabel);
        sortLabel.setText(grapeTagsFragment.sortData.getSortByText());
        // The sort menu: a pick sets the order and searches again (MultiCallback).
        sortLabel.setOnClickListener(v -> {
            PopupMenu menu = new PopupMenu(this, v);
            for (ExploreResultsSortData sort : ExploreResultsSortData.values()) {
                menu.getMenu().add(0, sort.menuItemId, 0, sort.getSortByText());
            }
            menu.setOnMenuItemClickListener(new MultiCallback(grapeTagsFragment, 0));
            menu.show();
        });
        resultsList.setAdapter(grapeTagsFragment);
        resultsList.addOnScrollListener(new ScrollPositionListener(grapeTagsFragment));
        resultsCountView.count.observe(this, count -> updateHeader(count, 0));

        refreshResults(false);
    }

    /** Shows the current results again; the count line follows recordsMatched. */
    public void refreshResults() {
        updateHeader(recordsMatched, 0);
        grapeTagsFragment.refresh();
    }

    /**
     * keepResults false: searches again from the first page (new sort or filters); true: only
     * redraws what is shown.
     */
    public void refreshResults(boolean keepResults) {
        if (keepResults) {
            refreshResults();
            return;
        }
        page = 0;
        executor.execute(new ActivityTask(this, 0L));
    }

    /** Writes the number of matching wines (recordsMatched) above the list; the arguments are not read. */
    public void updateHeader(int first, int second) {
        countText.setText(getResources().getQuantityString(soltator.web.app.R.plurals.x_wines_found, recordsMatched, recordsMatched));
    }

    @Override
    protected void onDestroy() {
        executor.shutdownNow();
        super.onDestroy();
    }

    /** The match count handed over from the search thread to the screen. */
    public static class ResultsCount {
        public final MutableLiveData<Integer> count = new MutableLiveData<>();

        public void setDto(int matched) {
            count.postValue(matched);
        }
    }
}
