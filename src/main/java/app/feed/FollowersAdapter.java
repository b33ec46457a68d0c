/*
 * Shows a feed section with one row per entry in users: alias, bio and a round image loaded
 * through Picasso. Tapping a row passes the user to UserClickListener together with the value 0.
 * The list is filled from outside; the section neither loads nor notifies.
 */
package app.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.views.PicassoHelper;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import app.util2.VintageHelper;
import sections.BinderHost;
import soltator.web.app.R;

/**
 * A feed section listing users who follow the signed-in user; tapping one opens their profile.
 */
public class FollowersAdapter extends FeedAdapter {
    /**
     * getItemCount reads this list directly, so whoever changes it must notify the list's adapter.
     */
    public final List<User> users = new ArrayList<>();

    public FollowersAdapter(BinderHost binderHost, FragmentActivity activity) {
        super(binderHost, activity);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    @Override
    public FeedViewHolder createViewHolder(ViewGroup parent) {
        return createViewHolderFromView(parent, LayoutInflater.from(parent.getContext()).inflate(R.layout.find_friend_user_item, parent, false));
    }

    @Override
    public FeedViewHolder createViewHolderFromView(ViewGroup parent, View view) {
        return new UserViewHolder(view);
    }

    @Override
    public void s(FeedViewHolder holder, int position) {
        UserViewHolder row = (UserViewHolder) holder;
        User user = users.get(position);
        row.name.setText(user.getAlias());
        row.bio.setText(user.getBio());
        // Rows are recycled, so any pending load for a previous user is cancelled and the
        // placeholder set before a new load. Otherwise an earlier image could land on this row.
        Picasso.get().cancelRequest(row.image);
        row.image.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
        // Only a wine image that maps to a URI starts a load; other users keep the placeholder.
        if (user.getWineImage() != null && VintageHelper.getImageUri(user.getWineImage()) != null) {
            Picasso.get().load(VintageHelper.getImageUri(user.getWineImage()))
                    .placeholder(PicassoHelper.getUserPlaceholderImage())
                    .transform(PicassoHelper.profileImageTransformation)
                    .into(row.image);
        }
        // UserClickListener receives 0 from this section, while PendingUsersAdapter passes 1.
        row.itemView.setOnClickListener(new UserClickListener(this, user, 0));
    }

    public static class UserViewHolder extends FeedViewHolder {
        public final ImageView image;
        public final TextView name;
        public final TextView bio;

        public UserViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.user_image);
            name = itemView.findViewById(R.id.user_name);
            bio = itemView.findViewById(R.id.user_bio);
            // The shared user-row layout has a follow button that this section hides.
            itemView.findViewById(R.id.follow_button).setVisibility(View.GONE);
        }
    }
}
