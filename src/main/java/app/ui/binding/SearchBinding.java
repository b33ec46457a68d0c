/*
 * Holds the views of a search panel: a scroll container, a constraint root, a hint text view and
 * an input field.
 */
package app.ui.binding;

import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

public final class SearchBinding {

    public final NestedScrollView scroll;

    public final ConstraintLayout root;

    public final TextView hint;

    public final EditText input;

    /**
     * scroll gets the first NestedScrollView argument; the two NestedScrollView parameters share a
     * type, so swapping them compiles but binds the other view.
     */
    public SearchBinding(final NestedScrollView scrollView, final NestedScrollView nestedScrollView,
        final ConstraintLayout constraintLayout,
        final TextView suggestionView, final EditText inputView) {
        this.scroll = scrollView;
        this.root = constraintLayout;
        this.hint = suggestionView;
        this.input = inputView;
    }
}
