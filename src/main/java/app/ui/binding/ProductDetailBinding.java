/*
 * Holds references to the views of a product detail screen: a collapsing app bar with toolbar,
 * price views, a rating bar, many image views, constraint groups that toggle sections, a texture
 * view, a search results section and a recycler list. Every field is final and set once by the
 * single constructor, so the binding is built after the views exist and is never rebound; a screen
 * needing different views needs a new instance.
 */
package app.ui.binding;

import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.chip.Chip;
import com.soltator.views.BottleCapView;
import com.soltator.views.CurvedOffersBand;
import com.soltator.views.FancyPriceView;
import com.soltator.views.FloatingActionButton;
import com.soltator.views.IndicatorRatingBar;
import com.soltator.views.SpannableTextView;
import com.soltator.views.StardustTextureView;

import search.SearchResultsBinding;

public final class ProductDetailBinding {

    public final CoordinatorLayout root;

    public final AppBarLayout appBar;

    public final TextView title;

    public final FancyPriceView priceView;

    public final BottleCapView bottleCap;

    /**
     * ContentLoadingProgressBar delays show() and, once visible, stays up a minimum time before
     * hide() takes effect, so a show() followed quickly by hide() may never display it.
     */
    public final ContentLoadingProgressBar progress;

    public final CoordinatorLayout coordinator;

    public final CurvedOffersBand offersBand;

    /**
     * A ConstraintLayout Group: setting its visibility changes every view it references at once,
     * so a whole section is shown or hidden through the group rather than view by view.
     */
    public final Group headerGroup;

    public final ImageView image;

    public final SpannableTextView description;

    public final ImageView logo;

    /**
     * Holds a SearchResultsBinding object, not a View, so the views inside it are reached through
     * that binding's own members.
     */
    public final SearchResultsBinding content;

    /**
     * ratingGroup and the other Group fields work like headerGroup; a referenced view's own
     * visibility, set directly, can be overridden when its group's visibility is applied on the
     * next layout.
     */
    public final Group ratingGroup;

    public final View divider;

    public final TextView subtitle;

    public final TextView rating;

    public final ImageView icon;

    public final FrameLayout container;

    /**
     * Typed as the com.soltator.views FloatingActionButton, not the Material class used in
     * MotionTabBinding, so a Material FloatingActionButton cannot be passed here.
     */
    public final FloatingActionButton fab;

    public final Group priceGroup;

    /**
     * Receives priceLabelView, the TextView following priceGroup in argument order, not the
     * FancyPriceView held in priceView.
     */
    public final TextView price;

    public final Chip chip;

    public final ImageView imageLeft;

    public final ImageView imageRight;

    public final ImageView imageCenter;

    public final TextView label;

    public final Group labelGroup;

    /**
     * A TextureView draws only once its surface is available, so content rendered into it must
     * wait for its surface callback.
     */
    public final TextureView texture;

    public final ImageView background;

    /**
     * oldPriceView is the second FancyPriceView argument; because it shares a type with priceView,
     * swapping the two compiles and shows each price in the other view.
     */
    public final FancyPriceView oldPriceView;

    public final Group oldPriceGroup;

    public final Group extraGroup;

    public final ImageView badge;

    public final SpannableTextView notes;

    public final TextView name;

    public final ImageView thumbnail;

    public final TextView vintage;

    public final TextView producer;

    public final Group detailsGroup;

    public final Group footerGroup;

    public final TextView footer;

    public final Chip tag;

    public final IndicatorRatingBar ratingBar;

    public final Toolbar toolbar;

    public final View shadow;

    public final ImageView arrow;

    public final ImageView menu;

    public final Group actionGroup;

    public final ImageView share;

    public final RecyclerView list;

    /**
     * Arguments must arrive in the declared order because many share a type: nine Group parameters
     * and fourteen ImageView parameters could be swapped without a compile error, silently binding
     * the wrong view to a field.
     */
    public ProductDetailBinding(final CoordinatorLayout root, final AppBarLayout appBarLayout,
        final TextView titleView, final FancyPriceView priceView,
        final BottleCapView bottleCapView, final ContentLoadingProgressBar progressBar,
        final CoordinatorLayout coordinatorLayout,
        final CurvedOffersBand offersBand, final Group headerGroup,
        final ImageView imageView, final SpannableTextView descriptionView,
        final ImageView logoView, final SearchResultsBinding content,
        final Group ratingGroup, final View divider,
        final TextView subtitleView, final TextView ratingView,
        final ImageView iconView, final ImageView blurImage,
        final FrameLayout containerView, final FloatingActionButton fab,
        final Group priceGroup, final TextView priceLabelView,
        final Chip chipView, final ImageView leftImageView,
        final ImageView extraImageView, final View separatorView,
        final ImageView rightImageView, final ImageView centerImageView,
        final TextView labelView, final Group labelGroup,
        final TextureView textureView, final ImageView backgroundView,
        final View overlayView, final FancyPriceView oldPriceView,
        final TextView oldPriceLabelView, final Group oldPriceGroup,
        final Group extraGroup, final ImageView badgeView,
        final SpannableTextView notesView, final Barrier labelBarrier,
        final TextView nameView, final ImageView thumbnailView,
        final Barrier nameBarrier, final TextView vintageView,
        final TextView producerView, final Group detailsGroup,
        final Group footerGroup, final TextView footerView,
        final Chip tagView, final IndicatorRatingBar ratingBarView,
        final StardustTextureView stardustView, final Toolbar toolbar,
        final View shadowView, final CollapsingToolbarLayout collapsingToolbarLayout,
        final ImageView arrowView, final ImageView menuView,
        final Group actionGroup, final ConstraintLayout actionLayout,
        final Barrier barrier, final ImageView shareView,
        final TextView shareLabelView, final RecyclerView listView) {
        // No argument is checked for null; each stored field keeps exactly the reference passed.
        this.root = root;
        this.appBar = appBarLayout;
        this.title = titleView;
        this.priceView = priceView;
        this.bottleCap = bottleCapView;
        this.progress = progressBar;
        this.coordinator = coordinatorLayout;
        this.offersBand = offersBand;
        this.headerGroup = headerGroup;
        this.image = imageView;
        this.description = descriptionView;
        this.logo = logoView;
        this.content = content;
        this.ratingGroup = ratingGroup;
        this.divider = divider;
        this.subtitle = subtitleView;
        this.rating = ratingView;
        this.icon = iconView;
        this.container = containerView;
        this.fab = fab;
        this.priceGroup = priceGroup;
        this.price = priceLabelView;
        this.chip = chipView;
        this.imageLeft = leftImageView;
        this.imageRight = rightImageView;
        this.imageCenter = centerImageView;
        this.label = labelView;
        this.labelGroup = labelGroup;
        this.texture = textureView;
        this.background = backgroundView;
        this.oldPriceView = oldPriceView;
        this.oldPriceGroup = oldPriceGroup;
        this.extraGroup = extraGroup;
        this.badge = badgeView;
        this.notes = notesView;
        this.name = nameView;
        this.thumbnail = thumbnailView;
        this.vintage = vintageView;
        this.producer = producerView;
        this.detailsGroup = detailsGroup;
        this.footerGroup = footerGroup;
        this.footer = footerView;
        this.tag = tagView;
        this.ratingBar = ratingBarView;
        this.toolbar = toolbar;
        this.shadow = shadowView;
        this.arrow = arrowView;
        this.menu = menuView;
        this.actionGroup = actionGroup;
        this.share = shareView;
        this.list = listView;
    }
}
