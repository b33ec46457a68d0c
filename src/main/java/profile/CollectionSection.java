/*
 * A single banner row for the profile that shows the adventure library title with the active and
 * completed counts, present only while their sum is positive. The owner sets the public counts; a
 * tap goes to BandClickListener with this section and kind 4.
 */
package profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.market.band.BannerBand;
import app.ui.lists.BandClickListener;
import sections.BinderHost;
import sections.SectionAdapter;
import soltator.web.app.R;

/**
 * The profile's entry to the user's wine adventures: how many are active and completed; a tap
 * opens the adventure library. Shown once the user has any.
 */
public class CollectionSection extends SectionAdapter {
    public final Context context;
    public int activeCount;
    public int completedCount;

    public CollectionSection(BinderHost host, Context context) {
        super(host);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Example: 0 active and 2 completed give one row, while 0 and 0 give none; setting the
        // counts does not itself refresh the list.
        return activeCount + completedCount > 0 ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new BannerBand.BannerViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.market_band_banner, parent, false));
    }

    /**
     * The counts string is formatted with the active count first and the completed count second.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BannerBand.BannerViewHolder) holder).show(null, context.getString(R.string.adventure_library),
                context.getString(R.string.adventure_library_counts, activeCount, completedCount), null,
                new BandClickListener(this, 4));
    }
}
