/*
 * An AdapterDelegate that renders top stories in a RecyclerView. Binding queries the greenDAO
 * user-vintage table for the object of the story's first activity item. The result is delivered on
 * the Android main thread and passed through QueryFunctions.MAPPER to a TopStoryBinder, which
 * receives this delegate, the story and the holder. openComments starts the comment feed for that
 * same first activity item.
 */
package app.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.soltator.activityfeed.R;
import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.jsonModels.TopStory;
import com.soltator.views.FriendsView;

import java.util.List;

import app.callbacks4.QueryFunctions;
import app.callbacks4.TopStoryBinder;
import database.DaoProvider;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class TopStoryDelegate extends com.hannesdorfmann.adapterdelegates4.AdapterDelegate {

    /**
     * Declares no methods. The delegate only stores the listener it is given.
     */
    public interface TopStoryListener {

    }

    public final FragmentActivity activity;

    public LayoutInflater inflater;

    public TopStoryListener listener;

    public TopStoryDelegate(FragmentActivity activity, TopStoryListener listener) {
        inflater = activity.getLayoutInflater();
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        // Accepts every position, so any list this delegate handles is treated as a list of
        // TopStory objects.
        return true;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        final TopStoryHolder topStoryHolder = (TopStoryHolder) holder;
        // items must be a List and each of its elements a TopStory, or these casts throw.
        final TopStory topStory = (TopStory) ((List) items).get(position);

        // Loads the user vintage of the story's first activity
        QueryBuilder queryBuilder = DaoProvider.getUserVintageDao().queryBuilder();
        // Uses the first activity item, so a story with an empty activityItems list throws here.
        WhereCondition idCondition = UserVintageDao.Properties.Id.eq(topStory.activityItems.get(0).getObject_id());
        // The empty array fills the varargs parameter for extra conditions, leaving the id match
        // as the only filter.
        queryBuilder.where(idCondition, new WhereCondition[0]);
        // The query runs reactively, and the holder is filled after this method returns. Its
        // results are observed on the main thread so that views can be updated.
        queryBuilder.rx().unique()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .map(QueryFunctions.MAPPER)
                .subscribe(new TopStoryBinder(this, topStory, topStoryHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating against the parent without attaching gives the row the parent's layout params,
        // and the RecyclerView adds the row itself.
        final TopStoryHolder holder = new TopStoryHolder(inflater.inflate(R.layout.top_story_item, parent, false));

        return holder;
    }

    public final void openComments(final TopStory topStory) {
        Activity userActivity = topStory.activityItems.get(0);

        Intent intent = new Intent();
        // The target activity is named by string, so a renamed class is not caught at compile
        // time.
        intent.setClassName(activity, "com.soltator.activities.CommentFeedActivity");
        // The comment screen is keyed by the id of the story's first activity item, the same item
        // the bind query uses.
        intent.putExtra("activity_id", userActivity.getId());
        activity.startActivity(intent);
    }

    public static class TopStoryHolder extends RecyclerView.ViewHolder {
        public final ImageView badgeImage;

        public final Chip ratingChip;

        public final ImageView labelImage;
        public final TextView title;
        public final TextView alias;
        public final ImageView userImage;
        public final FriendsView friendsView;

        public TopStoryHolder(View itemView) {
            super(itemView);

            alias = itemView.findViewById(R.id.alias);
            title = itemView.findViewById(R.id.title);
            ratingChip = itemView.findViewById(R.id.rating);
            labelImage = itemView.findViewById(R.id.label);
            userImage = itemView.findViewById(R.id.user);
            badgeImage = itemView.findViewById(R.id.badge);
            friendsView = itemView.findViewById(R.id.friends_view);
        }
    }
}
