package bands;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;
import com.soltator.views.BubblesTextureView;
import com.squareup.picasso.Picasso;

import app.ui.ImagePlaceholders;

/**
 * The common look of a wine band (market_band_base_layout): title, subtitle, coloured bubbles,
 * an optional picture, badge and footer, and the horizontal strip of wines. A band supplies its
 * parts as a Host; register fills a new holder from it.
 */
public class BandViews {

    /** What a band shows in the common band layout. */
    public interface Host {
        String getTitle();

        String getSubtitle();

        /** The strip of wines, or null while there is none. */
        ImagePlaceholders getBandData();

        BubblesTextureView.Scheme getScheme();

        /** Background drawable of the band, or 0. */
        int getBackgroundRes();

        boolean isWineClubBand();

        /** Placeholder of the band's picture, or 0 for none. */
        int getIconRes();

        /** Badge drawn next to the title, or 0. */
        int getBadgeRes();

        View.OnClickListener getImageClickListener(ImageView imageView);

        View.OnClickListener getActionListener(ImageView imageView);

        Uri getImageUri();

        /** Picture shown next to the title (e.g. the user's photo), or null. */
        Uri getLinkUri();

        String getFooter();
    }

    /** The views of market_band_base_layout. */
    public static class BandViewHolder extends RecyclerView.ViewHolder {
        public final View view;
        public final TextView title;
        public final TextView subtitle;
        public final BubblesTextureView bubblesView;
        public final RecyclerView recyclerView;
        public final Space bottomSpace;
        public final ImageView image;
        public final ImageView badge;
        public final ImageView action;
        public final TextView footer;

        public BandViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            bubblesView = itemView.findViewById(R.id.bubbles_view);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            bottomSpace = itemView.findViewById(R.id.bottom_space);
            image = itemView.findViewById(R.id.band_image);
            badge = itemView.findViewById(R.id.band_badge);
            action = itemView.findViewById(R.id.band_action);
            footer = itemView.findViewById(R.id.band_footer);
            recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        }
    }

    public final Host host;

    public BandViews(Host host) {
        this.host = host;
    }

    /** Fills the holder from the band. */
    public void register(BandViewHolder holder) {
        setText(holder.title, host.getTitle());
        setText(holder.subtitle, host.getSubtitle());
        setText(holder.footer, host.getFooter());
        if (holder.bubblesView != null) {
            holder.bubblesView.setScheme(host.getScheme());
        }
        if (host.getBackgroundRes() != 0) {
            holder.view.setBackgroundResource(host.getBackgroundRes());
        }
        if (holder.badge != null) {
            holder.badge.setVisibility(host.getBadgeRes() != 0 ? View.VISIBLE : View.GONE);
            if (host.getBadgeRes() != 0) {
                holder.badge.setImageResource(host.getBadgeRes());
            }
        }
        bindImage(holder);
        if (holder.action != null) {
            View.OnClickListener action = host.getActionListener(holder.action);
            holder.action.setVisibility(action != null ? View.VISIBLE : View.GONE);
            holder.action.setOnClickListener(action);
        }
        ImagePlaceholders wines = host.getBandData();
        if (wines != null && holder.recyclerView.getAdapter() != wines) {
            holder.recyclerView.setAdapter(wines);
        }
    }

    private void bindImage(BandViewHolder holder) {
        if (holder.image == null) {
            return;
        }
        Uri link = host.getLinkUri() != null ? host.getLinkUri() : host.getImageUri();
        int placeholder = host.getIconRes();
        if (link == null && placeholder == 0) {
            holder.image.setVisibility(View.GONE);
            return;
        }
        holder.image.setVisibility(View.VISIBLE);
        if (link != null) {
            if (placeholder != 0) {
                Picasso.get().load(link).placeholder(placeholder).into(holder.image);
            } else {
                Picasso.get().load(link).into(holder.image);
            }
        } else {
            holder.image.setImageResource(placeholder);
        }
        holder.image.setOnClickListener(host.getImageClickListener(holder.image));
    }

    private static void setText(TextView view, String text) {
        if (view == null) {
            return;
        }
        view.setText(text);
        view.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
