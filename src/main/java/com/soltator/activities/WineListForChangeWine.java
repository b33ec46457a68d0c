/*
 * Lets the user pick the wine a stored scan should have by searching the backend's vintages. A
 * query is searched when it is submitted or when it is prefilled from the "vintage_name" extra,
 * and the results are handed to VintageSearchCallback. Taps on result rows go to
 * WineItemClickListener. The stored UserVintage is loaded from its local id before the prefilled
 * search starts. When the year picker returns under YEAR_REQUEST and a vintage has been chosen,
 * the picked year and that vintage's wine id become the result and the screen closes.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import app.listeners.VintageSearchCallback;
import app.listeners.WineItemClickListener;
import app.network2.ApiProvider;
import app.ui.FriendSectionAdapter;
import database.DaoProvider;
import soltator.web.app.R;

/**
 * Picks the right wine for a scan: the user searches wines by name and picks one (and its year,
 * when the scan has none); "wine_id" and "vintage_year" go back to the caller.
 */
public class WineListForChangeWine extends BaseActivity {
    public static final int defaultState = 0;
    /** Request code of the year picker. */
    public static final int YEAR_REQUEST = 2;
    /**
     * Sent as the result limit of every search request.
     */
    public static final int SEARCH_LIMIT = 20;

    public SearchView searchView;
    public ListView listView;
    public View loadingProgress;
    public TextView noWineMatchText;
    public View footerView;
    public View offlineScreen;
    public TextView errorMessageText;
    public TextView tryAgainText;
    /** The screen that opened this one ("from" extra). */
    public String sourceActivity;
    public UserVintage userVintage;
    public Vintage vintage;
    public long wineId;
    public FriendSectionAdapter wineListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wine_list_for_change_wine);
        sourceActivity = getIntent().getStringExtra("from");
        // -1 stands for a missing extra; only a non-negative id is looked up, so userVintage
        // otherwise stays null.
        long localUserVintageId = getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", -1L);
        if (localUserVintageId >= 0) {
            userVintage = DaoProvider.getUserVintageDao().load(localUserVintageId);
        }
        searchView = findViewById(R.id.change_wine_search);
        listView = findViewById(R.id.change_wine_list);
        loadingProgress = findViewById(R.id.change_wine_progress);
        noWineMatchText = findViewById(R.id.change_wine_no_match);
        offlineScreen = findViewById(R.id.change_wine_offline);
        errorMessageText = offlineScreen.findViewById(R.id.txtErrorMessage);
        tryAgainText = offlineScreen.findViewById(R.id.txtTryAgain);
        // The footer is added with no data and as not selectable, so the item click listener never
        // gets it as a result row.
        footerView = getLayoutInflater().inflate(R.layout.change_wine_footer, listView, false);
        listView.addFooterView(footerView, null, false);
        listView.setOnItemClickListener(new WineItemClickListener(this));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                search(query);
                searchView.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the SearchView itself; a search only starts on
                // submit.
                return false;
            }
        });
        String name = getIntent().getStringExtra("vintage_name");
        if (!TextUtils.isEmpty(name)) {
            // Passing true submits the query, which runs onQueryTextSubmit, so a name handed in
            // starts a search at once.
            searchView.setQuery(name, true);
        }
    }

    /** Searches wines by name; the results show through VintageSearchCallback. */
    public void search(String query) {
        // Null, empty or whitespace-only queries are ignored with no change on screen; only the
        // trimmed query is sent.
        if (TextUtils.isEmpty(query) || TextUtils.isEmpty(query.trim())) {
            return;
        }
        // The offline and no-match views are hidden and the spinner shown before the request, so a
        // new search clears the previous one's outcome.
        offlineScreen.setVisibility(View.GONE);
        noWineMatchText.setVisibility(View.GONE);
        loadingProgress.setVisibility(View.VISIBLE);
        ApiProvider.getInstance().getRestInterface().searchVintages(query.trim(), SEARCH_LIMIT)
                .enqueue(new VintageSearchCallback(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The year picked for the chosen wine completes the pick.
        if (requestCode == YEAR_REQUEST && resultCode == RESULT_OK && data != null && vintage != null) {
            // Reached only with a chosen vintage and an OK result; a cancelled picker or missing
            // data leaves this screen open with no result set.
            Intent result = new Intent();
            result.putExtra("vintage_year", data.getStringExtra("vintage_year"));
            result.putExtra("wine_id", vintage.getWine_id());
            setResult(RESULT_OK, result);
            // Closes the screen, running any shared-element exit transition first.
            supportFinishAfterTransition();
        }
    }
}
