package tallelia;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.views.PicassoHelper;
import com.squareup.picasso.Picasso;

import app.util2.VintageHelper;
import helpers.DataChangeNotifier;
import navigation.Navigator;
import soltator.web.app.R;

/**
 * A user row of the find-friends lists (layout find_friend_user_item): photo, name, a line of
 * text (bio) and the follow toggle. Tapping the row opens the user's profile; the toggle follows
 * or unfollows (tallelia.FollowHelper) and then tells the listener so the list can refresh.
 */
public class UserViewHolder extends RecyclerView.ViewHolder {
    public final ImageView image;
    public final TextView name;
    public final TextView bio;
    public final ToggleButton follow;

    public UserViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.user_image);
        name = itemView.findViewById(R.id.user_name);
        bio = itemView.findViewById(R.id.user_bio);
        follow = itemView.findViewById(R.id.follow_button);
    }

    public void bind(final FragmentActivity activity, final DataChangeNotifier.Listener listener, final User user, String text) {
        name.setText(user.getAlias());
        bio.setText(text);
        bio.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);

        Picasso.get().cancelRequest(image);
        image.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
        if (user.getWineImage() != null && VintageHelper.getImageUri(user.getWineImage()) != null) {
            Picasso.get().load(VintageHelper.getImageUri(user.getWineImage()))
                    .placeholder(PicassoHelper.getUserPlaceholderImage())
                    .transform(PicassoHelper.profileImageTransformation)
                    .into(image);
        }

        UserRelationship relationship = FollowHelper.relationshipOf(user);
        follow.setChecked(relationship != null && (relationship.getIs_followed_by_me() || relationship.getFollow_requested()));
        // The row has one toggle: it stands for both "follow" and "requested".
        FollowHelper.bindFollowListener(() -> {
            if (listener != null) {
                listener.onDataChanged();
            }
        }, user, follow, follow);

        itemView.setOnClickListener(v -> {
            if (user.getId() != null && user.getId() != 0L) {
                Navigator.openUserProfile(activity, user.getId());
            }
        });
    }
}
