/*
 * Fills a RecyclerView with one header row followed by one row per vintage. Position 0 is always
 * the header, and every later position p maps to vintages.get(p - 1). The header takes its title
 * from the first of grape, style and country that is set, and shows a style description only when
 * no grape is set. It switches to the deepdive's colour with white text when that colour is
 * non-zero. Wine rows reuse WineListAdapter's row holder, and a tap opens VintageDetailsActivity
 * for that vintage with the global search as its source.
 */
package app.adapters;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.VintageDetailsActivity;
import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Merchant;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.restmanager.jsonModels.GrapeDeepdive;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util2.ScreenSource;
import app.util2.VintageHelper;
import soltator.web.app.R;

/**
 * The search results for a query that names a grape, a wine style or a country: a header about it
 * (name, description; in the grape's colour from its deepdive) and then the wines found for it.
 */
public class DeepdiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of position 0 only; every other position gets TYPE_WINE.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_WINE = 1;

    public final AppCompatActivity activity;
    public final FragmentManager fragmentManager;
    /**
     * The adapter's own list, filled from the caller's list in the constructor. A null list leaves
     * it empty, so only the header shows.
     */
    public final List<Vintage> vintages = new ArrayList<>();
    public final Grape grape;
    public final WineStyle wineStyle;
    public final Country country;
    public final Merchant merchant;
    public final GrapeDeepdive deepdive;

    public DeepdiveAdapter(AppCompatActivity activity, FragmentManager fragmentManager, List<Vintage> vintages,
                           Grape grape, WineStyle wineStyle, Country country, Merchant merchant, GrapeDeepdive deepdive) {
        this.activity = activity;
        this.fragmentManager = fragmentManager;
        if (vintages != null) {
            this.vintages.addAll(vintages);
        }
        this.grape = grape;
        this.wineStyle = wineStyle;
        this.country = country;
        this.merchant = merchant;
        this.deepdive = deepdive;
    }

    /** The name the header shows: the grape's, else the style's, else the country's. */
    public String getTitle() {
        if (grape != null) {
            return grape.getName();
        }
        if (wineStyle != null) {
            return wineStyle.getName();
        }
        // With none of grape, style or country set, the title is the empty string.
        return country != null ? country.getName() : "";
    }

    /**
     * Only a wine style's description is ever returned, and only when no grape is set. For
     * example, with both grape and style set this returns "", and onBindViewHolder then hides the
     * description view.
     */
    public String getDescription() {
        if (grape == null && wineStyle != null && !TextUtils.isEmpty(wineStyle.getDescription())) {
            return wineStyle.getDescription();
        }
        return "";
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the header. For example, 3 vintages give 4 items, and an empty list
        // still gives 1.
        return vintages.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEADER : TYPE_WINE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_HEADER) {
            return new HeaderHolder(inflater.inflate(R.layout.item_deepdive_header, parent, false));
        }
        WineListAdapter.RowHolder holder = new WineListAdapter.RowHolder(inflater.inflate(R.layout.item_search_wine_row, parent, false));
        // The position is read at tap time, not when the holder is created, because holders are
        // rebound to other positions. The header (0) and NO_POSITION (-1) fail the range check and
        // are ignored. For example, a tap at position 2 opens vintages.get(1).
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position > 0 && position <= vintages.size()) {
                openVintage(vintages.get(position - 1));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderHolder) {
            HeaderHolder header = (HeaderHolder) holder;
            header.title.setText(getTitle());
            String description = getDescription();
            header.description.setText(description);
            header.description.setVisibility(TextUtils.isEmpty(description) ? View.GONE : View.VISIBLE);
            // A colour of 0 counts as unset, so the header keeps its layout's own background and
            // text colours.
            if (deepdive != null && deepdive.color != 0) {
                header.itemView.setBackgroundColor(deepdive.color);
                header.title.setTextColor(Color.WHITE);
                header.description.setTextColor(Color.WHITE);
            }
            return;
        }
        WineListAdapter.RowHolder row = (WineListAdapter.RowHolder) holder;
        // Shifted by one for the header, so position 1 binds the first vintage.
        Vintage vintage = vintages.get(position - 1);
        row.winery.setText(VintageHelper.getHeading(vintage));
        row.name.setText(VintageHelper.getSubHeading(vintage));
        String region = VintageHelper.getRegionName(vintage);
        row.details.setText(region != null ? region : "");
        Statistics statistics = VintageHelper.getStatistics(vintage);
        // Null or non-positive averages show nothing. Otherwise the rating has one decimal in the
        // device locale, so 3.84 shows as "3.8", or "3,8" where a comma is the decimal separator.
        row.rating.setText(statistics.ratingsAverage != null && statistics.ratingsAverage > 0
                ? String.format(Locale.getDefault(), "%.1f", statistics.ratingsAverage) : "");
        row.price.setText("");
        Picasso.get().load(VintageHelper.getImageUri(vintage)).placeholder(R.drawable.bottle_placeholder).fit().centerInside().into(row.image);
    }

    public void openVintage(Vintage vintage) {
        // A vintage without an id cannot be opened, so the tap does nothing.
        if (vintage.getId() == null) {
            return;
        }
        Intent intent = new Intent(activity, VintageDetailsActivity.class);
        // The id is sent as a primitive long under "VINTAGE_ID", together with the screen it was
        // opened from.
        intent.putExtra("VINTAGE_ID", vintage.getId().longValue());
        intent.putExtra("FROM_SCREEN", ScreenSource.GLOBAL_SEARCH);
        activity.startActivity(intent);
    }

    /** The header about the grape, style or country. */
    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView description;

        public HeaderHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.deepdive_title);
            description = itemView.findViewById(R.id.deepdive_description);
        }
    }
}
