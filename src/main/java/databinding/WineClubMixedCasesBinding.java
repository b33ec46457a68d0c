/*
 * Holds the views of one box card under final fields and, by implementing ViewBinding, lets code
 * that works with any binding reach the card's root through getRoot.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.soltator.views.MixedCaseBottlesView;

/**
 * The views of the wine club's box card (layout wine_club_mixed_cases): the box's bottles, its
 * status title and message, and the order buttons (MixedCaseAdapter).
 */
public final class WineClubMixedCasesBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RoundedImageView background;
    public final ImageView bottomMask;
    public final CardView cardView;
    public final Button goToMyOrders;
    public final TextView message;
    public final MixedCaseBottlesView mixedCaseView;
    public final TextView title;
    /**
     * Not a drawn view: ConstraintLayout places a Barrier at the outermost edge of the views it
     * references, so other views can be constrained to whichever of them reaches furthest.
     */
    public final Barrier topButtonBarrier;
    public final TextView trackYourOrder;
    public final Button whatsInTheCase;

    /**
     * Stores the views exactly as passed, finding and checking none, so the caller must look each
     * one up in the inflated card beforehand.
     */
    public WineClubMixedCasesBinding(ConstraintLayout rootView, RoundedImageView background, ImageView bottomMask,
                                     CardView cardView, Button goToMyOrders, TextView message,
                                     MixedCaseBottlesView mixedCaseView, TextView title, Barrier topButtonBarrier,
                                     TextView trackYourOrder, Button whatsInTheCase) {
        this.rootView = rootView;
        this.background = background;
        this.bottomMask = bottomMask;
        this.cardView = cardView;
        this.goToMyOrders = goToMyOrders;
        this.message = message;
        this.mixedCaseView = mixedCaseView;
        this.title = title;
        this.topButtonBarrier = topButtonBarrier;
        this.trackYourOrder = trackYourOrder;
        this.whatsInTheCase = whatsInTheCase;
    }

    /**
     * Returns the ConstraintLayout type rather than View, so callers holding this class get the
     * root without a cast.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
