/*
 * Groups the views of one ready-to-preview box card under final fields, so the code filling the
 * card reaches each one directly instead of looking it up again; the class builds no views and has
 * no behaviour beyond holding them.
 */
package databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.soltator.views.MixedCaseBottlesView;

/** View binding of preview_box_ready_binder (the club's box ready to preview, PreviewBoxAdapter). */
public final class PreviewBoxReadyBinding {
    public final ConstraintLayout root;
    public final RoundedImageView background;
    public final TextView beingPrepared;
    public final ImageView bottomMask;
    public final CardView cardView;
    public final Button goToOrdersButton;
    public final MixedCaseBottlesView mixedCaseView;
    public final TextView weWillNotifyYouHeader;
    public final TextView yourClubDeliveryHeading;

    /**
     * Only stores what it is given: the caller must find every view in the inflated card first,
     * and null arguments are kept as they are and fail later on use.
     */
    public PreviewBoxReadyBinding(ConstraintLayout root, RoundedImageView background, TextView beingPrepared, ImageView bottomMask,
                                  CardView cardView, Button goToOrdersButton, MixedCaseBottlesView mixedCaseView,
                                  TextView weWillNotifyYouHeader, TextView yourClubDeliveryHeading) {
        this.root = root;
        this.background = background;
        this.beingPrepared = beingPrepared;
        this.bottomMask = bottomMask;
        this.cardView = cardView;
        this.goToOrdersButton = goToOrdersButton;
        this.mixedCaseView = mixedCaseView;
        this.weWillNotifyYouHeader = weWillNotifyYouHeader;
        this.yourClubDeliveryHeading = yourClubDeliveryHeading;
    }
}
