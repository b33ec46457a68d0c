package app.search;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.searchresults.VintageSearchResult;
import app.ui.ActionClickListener2;
import app.util2.VintageHelper;

/**
 * The wines a text search found; a tap opens the quantity picker for the wine (source "Text
 * Search", ActionClickListener2's default kind).
 */
public class SearchResultsAdapter extends RecyclerView.Adapter<SearchResultsAdapter.ViewHolder> {
    public static final int ITEM_TYPE = 0;
    /** The listener kind for a result tap (ActionClickListener2 handles kinds past 15 as search results). */
    private static final int RESULT_TAP = 16;

    public final Activity activity;
    public final List<VintageSearchResult> results;

    public SearchResultsAdapter(Activity activity, List<VintageSearchResult> results) {
        this.activity = activity;
        this.results = results;
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        VintageSearchResult result = results.get(position);
        holder.name.setText(VintageHelper.getWineName(result.vintage));
        holder.itemView.setOnClickListener(new ActionClickListener2(this, result, RESULT_TAP));
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    /** A result's row: the wine's name. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public ViewHolder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
