/*
 * Inflates a fixed layout for each item and changes nothing while binding, so the item's look
 * comes entirely from line_break_binder_item and recycled holders need no reset.
 */
package app.adventure.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.wine_adventure.R;

import sections.BinderHost;
import app.util2.ScreenSource;

/**
 * Displays a line break (or horizontal rule) item.
 *
 * @noinspection WeakerAccess
 */
public class LineBreakBinder
    extends BaseBinder
{
    public LineBreakBinder(final BinderHost h, final Context context,
        final FragmentManager fragmentManager,
        final ScreenSource source)
    {
        super(h, context, fragmentManager, source);
    }

    @Override public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        // The cast only checks the holder type; a holder from another binder would throw
        // ClassCastException.
        Holder h = (Holder) holder;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.line_break_binder_item, parent, false);
        return new Holder(view);
    }

    /**
     * Keeps no view references, since nothing in the item is updated after inflation.
     */
    public static class Holder
        extends RecyclerView.ViewHolder
    {
        public Holder(final View itemView)
        {
            super(itemView);
        }
    }
}
