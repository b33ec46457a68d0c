/*
 * Fades a view in as the first item of a RecyclerView with a linear layout scrolls back toward its
 * resting top, and makes that view clickable only while it shows. On each scroll it reads the
 * first visible item's top and maps it linearly onto alpha, over a band as wide as one dimension
 * resource.
 */
package app.util2;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.R;

public class ShipToDisplayScrollListener extends RecyclerView.OnScrollListener {

    public final AddressTypeChecks holder;
    public final Context context;
    public final Float showOffset;
    public final View.OnClickListener clickListener;

    public ShipToDisplayScrollListener(AddressTypeChecks holder, Context context, Float showOffset, View.OnClickListener clickListener){
        super();
        this.holder = holder;
        this.context = context;
        this.showOffset = showOffset;
        this.clickListener = clickListener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        float showInput = context.getResources().getDimension(R.dimen.ship_to_display_delta);
        // The band runs from showOffset minus the delta up to showOffset. With showOffset 200 and
        // a delta of 100 the threshold is 100, so a top of 150 gives alpha 0.5 and a top of 200
        // gives 1.
        float showThreshold = showOffset - showInput;
        View view = layoutManager.findViewByPosition(firstVisible);
        if (view != null) {
            float top = view.getTop();
            if (firstVisible == 0 && top >= showThreshold) {
                holder.b.setAlpha((top - showThreshold) / showInput);
                holder.b.setOnClickListener(clickListener);
            } else {
                // The hidden view also loses its listener, so it takes no taps while invisible.
                holder.b.setAlpha(0f);
                holder.b.setOnClickListener(null);
            }
        }
    }
}
