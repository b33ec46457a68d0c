/*
 * Renders one merchant row with a square thumbnail and the merchant's name. onCreateViewHolder
 * only inflates the item view, and onBindViewHolder fills it from the merchant passed to the
 * constructor. The image is loaded through Picasso when a medium square URL is present, and a
 * bundled placeholder is shown otherwise.
 */
package app.market.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import sections.BinderHost;
import sections.SectionAdapter;
import app.util2.ImageColorUtils;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.MerchantBackend;

public class MerchantAdapter extends SectionAdapter {

    public final MerchantBackend merchant;

    public class MerchantViewHolder extends RecyclerView.ViewHolder {
        public final ImageView merchantImage;
        public final TextView merchantName;
        public MerchantViewHolder(View itemView) {
            super(itemView);
            merchantImage = itemView.findViewById(R.id.merchant_image);
            merchantName = itemView.findViewById(R.id.merchant_name);
        }
    }

    public MerchantAdapter(BinderHost sections, MerchantBackend merchant) {
        super(sections);
        this.merchant = merchant;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MerchantViewHolder holder = (MerchantViewHolder) viewHolder;
        // With a null merchant the holder is left exactly as inflated, with no image or name set.
        if (merchant != null) {
            // Each link of image, variations and medium_square is checked, so a missing one at any
            // level falls to the placeholder branch instead of throwing.
            if (merchant.image != null && merchant.image.variations != null && merchant.image.variations.medium_square != null) {
                RequestCreator request = Picasso.get().load(merchant.image.variations.medium_square);
                request.placeholder(R.drawable.thumbnail_placeholder_square);
                request.noFade();
                // fit() sizes the image to the ImageView's measured bounds and centerCrop() fills
                // them, cropping whatever overflows to keep the square shape.
                request.fit();
                request.centerCrop();
                request.transform(ImageColorUtils.DEFAULT_TRANSFORMATION);
                request.into(holder.merchantImage, null);
            } else {
                holder.merchantImage.setImageResource(R.drawable.thumbnail_placeholder_square);
            }
            holder.merchantName.setText(merchant.getName());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_history_merchant_item, parent, false);
        return new MerchantViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return 1;
    }
}
