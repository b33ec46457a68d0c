package app.helpers;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.Rank;

import java.util.ArrayList;
import java.util.List;

/**
 * The rankings part of the find-friends list: the top users for the current search (query) in
 * rank order; refresh() redraws the list that shows them.
 */
public class RankingsHelper {
    public final RecyclerView.Adapter<?> adapter;
    public String query;
    public List<Rank> rankings = new ArrayList<>();

    public RankingsHelper(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    public int getCount() {
        return rankings != null ? rankings.size() : 0;
    }

    public Rank getRank(int position) {
        return rankings.get(position);
    }

    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
