/*
 * Shows each banner of a grid as a simple text row whose text is the banner's link, from the
 * adapter's own copy of the list it is given (null gives an empty list). Each bind gives the row a
 * new ActionClickListener3 built from the holder, the banner at that position and case 20, so a
 * recycled row acts on its current banner. The holder keeps a reference back to the adapter that
 * created it.
 */
package app.adventure.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.models.BannerGrid;

import java.util.ArrayList;
import java.util.List;

import app.listeners.ActionClickListener3;

/**
 * The banners of a chapter's banner grid; a tap opens the banner's link (ActionClickListener3
 * case 20).
 */
public class BannerAdapter2 extends RecyclerView.Adapter<BannerAdapter2.BannerViewHolder> {
    public final Context context;
    /**
     * Filled once, in the constructor, from the list it is given.
     */
    public final List<BannerGrid.Banner> banners = new ArrayList<>();

    public BannerAdapter2(Context context, List<BannerGrid.Banner> banners) {
        this.context = context;
        if (banners != null) {
            this.banners.addAll(banners);
        }
    }

    @NonNull
    @Override
    public BannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder is given this adapter along with the inflated row.
        return new BannerViewHolder(this, LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BannerViewHolder holder, int position) {
        BannerGrid.Banner banner = banners.get(position);
        holder.link.setText(banner.link);
        // The listener is replaced on every bind, so it never refers to a banner shown earlier in
        // this row.
        holder.itemView.setOnClickListener(new ActionClickListener3(holder, banner, 20));
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        public final BannerAdapter2 adapter;
        public final TextView link;

        public BannerViewHolder(BannerAdapter2 adapter, @NonNull View itemView) {
            super(itemView);
            this.adapter = adapter;
            link = itemView.findViewById(android.R.id.text1);
        }
    }
}
