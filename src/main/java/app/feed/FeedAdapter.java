package app.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import navigation.Navigator;
import sections.BinderHost;
import sections.SectionAdapter;

/**
 * A section of the activity feed list (header, register-now, onboarding, likes, comments...):
 * one row unless the section says otherwise; its rows are FeedViewHolders.
 */
public abstract class FeedAdapter extends SectionAdapter {
    public final FragmentActivity activity;
    /** Whether the feed is shown in the notification center (wines opened from it say so). */
    public boolean fromNotificationCenter;
    /** The count shown on the feed's badge (new items); cleared once they are seen. */
    public int badgeCount;

    public FeedAdapter(BinderHost binderHost, FragmentActivity activity) {
        super(binderHost);
        this.activity = activity;
    }

    /** Creates a row of this section. */
    public abstract FeedViewHolder createViewHolder(ViewGroup parent);

    /** Binds a row of this section. */
    public abstract void s(FeedViewHolder holder, int position);

    /** A row around an already inflated view, when the section supports it (else null). */
    public abstract FeedViewHolder createViewHolderFromView(ViewGroup parent, View view);

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        s((FeedViewHolder) holder, position);
    }

    /** Opens a user's profile. */
    public void openUserProfile(Context context, long userId) {
        Navigator.openUserProfile(context, userId);
    }

    /** A row whose view holds the count badge (BadgeUpdater draws it). */
    public static class BadgeHolder extends RecyclerView.ViewHolder {
        public BadgeHolder(View itemView) {
            super(itemView);
        }
    }
}
