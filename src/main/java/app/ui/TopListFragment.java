/*
 * Shows the wines of one top list as rows built in code, each with a name and a toggle. setItems
 * replaces the backing list and redraws the adapter. The adapter reads rows by position and binds
 * each one through bind. bind takes the toggle's checked state from wishlistStates by vintage id
 * and gives the toggle a new ClickActionListener (kind 1) that holds this fragment, the holder and
 * the row's item.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.jsonModels.TopListItem;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.listeners.ClickActionListener;
import soltator.web.app.R;

/**
 * The wines of one top list, each with a wishlist toggle (ClickActionListener kind 1 adds or
 * removes it); the toggles' states are kept per vintage id while the fragment lives.
 */
public class TopListFragment extends Fragment {
    /** Wishlist state per vintage id, as the user last set it here. */
    public final Map<Long, Boolean> wishlistStates = new HashMap<>();
    /**
     * The adapter's backing list; setItems changes its contents in place, so the adapter keeps
     * reading the same list object.
     */
    private final List<TopListItem> items = new ArrayList<>();
    /**
     * Created with the fragment rather than in onCreateView, so setItems can notify it whether or
     * not the view exists yet, and each onCreateView attaches this same adapter.
     */
    private final RecyclerView.Adapter<ViewHolder> adapter = new RecyclerView.Adapter<ViewHolder>() {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            bind(holder, items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    };

    /** Shows the list's items. */
    public void setItems(List<TopListItem> topListItems) {
        items.clear();
        items.addAll(topListItems);
        // A full redraw, because a replacement can change every row and the row count.
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The list is built in code; no layout resource is inflated.
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    private void bind(ViewHolder holder, TopListItem item) {
        VintageBackend vintage = item.getVintage();
        holder.name.setText(vintage != null ? vintage.getName() : null);
        // A row without a vintage, or a vintage id with no entry, counts as not wishlisted: id 42
        // mapped to true checks the toggle, an absent id leaves it unchecked.
        Boolean wishlisted = vintage != null ? wishlistStates.get(vintage.getId()) : null;
        boolean checked = wishlisted != null && wishlisted;
        holder.wishlistButton.setChecked(checked);
        // The label follows the checked state: wish_listed when checked, wish_list otherwise.
        holder.wishlistButton.setText(checked ? R.string.wish_listed : R.string.wish_list);
        // The listener is replaced on every bind because holders are recycled; the new one carries
        // this row's item, so a tap acts on the wine now shown.
        holder.wishlistButton.setOnClickListener(new ClickActionListener(this, holder, item, 1));
    }

    /** A row: the wine's name and its wishlist toggle. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;
        public final ToggleButton wishlistButton;

        ViewHolder(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            LinearLayout row = (LinearLayout) itemView;
            // The row spans the list's width and is as tall as its contents.
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            name = new TextView(parent.getContext());
            // Width 0 with weight 1 gives the name all the width the toggle leaves, so the toggle
            // keeps its natural width at the row's end.
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            wishlistButton = new ToggleButton(parent.getContext());
            row.addView(wishlistButton);
        }
    }
}
