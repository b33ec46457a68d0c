/*
 * Builds one full-width button row whose tap reopens the market from the host activity and then
 * finishes that activity, taking the user from the cart upsell screen back to the shop. The
 * button's text and click handler are set once when the holder is created, so binding has nothing
 * to do.
 */
package upsell;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.util2.ActionCallbacks;
import sections.BinderHost;
import sections.SectionAdapter;

/** The last row of the cart upsell screen: back to the shop to go on shopping. */
public class CartFooterBand extends SectionAdapter {
    public final CartBackend cart;

    public CartFooterBand(BinderHost host, FragmentActivity activity, CartBackend cart) {
        super(host);
        this.activity = activity;
        this.cart = cart;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Button button = new Button(parent.getContext());
        // RecyclerView.LayoutParams are needed because the button is the row view itself;
        // MATCH_PARENT stretches it across the list.
        button.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        button.setText(R.string.continue_shopping);
        button.setOnClickListener(v -> {
            ActionCallbacks.openMarket(activity);
            activity.supportFinishAfterTransition();
        });
        return new RecyclerView.ViewHolder(button) {
        };
    }

    /**
     * Left empty on purpose: nothing in the row depends on the position or the cart.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
