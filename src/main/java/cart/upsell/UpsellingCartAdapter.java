/*
 * Renders the single header row of a cart upsell section. The header's ViewAnimator is rebuilt on
 * every bind from two optional parts. One is a bottles-added notice taken from an intent extra of
 * the hosting activity; the other is a merchant block with logo, name and total bottle count from
 * the CartBackend. When both parts are present, a delayed task is posted on the animator. bind
 * clears the loading flag, keeps the callback and calls refresh.
 */
package cart.upsell;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import sections.BinderHost;

import app.callbacks.OperationCallback;

import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.views.InactiveCircleAnimationView;
import com.soltator.views.PicassoHelper;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.IOException;
import java.util.Objects;

import sections.SectionAdapter;

import colors.ThemeColors;

public class UpsellingCartAdapter extends SectionAdapter {
    public CartBackend cartBackend;
    /**
     * The activity supplies the intent extra, the resources and the inflation context used while
     * binding.
     */
    public UpsellingCartAdapter(BinderHost binderHost, FragmentActivity activity, CartBackend cartBackend) {
        super(binderHost);
        this.activity = activity;
        this.cartBackend = cartBackend;
    }

    @Override
    public void bind(OperationCallback operationCallback) throws IOException {
        this.loading = false;
        this.callback = operationCallback;
        refresh();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return new HeaderViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_upselling_header, viewGroup, false));
    }


    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final ViewAnimator cartInfo;

        public HeaderViewHolder(View view) {
            super(view);
            cartInfo = view.findViewById(R.id.cart_info);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      HeaderViewHolder viewHolder = (HeaderViewHolder)holder;
      // Cleared first because holders are reused; otherwise old children would stack up and the
      // child count check below would be wrong.
      viewHolder.cartInfo.removeAllViews();

      if (getBottlesAddedCount() > 0) {
          // Inflated without a parent, so the view is attached only by the addView below.
          ConstraintLayout bottlesAdded = (ConstraintLayout) View.inflate(activity, R.layout.item_bottles_added, null);
          TextView wineName = bottlesAdded.findViewById(R.id.bottles_added);
          int bottlesAddedCount = getBottlesAddedCount();
          // The count both picks the plural form and fills its placeholder, so 1 selects the
          // one-bottle wording and shows 1.
          wineName.setText(activity.getResources().getQuantityString(R.plurals.bottles_added_to_cart, bottlesAddedCount, bottlesAddedCount));

          InactiveCircleAnimationView checkMarkIcon = bottlesAdded.findViewById(R.id.inactive_spinner);
          checkMarkIcon.show();
          checkMarkIcon.setForegroundTintList(ThemeColors.getColorStateList(activity, R.color.cash));
          viewHolder.cartInfo.addView(bottlesAdded);
      }

      // A null or hidden merchant leaves the merchant block out, so the animator may hold only the
      // bottles notice.
      if (cartBackend.merchant != null && !cartBackend.merchant.hidden) {
          ConstraintLayout cartBottles = (ConstraintLayout) View.inflate(activity, R.layout.item_merchant_and_total, null);
          ImageView merchantLogo = cartBottles.findViewById(R.id.merchant_logo);
          TextView merchantName = cartBottles.findViewById(R.id.merchant_name);
          TextView winesInCart = cartBottles.findViewById(R.id.cart_items_total);
          WineImageBackend image = cartBackend.merchant.image;
          if (image != null && image.variations != null && image.variations.medium_square != null) {
              RequestCreator requestBuilder = Picasso.get().load(cartBackend.merchant.image.variations.medium_square);
              requestBuilder.placeholder(R.drawable.thumbnail_placeholder_square);
              requestBuilder.error(R.drawable.thumbnail_placeholder_square);
              requestBuilder.noFade();
              requestBuilder.fit();
              requestBuilder.centerCrop();
              requestBuilder.transform(PicassoHelper.profileImageTransformation);
              requestBuilder.into(merchantLogo, null);
          } else {
              // Without a medium square URL the placeholder drawable itself is loaded, with the
              // same fit, crop and transformation as a real logo.
              RequestCreator params = Picasso.get().load(R.drawable.thumbnail_placeholder_square);
              params.noFade();
              params.fit();
              params.centerCrop();
              params.transform(PicassoHelper.profileImageTransformation);
              params.into(merchantLogo, null);
          }

          merchantName.setText(cartBackend.merchant.getName());
          // total_bottle_count chooses the plural form and is also the number shown.
          winesInCart.setText(activity.getResources().getQuantityString(R.plurals.wines_in_cart, cartBackend.total_bottle_count, cartBackend.total_bottle_count));
          viewHolder.cartInfo.addView(cartBottles);
      }

      // With 2+ items, post the delayed task after 5s
      if (viewHolder.cartInfo.getChildCount() > 1) {
          Objects.requireNonNull(viewHolder.cartInfo);
          // The task gets the animator and 14 and runs 5000 ms later; with one child or none
          // nothing is posted.
          viewHolder.cartInfo.postDelayed(new androidx.emoji2.text.k_2(viewHolder.cartInfo, 14), 5000);
      }
    }

    /**
     * Reads ARG_BOTTLE_ADDED_TO_CART from the activity's intent; returns 0 when the intent or
     * extra is missing, which hides the notice.
     */
    public final int getBottlesAddedCount() {
        if (activity.getIntent() != null) {
          return activity.getIntent().getIntExtra("ARG_BOTTLE_ADDED_TO_CART", 0);
        }
        return 0;
    }
}
