/*
 * Holds the views of one of two layouts in a single type. One constructor takes a coordinator
 * screen with app bar, image, progress bar, list, toolbar and relative layout; the other takes a
 * card with a chip group, chips, a text view and a list. Every field except recyclerView is typed
 * Object, so its runtime class depends on which constructor built the instance, and callers must
 * test with instanceof or know the source before casting.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

public final class CardChipBinding {

    /**
     * Holds a CoordinatorLayout from the first constructor and a CardView from the second; no
     * field records which one ran.
     */
    public final Object card;

    public final Object chipGroup;

    public final Object chip;

    /**
     * Holds a ContentLoadingProgressBar from the first constructor but the clearButton Chip from
     * the second, so casting it to ContentLoadingProgressBar on a card-built instance throws
     * ClassCastException.
     */
    public final Object progressBar;

    public final Object label;

    public final Object badge;

    public final RecyclerView recyclerView;

    // CoordinatorLayout, AppBarLayout, ImageView, ContentLoadingProgressBar, RecyclerView, Toolbar, RelativeLayout
    public CardChipBinding(final CoordinatorLayout root, final AppBarLayout appBarLayout,
        final ImageView imageView, final ContentLoadingProgressBar progressBar,
        final RecyclerView recyclerView, final Toolbar toolbar,
        final RelativeLayout content) {
        this.card = root;
        this.chipGroup = appBarLayout;
        this.chip = imageView;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.label = toolbar;
        this.badge = content;
    }

    // CardView, ChipGroup, Chip, Chip, TextView, Chip, RecyclerView
    public CardChipBinding(final CardView root, final ChipGroup chipGroup,
        final Chip findButton, final Chip clearButton,
        final TextView textView, final Chip subtitleView,
        final RecyclerView recyclerView) {
        this.card = root;
        this.chipGroup = chipGroup;
        this.chip = findButton;
        this.progressBar = clearButton;
        this.label = textView;
        this.badge = subtitleView;
        this.recyclerView = recyclerView;
    }
}
