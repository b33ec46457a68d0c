/*
 * Pages through a ranking of users for one style: the friends ranking for the signed-in user, or
 * the top users of the country code from ApiProvider. loadPage asks for PAGE_SIZE ranks starting
 * at the count already held, appends them and decides from the page's size whether a load-more row
 * follows. The loading flag keeps requests from overlapping. RankAdapter rebuilds its rows from
 * ranks, hasMore and friends each time it is asked, so any change shows after
 * notifyDataSetChanged. Row taps and touches on the content go to RankItemClickListener and
 * WineStyleRankTouchListener.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.Rank;
import com.soltator.jsonModels.Ranks;

import java.util.ArrayList;
import java.util.List;

import app.listeners.RankItemClickListener;
import app.listeners.WineStyleRankTouchListener;
import app.network2.ApiProvider;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import soltator.web.app.R;

/**
 * The ranking of users for a wine style ("style_id", "name"): the top users of the user's country
 * or the user's friends ("rating_count" = 0 or 1, the tab chosen), a page at a time; the last row
 * loads more, and the friends list ends with a row that finds friends.
 */
public class WineStyleRankActivity extends BaseActivity {
    public static final int PAGE_SIZE = 20;
    public final String tag = "WineStyleRankActivity";

    public ListView rankList;
    public final List<Rank> ranks = new ArrayList<>();
    public RankAdapter adapter = new RankAdapter();
    /**
     * Fixed in onCreate; chooses the endpoint and whether the footer row is added.
     */
    public boolean friends;
    /** The style whose ranking shows. */
    public long styleId;
    /**
     * True only after a full page, so a short or empty page ends the paging.
     */
    public boolean hasMore;
    /**
     * Set while a request is out, so repeated load-more taps send only one request.
     */
    public boolean loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_picker);
        String name = getIntent().getStringExtra("name");
        setTitle(name != null ? name : getString(R.string.top_users));
        // Any value other than 1, including a missing extra, selects the country ranking.
        friends = getIntent().getIntExtra("rating_count", 0) == 1;
        styleId = getIntent().getLongExtra("style_id", 0L);
        rankList = (ListView) findViewById(R.id.picker_list);
        rankList.setAdapter(adapter);
        rankList.setOnItemClickListener(new RankItemClickListener(this));
        findViewById(android.R.id.content).setOnTouchListener(new WineStyleRankTouchListener(this));
        loadPage();
    }

    /** Loads the next page of the ranking. */
    public void loadPage() {
        if (loading) {
            return;
        }
        loading = true;
        // The offset is ranks.size(), e.g. after two full pages of 20 the next request starts at
        // 40.
        Call<Ranks> call = friends
                ? ApiProvider.getInstance().getRestInterface().friendsRankings(CoreApplication.getAppUserId(), styleId, ranks.size(), PAGE_SIZE)
                : ApiProvider.getInstance().getRestInterface().topUsers(ApiProvider.getCountryCode(), styleId, ranks.size(), PAGE_SIZE);
        call.enqueue(new ActivityHolder<Ranks>() {
            @Override
            public void onResponse(Call<Ranks> call, ApiResponse<Ranks> response) {
                loading = false;
                // A failed response or empty body leaves ranks and hasMore unchanged but still
                // refreshes the list.
                List<Rank> page = response.isSuccessful() && response.body != null ? response.body.getRankings() : null;
                if (page != null) {
                    ranks.addAll(page);
                    hasMore = page.size() == PAGE_SIZE;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<Ranks> call, Throwable throwable) {
                // Only the flag is cleared; hasMore keeps its value, so a shown load-more row
                // stays for another try.
                loading = false;
            }
        });
    }

    public void onLoadMoreClick() {
        loadPage();
    }

    /** The friends ranking's last row: finding more friends. */
    public void onFooterClick() {
        startActivity(new Intent(this, FindFriendsActivity.class));
    }

    /** The ranks, then a "load more" row (type 1) while more pages exist, and for friends a footer (type 2). */
    public class RankAdapter extends BaseAdapter {

        /**
         * Built anew on every call, so getCount, getItem and getView each copy the list; the
         * marker Ranks carry only item_view_type.
         */
        public List<Rank> rows() {
            List<Rank> rows = new ArrayList<>(ranks);
            if (hasMore) {
                Rank more = new Rank();
                more.item_view_type = 1;
                rows.add(more);
            }
            if (friends) {
                Rank footer = new Rank();
                footer.item_view_type = 2;
                rows.add(footer);
            }
            return rows;
        }

        @Override
        public int getCount() {
            return rows().size();
        }

        @Override
        public Object getItem(int position) {
            return rows().get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, since marker rows have no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            Rank rank = rows().get(position);
            TextView text = (TextView) view.findViewById(android.R.id.text1);
            if (rank.item_view_type == 1) {
                text.setText(R.string.load_more);
            } else if (rank.item_view_type == 2) {
                text.setText(R.string.invite_friends);
            } else {
                // The rank number is the row position plus one, e.g. the first row reads "1. "
                // then the alias; a null user leaves only the number.
                text.setText((position + 1) + ". " + (rank.user != null ? rank.user.getAlias() : ""));
            }
            return view;
        }
    }
}
