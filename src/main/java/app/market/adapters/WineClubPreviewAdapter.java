/*
 * Shows a wine club's selling points as two or three text rows in one layout, the third appearing
 * only when showCancelNote is set.
 */
package app.market.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.WineClub;
import com.soltator.marketsection.R;

import checkout.RecyclerAnimationHelper;

public class WineClubPreviewAdapter extends RecyclerView.Adapter {

    public boolean showCancelNote;
    public final WineClub wineClub;

    public WineClubPreviewAdapter(boolean showCancelNote,
                                  WineClub wineClub) {
        this.showCancelNote = showCancelNote;
        this.wineClub = wineClub;
    }

    @Override
    public int getItemCount() {
        // Example: showCancelNote true gives 3 rows, and false gives 2. After changing the field,
        // the list needs a notify to pick up the new count.
        return 2 + (showCancelNote ? 1 : 0);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView sellingPoint = ((SellingPointViewHolder)holder).sellingPoint;
        switch (position) {
            // default comes first but handles position 0, the weekly bottles line built from the
            // wine club.
            default:
                RecyclerAnimationHelper.bindWeeklyBottles(sellingPoint, R.string.wine_club_preview_weekly_bottles, wineClub);
                break;
            case 1:
                sellingPoint.setText(R.string.wine_club_preview_cancel_anytime);
                break;
            // Position 2 exists only when showCancelNote is true.
            case 2:
                sellingPoint.setText(RecyclerAnimationHelper.createPreviewNote());
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so no view type is needed.
        return new SellingPointViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_wine_club_selling_point, parent, false));
    }

    public static class SellingPointViewHolder extends RecyclerView.ViewHolder {
        public final TextView sellingPoint;
        public SellingPointViewHolder(View view) {
            super(view);
            sellingPoint = view.findViewById(R.id.selling_point);
        }
    }
}
