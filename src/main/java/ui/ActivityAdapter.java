/*
 * Binds each UserVintageUnifiedBackend in items to a FeedViewHolder row. It fills the title, the
 * winery, the picture, the wishlist state and the review section, and shows likes and comments
 * only for rows with activity when the adapter is not read-only. A like tap goes through a login
 * check before an ActionDispatcher acts on the item, and a row tap starts a LogActionLauncher for
 * the vintage. Callers fill items and then notify the adapter.
 */
package ui;

import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.listeners2.ActionDispatcher;
import app.ui.FeedViewHolder;
import app.util2.LogActionLauncher;
import app.util2.LoginGate;
import app.util2.ScreenSource;
import app.util2.VintageHelper;
import labelscans.MatchStatusText;
import soltator.web.app.R;
import userlists.UserWinesFragment;

/**
 * A user's wines as a list (layout wine_list_item): the wine, the user's rating and note, and for
 * activity (unless read-only) its likes and comments with a like toggle. A row opens the wine page.
 */
public class ActivityAdapter extends RecyclerView.Adapter<FeedViewHolder> {
    public final Fragment fragment;
    public final boolean readOnly;
    /**
     * Filled by the caller; the adapter only reads it, so callers must notify after any change.
     */
    public final List<UserVintageUnifiedBackend> items = new ArrayList<>();

    public ActivityAdapter(Fragment fragment, boolean readOnly) {
        this.fragment = fragment;
        this.readOnly = readOnly;
    }

    /** Only shown: likes are neither shown nor counted. */
    public boolean isReadOnly() {
        return readOnly;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public FeedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FeedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.wine_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final FeedViewHolder holder, int position) {
        final UserVintageUnifiedBackend item = items.get(position);
        Vintage vintage = item.vintage;
        String wineName = vintage != null && vintage.getLocal_wine() != null ? vintage.getLocal_wine().getName() : null;
        String year = vintage != null ? vintage.getYear() : null;
        // E.g. "Malbec" and "2015" give "Malbec 2015", an empty year gives "Malbec", and a missing
        // name with "2015" gives "2015".
        holder.wineName.setText(TextUtils.isEmpty(year) ? wineName : (wineName != null ? wineName + " " : "") + year);
        holder.wineryName.setText(vintage != null && vintage.getLocal_wine() != null && vintage.getLocal_wine().getLocal_winery() != null
                ? vintage.getLocal_wine().getLocal_winery().getName() : null);
        Uri image = VintageHelper.getImageUri(vintage);
        if (image != null) {
            Picasso.get().load(image).fit().centerInside().into(holder.wineImage);
        } else {
            // With no picture, any pending load for this reused view is cancelled and its old
            // image cleared, so it doesn't show another wine.
            Picasso.get().cancelRequest(holder.wineImage);
            holder.wineImage.setImageDrawable(null);
        }

        // The row's wishlist toggle shows whether the wine is on the list's owner's wishlist.
        holder.wishlist.setChecked(item.getWishlisted_at() != null);

        // A review counts only when it has a rating; a note without a rating keeps the section
        // hidden.
        boolean reviewed = item.review != null && item.review.getRating() != null;
        holder.personalInfoSection.setVisibility(reviewed ? View.VISIBLE : View.GONE);
        if (reviewed) {
            // One decimal in the device locale, e.g. 4.0 shows as "4.0", or as "4,0" where a comma
            // is the decimal mark.
            holder.reviewRating.setText(String.format(Locale.getDefault(), "%.1f", item.review.getRating()));
            holder.reviewNote.setText(item.review.getNote());
            holder.reviewNote.setVisibility(TextUtils.isEmpty(item.review.getNote()) ? View.GONE : View.VISIBLE);
        }

        // An activityId of 0 means the row has no activity, so there is nothing to like or comment
        // on.
        boolean social = !readOnly && item.activityId != 0L;
        holder.reviewLikesAndCommentsContainer.setVisibility(social ? View.VISIBLE : View.GONE);
        if (social && item.statistics != null) {
            MatchStatusText.setLikesAndComments(item.statistics.getLikes_count(), item.statistics.getComments_count(),
                    holder.likesAndComments);
        } else {
            // This also runs for social rows without statistics, which keep the container but hide
            // the counts.
            holder.likesAndComments.setVisibility(View.GONE);
        }
        if (social) {
            Long likeId = item.userContext != null ? item.userContext.getLike_id() : null;
            // The toggle is checked for a positive like id or for -1; null or any other value
            // leaves it unchecked.
            holder.reviewLike.setChecked(likeId != null && (likeId > 0 || likeId == -1));
            holder.reviewLike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The like action goes through the login check, and the dispatcher gets this
                    // adapter, the row's item and the action code 4.
                    LoginGate.requireLogin(v.getContext(), new ActionDispatcher(ActivityAdapter.this, item, 4));
                }
            });
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a vintage id there is no page to open, and a fragment with no activity
                // has nothing to launch from, so the tap is ignored.
                if (item.vintage == null || item.vintage.getId() == null || fragment.getActivity() == null) {
                    return;
                }
                LogActionLauncher launcher = new LogActionLauncher(fragment.getActivity());
                launcher.vintageId = item.vintage.getId();
                launcher.imageView = holder.wineImage;
                // Only a UserWinesFragment reports its screen source; any other fragment is logged
                // as UNKNOWN.
                launcher.screenSource = fragment instanceof UserWinesFragment
                        ? ((UserWinesFragment) fragment).getScreenSource() : ScreenSource.UNKNOWN;
                launcher.launch();
            }
        });
    }
}
