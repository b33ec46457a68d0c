/*
 * Opens the shopping cart screen for the cart identified by the pair's first element.
 */
package tallelia;

import android.content.Intent;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.marketsection.activities.ShoppingCartActivity;

import java.io.Serializable;

public class ShoppingCartClickListener implements View.OnClickListener {
    public final FragmentActivity activity;
    public final Pair cartIdPair;

    public ShoppingCartClickListener(final OnlineItemViewHolder holder, FragmentActivity activity, Pair cartIdPair) {
        this.activity = activity;
        this.cartIdPair = cartIdPair;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ShoppingCartActivity.class);
        // Only cartIdPair.first is passed, cast to Serializable, so it must be Serializable or
        // null or the cast throws ClassCastException.
        intent.putExtra("ARG_SHOPPING_CART_ID", (Serializable) cartIdPair.first);
        activity.startActivity(intent);
    }
}
