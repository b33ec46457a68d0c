package app.feed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of an activity-feed section (FeedAdapter).
 */
public class FeedViewHolder extends RecyclerView.ViewHolder {
    public FeedViewHolder(View itemView) {
        super(itemView);
    }
}
