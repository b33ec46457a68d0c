/*
 * Holds the views of a constraint-layout row, four buttons and a frame, each reached through a
 * final field set once in the constructor.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ButtonRowBinding {

    public final ConstraintLayout root;

    public final Button primaryButton;

    public final FrameLayout frame;

    public final Button secondaryButton;

    public final Button tertiaryButton;

    public final Button quaternaryButton;

    /**
     * Button fields follow argument position, not argument names: primaryButton gets negativeView,
     * secondaryButton gets neutralView, tertiaryButton gets endButton and quaternaryButton gets
     * positiveView.
     */
    public ButtonRowBinding(final ConstraintLayout root, final TextView headerView,
        final Button negativeView, final FrameLayout contentLayout,
        final Button neutralView, final Button endButton,
        final Button positiveView, final ImageView imageView) {
        this.root = root;
        this.primaryButton = negativeView;
        this.frame = contentLayout;
        this.secondaryButton = neutralView;
        this.tertiaryButton = endButton;
        this.quaternaryButton = positiveView;
    }
}
