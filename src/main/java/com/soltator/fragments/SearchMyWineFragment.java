/*
 * Searches the signed-in user's locally stored wines as the query text changes and shows the
 * matches in a RecyclerView. Queries do nothing until onCreateView has built the list. The host
 * activity, captured in onAttach, keeps a set of long-pressed list items, and any scroll of the
 * list clears them through that host.
 */
package com.soltator.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageDao;

import org.greenrobot.greendao.query.QueryBuilder;

import app.adapters.WineListAdapter;
import app.search.QueryTextListener;
import app.winesearch.WineSearcher;
import database.DaoProvider;

import soltator.web.app.R;

public class SearchMyWineFragment extends BaseSearchFragment implements QueryTextListener {
    public LongPressHost host;
    public RecyclerView listView;
    public TextView noWineMatchTextView;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the attaching activity does not implement
        // LongPressHost, so every host activity must implement it.
        host = (LongPressHost) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.search_my_wines_or_soltator_layout1, container, false);
        listView = (RecyclerView) v.findViewById(R.id.listView);
        RelativeLayout searchWine_flipper = (RelativeLayout) v.findViewById(R.id.searchWine_flipper);
        noWineMatchTextView = (TextView) v.findViewById(R.id.no_wine_match_TextView);
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                List<View> longPressedItems = host.getLongPressedItems();
                // This runs on every scroll-state change, including when scrolling stops. It
                // resets only when something is long-pressed; a null or empty list from the host
                // is left alone.
                if (longPressedItems != null && longPressedItems.size() > 0 ) {
                    host.resetLongPressedItems(null);
                }
            }
        });

        return v;
    }

    /** Lists the signed-in user's own wines (from the local database) whose name holds the query. */
    @Override
    public void onQueryTextChange(String query) {
        // A query that arrives before onCreateView has built the list is dropped, not queued.
        if (listView == null) {
            return;
        }
        // A null query counts as empty and surrounding spaces are trimmed, so a query of only
        // spaces also clears the list.
        String text = query == null ? "" : query.trim();
        List<Vintage> vintages = new ArrayList<>();
        if (!text.isEmpty()) {
            QueryBuilder<UserVintage> builder = DaoProvider.getUserVintageDao().queryBuilder()
                    .where(UserVintageDao.Properties.User_id.eq(CoreApplication.getAppUserId()));
            // Joins each of the user's UserVintage rows to its Vintage and keeps those whose name
            // contains the text, using LIKE with a wildcard on both sides. For example, "mer"
            // matches "Merlot".
            builder.join(UserVintageDao.Properties.Vintage_id, Vintage.class).where(VintageDao.Properties.Name.like("%" + text + "%"));
            // Rows come newest first. A vintage saved more than once keeps the position of its
            // newest row, because the contains check, which uses equals, skips later duplicates.
            for (UserVintage userVintage : builder.orderDesc(UserVintageDao.Properties.Created_at).list()) {
                if (!vintages.contains(userVintage.getLocal_vintage())) {
                    vintages.add(userVintage.getLocal_vintage());
                }
            }
        }
        // A new adapter is set on every call, including for an empty query, which empties the
        // list.
        listView.setAdapter(new WineListAdapter((AppCompatActivity) getActivity(), WineSearcher.toRowViewModels(vintages, null),
                text, WineListAdapter.PresentationType.BASIC, false));
        // The no-match message shows only for a non-empty query with no results; an empty query
        // shows neither rows nor the message.
        noWineMatchTextView.setVisibility(!text.isEmpty() && vintages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public interface LongPressHost {
        List<View> getLongPressedItems();

        void resetLongPressedItems(View view);
    }
}
