/*
 * Holds a constraint-layout panel with two switches and a recycler list, each reached through a
 * final field.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.databinding.DividerBinding;

public final class SwitchListBinding {

    public final ConstraintLayout root;

    public final SwitchCompat switchFirst;

    public final RecyclerView list;

    public final SwitchCompat switchSecond;

    /**
     * switchFirst receives the toUserCost argument and switchSecond the subtitleView argument;
     * since both are SwitchCompat, passing them in the wrong order compiles and silently swaps the
     * switches.
     */
    public SwitchListBinding(final ConstraintLayout root, final DividerBinding dividerBinding,
        final ImageView roundImageView,
        final SwitchCompat toUserCost, final TextView toUser,
        final Barrier barrier, final ImageView removeButton,
        final RecyclerView recyclerView, final SwitchCompat subtitleView,
        final TextView titleView) {
        this.root = root;
        this.switchFirst = toUserCost;
        this.list = recyclerView;
        this.switchSecond = subtitleView;
    }
}
