/*
 * Holds the views of a scrolling screen: the ScrollView, a nested MenuFooterBinding, a linear
 * layout and a title, each set once in the constructor.
 */
package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import menu.MenuFooterBinding;

public final class ScrollContentBinding {

    public final ScrollView scrollView;

    public final MenuFooterBinding contentBinding;

    public final LinearLayout layout;

    public final TextView title;

    /**
     * layout and title take the final two arguments, so callers must keep that position even
     * though earlier parameters share their types.
     */
    public ScrollContentBinding(final ScrollView scrollView, final TextView captionView,
        final LinearLayout contentRoot, final TextView rightLabelView,
        final MenuFooterBinding contentBinding, final TextView descriptionView,
        final TextView hintView, final TextView infoView,
        final LinearLayout layout, final TextView title) {
        this.scrollView = scrollView;
        this.contentBinding = contentBinding;
        this.layout = layout;
        this.title = title;
    }
}
