/*
 * Condenses all the likes on an activity item into one line of tagged text that names up to four
 * people. getItemCount gives one row when likes is non-empty and none otherwise. bindLikes
 * rebuilds the whole sentence from likes on each bind, tagging each name with its user id and
 * tagging the remainder as others.
 */
package app.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activityfeed.R;
import com.soltator.jsonModels.ActivityItem;
import com.soltator.restmanager.jsonModels.LikeBasic;
import com.soltator.views.SpannableTextView;

import java.util.ArrayList;
import java.util.List;

import sections.BinderHost;
import app.listeners.TextClickedListener;

public class LikesAdapter extends FeedAdapter {

    public static final int VIEW_TYPE_LIKES = 0;

    public ActivityItem activityItem;
    public List<LikeBasic> likes = new ArrayList<>();

    public LikesAdapter(BinderHost binderHost, FragmentActivity activity, ActivityItem activityItem) {
        super(binderHost, activity);
        this.activityItem = activityItem;
    }

    @Override
    public int getItemCount() {
        // Any number of likes collapses into one summary row; an empty list shows no row at all.
        return likes.size() > 0 ? 1 : 0;
    }

    @Override
    public LikesViewHolder createViewHolder(ViewGroup parent) {
        final View commentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_comment_like_info, parent, false);
        return new LikesViewHolder(commentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindLikes((LikesViewHolder) viewHolder);
    }

    @Override
    public void s(FeedViewHolder holder, int position) {
        bindLikes((LikesViewHolder) holder);
    }

    @Override
    public FeedViewHolder createViewHolderFromView(ViewGroup parent, View view) {
        return null;
    }

    public void bindLikes(LikesViewHolder holder) {

        holder.likesText.setClickable(true);
        TextClickedListener clickListener = new TextClickedListener(this, 1);
        holder.likesText.setOnTextClickedListener(clickListener);

        String likes_string = "";

        for (int i = 0; i < likes.size(); i++) {
            LikeBasic like = likes.get(i);
            String item;
            // The viewer's own like reads as the localized "you" with no user_id attribute, but
            // only when the like's own id is non-zero.
            if (like.id != 0 && like.user.getId() == CoreApplication.getAppUserId()) {
                item = "<big-name>" + activity.getString(R.string.you) + "</big-name>";
            } else {
                item = "<big-name user_id='" + like.user.getId() + "'>" + like.user.getAlias() + "</big-name>";
            }

            // Joining rule: the first name stands alone, the last of two to four names is joined
            // with an ampersand, and the names in between get commas; likes A, B, C give A, B & C.
            if (i == 0 || likes.size() == 1) {
                likes_string = likes_string + item;
                continue;
            } else if (i == 1 && likes.size() == 2) {
                likes_string = likes_string + "<book-light-13> & </book-light-13>" + item;
                continue;

            } else if (i == 2 && likes.size() == 3) {
                likes_string = likes_string + "<book-light-13> & </book-light-13>" + item;
                continue;

            } else if (i == 3 && likes.size() == 4) {
                likes_string = likes_string + "<book-light-13> & </book-light-13>" + item;
                continue;
            }

            // With five or more likes this adds the second to fourth names with commas, since none
            // of the ampersand cases match.
            if (i <= 3) {
                likes_string = likes_string + ", " + item;
                continue;
            }

            // The fifth element ends the loop with a count of the rest: the larger of the item's
            // like count and the list size, minus four. With six likes loaded and a count of ten,
            // the line reads A, B, C, D & 6 others.
            if (likes.size() > 4) {
                int others_count = activityItem.statistics != null ? activityItem.statistics.getLikes_count() : likes.size();
                others_count = others_count > likes.size() ? others_count : likes.size();
                likes_string = likes_string + "<book-light-13> & </book-light-13><big-name user_id='others'>" + (others_count - 4) + " " + activity.getString(R.string.others) + " </big-name>";
                break;
            }
        }
        holder.likesText.setText(activity.getString(R.string.liked_it, likes_string));
    }

    public static class LikesViewHolder extends FeedViewHolder {

        public final SpannableTextView likesText;

        public LikesViewHolder(View itemView) {
            super(itemView);
            likesText = itemView.findViewById(R.id.likes_text_view);
        }
    }
}
