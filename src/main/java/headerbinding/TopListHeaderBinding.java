package headerbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltator.views.AspectRatioImageView;

/**
 * The views of a top list's header (layout winetipslist_header), under the names the top list
 * screen uses: cover banner, name, description, and the author row with avatar, name and featured
 * badge.
 */
public class TopListHeaderBinding {
    public final LinearLayout root;
    public final View divider;
    /** The author's avatar. */
    public final ImageView image;
    /** The list's banner image. */
    public final AspectRatioImageView cover;
    /** The featured-list mark. */
    public final ImageView icon;
    /** The featured-author badge. */
    public final ImageView badge;
    public final ImageView userImage;
    public final LinearLayout content;
    public final LinearLayout rateMoreWines;
    /** The author row. */
    public final RelativeLayout container;
    public final TextView stillGettingYourTaste;
    /** The author's name. */
    public final TextView title;
    /** The "by" line shown under a featured author. */
    public final TextView subtitle;
    /** The list's description. */
    public final TextView year;
    public final TextView descriptionExpanded;
    /** The list's name. */
    public final TextView price;
    public final TextView letsDoIt;
    public final TextView rateMoreWinesText;

    public TopListHeaderBinding(LinearLayout root, View divider1, ImageView imgAuthor, AspectRatioImageView imgBanner,
                                ImageView imgFeatured, ImageView imgFeaturedAuthor, ImageView imgUserImage,
                                LinearLayout llForHeaderContent, LinearLayout llForRateMoreWines, RelativeLayout rlForAuthor,
                                TextView stillGettingYourTest, TextView txtAuthorName, TextView txtByUserForAuthor,
                                TextView txtDescription, TextView txtDescriptionExpanded, TextView txtHeader,
                                TextView txtLetsDoIt, TextView txtRateMoreWines) {
        this.root = root;
        this.divider = divider1;
        this.image = imgAuthor;
        this.cover = imgBanner;
        this.icon = imgFeatured;
        this.badge = imgFeaturedAuthor;
        this.userImage = imgUserImage;
        this.content = llForHeaderContent;
        this.rateMoreWines = llForRateMoreWines;
        this.container = rlForAuthor;
        this.stillGettingYourTaste = stillGettingYourTest;
        this.title = txtAuthorName;
        this.subtitle = txtByUserForAuthor;
        this.year = txtDescription;
        this.descriptionExpanded = txtDescriptionExpanded;
        this.price = txtHeader;
        this.letsDoIt = txtLetsDoIt;
        this.rateMoreWinesText = txtRateMoreWines;
    }
}
