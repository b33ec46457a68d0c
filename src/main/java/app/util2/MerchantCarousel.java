/*
 * Binds a list of merchant items to plain TextViews created in code, each showing the merchant's
 * name. Every bind gives the card a new ActionClickListener2 built from the adapter, the item and
 * kind 9.
 */
package app.util2;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.ui.ActionClickListener2;

/**
 * A carousel of merchants; a tap opens the wines the merchant sells (ActionClickListener2 kind 9).
 */
public final class MerchantCarousel {
    private MerchantCarousel() {
    }

    /** The carousel's cards. */
    public static class MerchantAdapter extends RecyclerView.Adapter<MerchantAdapter.ViewHolder> {
        public final Context context;
        /**
         * Held as given; nothing here calls notify, so code that changes the list must notify the
         * adapter itself. The list must not be null.
         */
        public final List<MerchantItem> items;

        public MerchantAdapter(Context context, List<MerchantItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // No layout is inflated: the holder's whole card is this text view.
            TextView view = new TextView(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            MerchantItem item = items.get(position);
            holder.name.setText(item.name);
            // The listener is replaced on every bind, so a recycled card acts on the item it now
            // shows.
            holder.itemView.setOnClickListener(new ActionClickListener2(this, item, 9));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /** A merchant card: the merchant's id (null when unknown) and name. */
        public static class MerchantItem {
            /**
             * May be null; it is read only through getMerchantId.
             */
            private final Long merchantId;
            public final String name;

            public MerchantItem(Long merchantId, String name) {
                this.merchantId = merchantId;
                this.name = name;
            }

            public Long getMerchantId() {
                return merchantId;
            }
        }

        /** A card: the merchant's name. */
        public static class ViewHolder extends RecyclerView.ViewHolder {
            public final TextView name;

            public ViewHolder(TextView name) {
                super(name);
                this.name = name;
            }
        }
    }
}
