/*
 * Shows a list of social media entries, each as a text with an icon above it and a click action.
 * Callers fill the items list. The adapter adds no entries of its own, and each bind copies one
 * SocialMediaItem's label, icon and listener into a recycled holder.
 */
package app.ui;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activityfeed.R;

import java.util.ArrayList;
import java.util.List;

public class SocialMediaAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty with room for 4 entries. Callers add entries and must notify the adapter
     * themselves, because nothing here does.
     */
    public final List<SocialMediaItem> items = new ArrayList<>(4);
    public final FragmentActivity activity;

    public SocialMediaAdapter(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SocialMediaViewHolder viewHolder = (SocialMediaViewHolder) holder;
        SocialMediaItem item = items.get(position);
        viewHolder.label.setText(item.labelRes);
        // The icon is loaded through AppCompatResources so vector drawables work, and it is placed
        // in the top slot, above the label.
        Drawable d = AppCompatResources.getDrawable(activity, item.iconRes);
        viewHolder.label.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
        // The listener is set on each bind, so a recycled holder always runs the action of the
        // item it now shows.
        viewHolder.label.setOnClickListener(item.listener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.social_media_item, parent, false);
        return new SocialMediaViewHolder(v);
    }

    public static class SocialMediaViewHolder extends RecyclerView.ViewHolder {

        public TextView label;

        public SocialMediaViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.social_media);
        }

    }

    /**
     * Plain holder pairing a drawable resource, a string resource and the action run when that
     * entry is tapped.
     */
    public static class SocialMediaItem {

        public final int iconRes;
        public final int labelRes;
        public final View.OnClickListener listener;

        public SocialMediaItem(int iconRes, int labelRes, View.OnClickListener listener) {
            this.iconRes = iconRes;
            this.labelRes = labelRes;
            this.listener = listener;
        }

    }

}
