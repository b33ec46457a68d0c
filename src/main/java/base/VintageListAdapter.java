/*
 * Builds item_similar_vintage cards for the vintages held by the parent adapter.
 * onCreateViewHolder inflates a card and sends its taps to onVintageClicked, and onBindViewHolder
 * fills the card from the vintage at that position through VintageHelper. The base
 * onVintageClicked does nothing, so subclasses override it to act on a tap. fromId and toId are
 * fields of the parent that are set here.
 */
package base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.Statistics;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;

import app.util2.ScreenSource;
import app.util2.VintageHelper;
import soltator.web.app.R;

/**
 * A row of small vintage cards (bottle picture, winery, wine and year, average rating) for the
 * screen named by source; a tap on a card is handed to onVintageClicked.
 */
public class VintageListAdapter extends app.listeners.VintageListAdapter<VintageListAdapter.Holder> {
    public final ScreenSource source;

    public VintageListAdapter(FragmentActivity activity, List<Vintage> vintages, ScreenSource source, Long fromId, Long toId) {
        super(activity, vintages, false);
        this.source = source;
        this.fromId = fromId;
        this.toId = toId;
    }

    /** Told which card was tapped. */
    public void onVintageClicked(int position) {
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_similar_vintage, parent, false);
        Holder holder = new Holder(view);
        view.setOnClickListener(v -> {
            // The position is read at tap time, not when the holder is created, because holders
            // are reused for other positions. NO_POSITION means the card no longer maps to an
            // item, so the tap is dropped.
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                onVintageClicked(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Vintage vintage = getVintage(position);
        // A null vintage leaves the holder's views as they were.
        if (vintage == null) {
            return;
        }
        holder.wineryName.setText(VintageHelper.getHeading(vintage));
        holder.wineName.setText(VintageHelper.getSubHeading(vintage));
        Statistics statistics = VintageHelper.getStatistics(vintage);
        // One decimal in the device locale, for example 3.8 becomes "3.8", or "3,8" in German. A
        // missing or zero average shows nothing.
        holder.rating.setText(statistics.ratingsAverage != null && statistics.ratingsAverage > 0
                ? String.format(Locale.getDefault(), "%.1f", statistics.ratingsAverage) : "");
        // The placeholder shows while loading. fit() waits until the view is measured, and
        // centerInside keeps the bottle's aspect ratio.
        Picasso.get().load(VintageHelper.getImageUri(vintage)).placeholder(R.drawable.bottle_placeholder).fit().centerInside().into(holder.image);
    }

    /** One card. */
    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView wineryName;
        public final TextView wineName;
        public final TextView rating;

        public Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.wine_image);
            wineryName = itemView.findViewById(R.id.winery_name);
            wineName = itemView.findViewById(R.id.wine_name);
            rating = itemView.findViewById(R.id.wine_rating_text);
        }
    }
}
