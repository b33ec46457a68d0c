/*
 * Applies the same scroll-driven fade to a given TextView. While item 0 is the first visible item
 * and its top sits at or above showOffset minus the ship_to_display_delta dimension, the text's
 * alpha grows linearly with that top and its click listener is attached. Otherwise alpha is 0 and
 * the listener is removed.
 */
package app.util2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.R;

public class TextScrollListener extends RecyclerView.OnScrollListener {

    public final Context context;
    public final Float showOffset;
    public final TextView view;
    public final View.OnClickListener clickListener;

    public TextScrollListener(AddressTypeChecks holder, Context context, Float showOffset, TextView view, View.OnClickListener clickListener){
        super();
        this.context = context;
        this.showOffset = showOffset;
        this.view = view;
        this.clickListener = clickListener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        float showInput = context.getResources().getDimension(R.dimen.ship_to_display_delta);
        // Example: showOffset 120 and a delta of 40 give a threshold of 80, so a top of 100 yields
        // alpha 0.5.
        float showThreshold = showOffset - showInput;
        View firstView = layoutManager.findViewByPosition(firstVisible);
        // If the first visible position has no laid-out view, nothing changes and the previous
        // alpha stays.
        if (firstView != null) {
            float top = firstView.getTop();
            if (firstVisible == 0 && top >= showThreshold) {
                view.setAlpha((top - showThreshold) / showInput);
                view.setOnClickListener(clickListener);
            } else {
                view.setAlpha(0f);
                view.setOnClickListener(null);
            }
        }
    }
}
