/*
 * Binds a top story row when an rx query delivers the user vintage of the story's leading
 * activity. onNext fills the views, loading users synchronously through the user DAO on the
 * calling thread. It also sets the row's and the alias's click handlers. Errors are only logged,
 * and completion does nothing.
 */
package app.callbacks4;

import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.Activity;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.TopStory;
import com.soltator.views.PicassoHelper;
import com.squareup.picasso.Picasso;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.ui.ActionClickListener;
import app.ui.TopStoryDelegate;
import app.util2.VintageHelper;
import database.DaoProvider;
import rx.Observer;

/**
 * Binds one top story row once the user vintage of its leading activity is read: the wine's label,
 * name and the user's rating, the user's name and photo, and the photos of the other users in the
 * story. Tapping the row opens the wine (ActionClickListener kind 0); the user's name opens the
 * story's comments.
 */
public class TopStoryBinder implements Observer<UserVintage> {
    public final TopStoryDelegate delegate;
    public final TopStory topStory;
    public final TopStoryDelegate.TopStoryHolder holder;

    public TopStoryBinder(TopStoryDelegate delegate, TopStory topStory, TopStoryDelegate.TopStoryHolder holder) {
        this.delegate = delegate;
        this.topStory = topStory;
        this.holder = holder;
    }

    @Override
    public void onNext(UserVintage userVintage) {
        // With no user vintage the whole row is hidden; the next non-null call makes it visible
        // again.
        if (userVintage == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        Vintage vintage = userVintage.getLocal_vintage();
        holder.title.setText(vintage != null ? vintage.getName() : null);
        Uri labelUri = vintage != null ? VintageHelper.getImageUri(vintage) : null;
        if (labelUri != null) {
            Picasso.get().load(labelUri).into(holder.labelImage);
        } else {
            // Cleared so an image from an earlier bind does not stay in the view.
            holder.labelImage.setImageDrawable(null);
        }
        Review review = userVintage.getLocal_review();
        // The chip is shown only for a positive rating; a rating of 4.5f reads "4.5", while a null
        // or 0 rating hides the chip.
        if (review != null && review.getRating() != null && review.getRating() > 0f) {
            holder.ratingChip.setText(String.valueOf(review.getRating()));
            holder.ratingChip.setVisibility(View.VISIBLE);
        } else {
            holder.ratingChip.setVisibility(View.GONE);
        }

        User user = DaoProvider.getUserDao().load(userVintage.getUser_id());
        holder.alias.setText(user != null ? user.getAlias() : null);
        bindUserImage(user);
        // The badge is hidden on every bind.
        holder.badgeImage.setVisibility(View.GONE);

        // Cleared first so that binding again does not add the friend images a second time.
        holder.friendsView.clear();
        Set<Long> shown = new HashSet<>();
        // Seeded with the story's own user so that this user never appears among the friends;
        // Set.add returns false for an id that was already seen.
        shown.add(userVintage.getUser_id());
        List<Activity> activities = topStory.activityItems;
        // Starts at index 1 to skip the leading activity. With subject ids [7, 8, 7, 9] and user
        // 7, only users 8 and 9 are loaded, and each shows only if it has a wine image.
        for (int index = 1; activities != null && index < activities.size(); index++) {
            Long subjectId = activities.get(index).getSubject_id();
            if (subjectId == null || !shown.add(subjectId)) {
                continue;
            }
            User friend = DaoProvider.getUserDao().load(subjectId);
            if (friend != null && friend.getWineImage() != null) {
                holder.friendsView.addFriendImage(friend.getWineImage().getVariation_small_square());
            }
        }
        // Hidden when no friend had an image, even when the story has other activities.
        holder.friendsView.setVisibility(holder.friendsView.getFriendsCount() == 0 ? View.GONE : View.VISIBLE);

        holder.itemView.setOnClickListener(new ActionClickListener(delegate, topStory, userVintage, 0));
        holder.alias.setOnClickListener(v -> delegate.openComments(topStory));
    }

    private void bindUserImage(User user) {
        // Cancels any load still pending for this view first, so that a late result from an
        // earlier bind cannot replace this user's image.
        Picasso.get().cancelRequest(holder.userImage);
        holder.userImage.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
        Uri imageUri = user != null && user.getWineImage() != null ? VintageHelper.getUserImageUri(user.getWineImage()) : null;
        if (imageUri != null) {
            Picasso.get().load(imageUri)
                    .placeholder(PicassoHelper.getUserPlaceholderImage())
                    .transform(PicassoHelper.profileImageTransformation)
                    .into(holder.userImage);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // The row keeps whatever it showed before the error.
        Log.e("TopStoryBinder", "Could not read the top story's wine", throwable);
    }

    @Override
    public void onCompleted() {
    }
}
