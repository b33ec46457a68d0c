/*
 * Holds the child views of one feed row, looked up by id once in the constructor so binding code
 * can reuse them each time the row is recycled. Every field is final and is filled from the row
 * view passed in. findViewById returns null for any id the inflated layout lacks, so code that
 * binds a layout without, for example, the cellar controls must check those fields before use. The
 * edit field is the one the review-edit click hides when a row has no local review.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;

import soltator.web.app.R;

public class FeedViewHolder extends RecyclerView.ViewHolder {
    public final TextView actionTime;
    public final TextView actionType;
    public final ImageView action;
    public final View cellar;
    public final TextView cellarCount;
    public final TextView edit;
    public final ImageView badge;
    public final TextView likesAndComments;
    public final ImageView toggle;
    public final Chip reviewRating;
    public final TextView price;
    public final TextView personalNote;
    public final ImageView cellarAdd;
    public final ImageView cellarRemove;
    public final TextView matchStatusTitle;
    public final TextView matchStatusDescription;
    public final TextView rating;
    public final TextView regionCountry;
    public final ViewGroup personalInfoSection;
    public final TextView reviewNote;
    public final TextView reviewDateLocationPrice;
    public final ImageView profileImage;
    public final TextView wineryName;
    public final TextView wineName;
    public final ImageView wineImage;
    public final ToggleButton wishlist;
    public final View reviewLikesAndCommentsContainer;
    public final ToggleButton reviewLike;
    public final ToggleButton reviewComment;

    /**
     * Requires the inflated row view; each lookup searches only that view's subtree.
     */
    public FeedViewHolder(View view) {
        super(view);
        ViewGroup root = view.findViewById(R.id.root);
        wineImage = view.findViewById(R.id.wine_image);
        profileImage = view.findViewById(R.id.profile_image);
        wineryName = view.findViewById(R.id.winery_name);
        wineName = view.findViewById(R.id.wine_name);
        regionCountry = view.findViewById(R.id.region_country);
        rating = view.findViewById(R.id.rating);
        price = view.findViewById(R.id.price);
        actionType = view.findViewById(R.id.action_type);
        actionTime = view.findViewById(R.id.action_time);

        personalInfoSection = view.findViewById(R.id.personal_info_section);
        reviewNote = view.findViewById(R.id.review_note);
        // The review rating is typed as a Chip, so the review_rating view in the layout must be a
        // Chip or this assignment throws ClassCastException.
        reviewRating = view.findViewById(R.id.review_rating);
        reviewDateLocationPrice = view.findViewById(R.id.review_date_location_price);
        likesAndComments = view.findViewById(R.id.likes_and_comments);
        edit = view.findViewById(R.id.edit);
        toggle = view.findViewById(R.id.toggle);
        action = view.findViewById(R.id.action);
        // wishlist, reviewLike and reviewComment are typed as ToggleButton, so the layout must use
        // that widget type for these ids.
        wishlist = view.findViewById(R.id.wishlist);
        cellar = view.findViewById(R.id.cellar);
        cellarCount = view.findViewById(R.id.cellar_count);
        personalNote = view.findViewById(R.id.personal_note);
        cellarAdd = view.findViewById(R.id.cellar_add);
        cellarRemove = view.findViewById(R.id.cellar_remove);
        matchStatusTitle = view.findViewById(R.id.match_status_title);
        matchStatusDescription = view.findViewById(R.id.match_status_description);

        badge = view.findViewById(R.id.badge);

        reviewLikesAndCommentsContainer = view.findViewById(R.id.review_likes_and_comments_container);
        reviewLike = view.findViewById(R.id.review_like);
        reviewComment = view.findViewById(R.id.review_comment);
    }
}
