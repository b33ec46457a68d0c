/*
 * Drives the search results list from RowViewModel rows, plus one loading row that exists only
 * while the loading flag is set and always sits at index rows.size(). The item count, the view
 * types and every change notification derive from that flag. addLoadingRow and removeLoadingRow
 * flip it and notify that single slot, addRows removes the loading row before appending, and
 * setRows appends instead of replacing while a page is loading. View types are RowType ordinals,
 * which typeAt maps back. Binding depends on the presentation type and on merchant mode.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.rows.RowViewModel;
import nq.MarketContext;
import soltator.web.app.R;

/**
 * The wine search results: one row per result (in the presentation picked: basic rows without
 * prices, full and collapsed rows with them), and a loading row at the end while the next page
 * loads.
 */
public class WineListAdapter extends MarketContext {

    /** How rows show; stored by name under "presentation_type". */
    public enum PresentationType {
        /**
         * Rows without prices, unless merchantMode is set.
         */
        BASIC,
        /**
         * Rows with details, image and price.
         */
        FULL,
        /**
         * Rows with a price but with details and image hidden.
         */
        COLLAPSED
    }

    /** The kinds of rows. */
    public enum RowType {
        WINE,
        LOADING
    }

    public final AppCompatActivity activity;
    public final List<RowViewModel> rows = new ArrayList<>();
    public String searchQuery;
    public PresentationType presentationType;
    /** Results of one merchant's wines (rows show that merchant's prices). */
    public final boolean merchantMode;
    public long merchantId;
    /**
     * True while the loading row is shown; it is then the last item, at index rows.size().
     */
    public boolean loading;

    public WineListAdapter(AppCompatActivity activity, List<RowViewModel> rows, String searchQuery,
                           PresentationType presentationType, boolean merchantMode) {
        this.activity = activity;
        if (rows != null) {
            this.rows.addAll(rows);
        }
        this.searchQuery = searchQuery;
        this.presentationType = presentationType;
        this.merchantMode = merchantMode;
    }

    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    public void setPresentationType(PresentationType presentationType) {
        this.presentationType = presentationType;
        // Full redraw, because every row's layout depends on the presentation type.
        notifyDataSetChanged();
    }

    /**
     * Shows a page of rows: after the rows shown when a next page was being loaded (the loading
     * row shows), else instead of them.
     */
    public synchronized void setRows(List<RowViewModel> newRows) {
        // While a next page is loading, the new rows are taken as that page and appended, which
        // also removes the loading row.
        if (loading) {
            addRows(newRows);
            return;
        }
        rows.clear();
        rows.addAll(newRows);
        notifyDataSetChanged();
    }

    /** Appends a page of rows (the loading row goes). */
    public synchronized void addRows(List<RowViewModel> newRows) {
        removeLoadingRow();
        int start = rows.size();
        rows.addAll(newRows);
        // removeLoadingRow has already sent its removal, so the inserted range starts where the
        // loading row was. For example, with 20 rows plus the loading row and a page of 10, index
        // 20 is removed and then 20 to 29 are inserted.
        notifyItemRangeInserted(start, newRows.size());
    }

    public synchronized void addLoadingRow() {
        if (!loading) {
            loading = true;
            // rows.size() is the index the new loading row takes. The flag check keeps a second
            // loading row from being added.
            notifyItemInserted(rows.size());
        }
    }

    public synchronized void removeLoadingRow() {
        if (loading) {
            loading = false;
            // The flag is cleared first, so getItemCount already excludes the row when the removal
            // at its old index rows.size() is announced.
            notifyItemRemoved(rows.size());
        }
    }

    @Override
    public Enum viewTypeAt(int position) {
        // Any position at or past rows.size() is the loading row.
        return position < rows.size() ? RowType.WINE : RowType.LOADING;
    }

    @Override
    public Enum typeAt(int viewType) {
        // Reverses getItemViewType by enum order: 0 is WINE and 1 is LOADING.
        return RowType.values()[viewType];
    }

    @Override
    public synchronized int getItemCount() {
        // For example, 20 rows while loading give 21 items.
        return rows.size() + (loading ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return viewTypeAt(position).ordinal();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (typeAt(viewType) == RowType.LOADING) {
            return new LoadingHolder(inflater.inflate(R.layout.item_search_loading_row, parent, false));
        }
        RowHolder holder = new RowHolder(inflater.inflate(R.layout.item_search_wine_row, parent, false));
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // The position is checked against rows, so a tap on a holder that now sits at the
            // loading slot does nothing.
            if (position != RecyclerView.NO_POSITION && position < rows.size()) {
                rows.get(position).onClick(activity);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The loading row has nothing to bind.
        if (!(holder instanceof RowHolder)) {
            return;
        }
        RowHolder rowHolder = (RowHolder) holder;
        RowViewModel row = rows.get(position);
        rowHolder.winery.setText(row.getHeading());
        rowHolder.name.setText(row.getTitle());
        rowHolder.details.setText(row.getDetails());
        rowHolder.details.setVisibility(presentationType == PresentationType.COLLAPSED ? View.GONE : View.VISIBLE);
        Float rating = row.getRating();
        // A null rating shows nothing; otherwise the rating has one decimal in the device locale.
        rowHolder.rating.setText(rating != null ? String.format(Locale.getDefault(), "%.1f", rating) : "");
        // For example, BASIC with merchantMode false hides the price. BASIC in merchant mode, FULL
        // and COLLAPSED all show it.
        boolean showPrice = presentationType != PresentationType.BASIC || merchantMode;
        rowHolder.price.setText(showPrice ? row.getPriceText() : "");
        rowHolder.image.setVisibility(presentationType == PresentationType.COLLAPSED ? View.GONE : View.VISIBLE);
        if (row.getImageUri() != null) {
            Picasso.get().load(row.getImageUri()).placeholder(R.drawable.bottle_placeholder).fit().centerInside().into(rowHolder.image);
        } else {
            // A recycled view may still have a Picasso load pending for an earlier row. It is
            // cancelled so that image cannot arrive here after the placeholder is set.
            Picasso.get().cancelRequest(rowHolder.image);
            rowHolder.image.setImageResource(R.drawable.bottle_placeholder);
        }
    }

    /** A result row. */
    public static class RowHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView winery;
        public final TextView name;
        public final TextView details;
        public final TextView rating;
        public final TextView price;

        public RowHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.wine_image);
            winery = itemView.findViewById(R.id.winery_name);
            name = itemView.findViewById(R.id.wine_name);
            details = itemView.findViewById(R.id.wine_details);
            rating = itemView.findViewById(R.id.wine_rating_text);
            price = itemView.findViewById(R.id.wine_price);
        }
    }

    /** The loading row. */
    public static class LoadingHolder extends RecyclerView.ViewHolder {
        public LoadingHolder(View itemView) {
            super(itemView);
        }
    }
}
