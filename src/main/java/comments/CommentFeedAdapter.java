package comments;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.jsonModels.ActivityItemBase;

import java.util.List;

import app.listeners.ActionClickListener2;
import soltator.web.app.R;

/**
 * Feed items that can be commented on. With a comment listener (the comment screen itself) a tap
 * goes to the comment input; without one it opens the item's comments, online only
 * (ActionClickListener2 kind 13).
 */
public class CommentFeedAdapter extends RecyclerView.Adapter<CommentFeedAdapter.CommentHolder> {
    public final List<ActivityItemBase> items;
    /** The comment screen showing the feed, or null elsewhere. */
    public final CommentListener commentListener;

    /** The comment screen a tap focuses (app.listeners2.MultiCallback wrapping CommentFeedActivity). */
    public interface CommentListener {
    }

    public CommentFeedAdapter(List<ActivityItemBase> items, CommentListener commentListener) {
        this.items = items;
        this.commentListener = commentListener;
    }

    public ActivityItemBase getItem(int position) {
        return items.get(position);
    }

    /** The feed activity a row is about (the row's item itself). */
    public ActivityItemBase getActivityItem(ActivityItemBase item) {
        return item;
    }

    /** Opens the comments of a feed activity. */
    public void openActivity(Context context, long activityId) {
        Intent intent = new Intent(context, CommentFeedActivity.class);
        intent.putExtra("activity_id", activityId);
        context.startActivity(intent);
    }

    public void showOfflineMessage() {
        CoreApplication.showToast(R.string.please_make_sure_you_are_online);
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CommentHolder(view);
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, int position) {
        ActivityItemBase item = items.get(position);
        holder.title.setText(item.verb != null ? item.verb.name() : null);
        holder.itemView.setOnClickListener(new ActionClickListener2(this, holder, 13));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** A feed item's row. */
    public static class CommentHolder extends RecyclerView.ViewHolder {
        public final TextView title;

        public CommentHolder(TextView title) {
            super(title);
            this.title = title;
        }
    }
}
