/*
 * Feeds a list of PurchaseItem objects to BottleThumbnailAdapter, so an order's items appear as up
 * to four thumbnails with bottle counts. Each bind also puts an ActionClickListener2, built from
 * this adapter, the holder and the number 12, on the bottle image.
 */
package app.market.adapters;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.soltator.jsonModels.PurchaseItem;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.List;

import app.ui.ActionClickListener2;
import orders.OrderUtils;

public class PurchaseItemAdapter extends BottleThumbnailAdapter {
    public static final int PLACEHOLDER_FLAG = 0;
    public final List<PurchaseItem> items;

    public PurchaseItemAdapter(Context context, List<PurchaseItem> items){
        super(context);
        this.items = items;
    }

    @Override
    public int getSourceSize() {
        return items.size();
    }

    @Override
    public Uri getImageUri(int position) {
        PurchaseItem item = getItem(position);
        return OrderUtils.getItemImageUri(item);
    }

    @Override
    public int getBottleCount(int position) {
        return getItem(position).bottleCount;
    }

    @Override
    public VintageBackend getVintage(int position) {
        return getItem(position).vintage;
    }

    @Override
    public boolean hasCountLabel(int position) {
        // Always true, so purchase items show a count and never the unavailable icon.
        return true;
    }

    /**
     * Positions come from the base class, whose item count never exceeds items.size(), so this
     * index stays in range.
     */
    public final PurchaseItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull BottleViewHolder holder, int position) {
        super.bindBottle(holder, position);
        // The listener is set on every bind, including on the overflow tile.
        holder.bottleImageView.setOnClickListener(new ActionClickListener2(this, holder, 12));
    }

}
