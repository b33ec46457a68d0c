/*
 * Owns the promo code part of the order summary and a trimmed cart summary. The constructor looks
 * up views under root, wires the add, apply, remove and keyboard Done actions, and builds one
 * non-cancelable alert dialog. It then binds a CartSummaryPresenter with the header, items,
 * shipping, taxes and merchant rows switched off. Other classes use the public fields later:
 * PromoCodeCallback shows dialog with a coupon message, and CartFetchCallback calls
 * updateCouponVisibility after a cart reload.
 */
package checkout;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import tallelia.PromoApplyClickListener;
import com.soltator.checkout.R;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.util2.CartActions;
import app.listeners.ActionClickListener4;
import app.listeners.ClickActionListener;

public class OrderSummarySection {

    public final static int DEFAULT_CODE = 0;

    /**
     * These views stay public because the listener and callback classes that receive this section
     * read and change them directly.
     */
    public View addPromoButton;
    public View applyPromoButton;
    public Context context;
    public EditText promoCodeInput;
    public ViewGroup promoCodeFrame;
    public AlertDialog dialog;
    public View promoFrame;
    public CartActions.CartSummaryPresenter summaryPresenter;
    public View removeCouponButton;

    public interface OrderSummaryHost {
    }

    public OrderSummarySection(Context context_,
                               CartActions.CartActionsListener2 callback,
                               final OrderSummaryHost host,
                               CartBackend cartBackend,
                               View root,
                               NestedScrollView scrollView) {

        this.context = context_;
        this.summaryPresenter = new CartActions.CartSummaryPresenter(context_, root);

        TextView orderTitle = root.findViewById(R.id.order_summary_heading);
        orderTitle.setText(R.string.your_order);

        promoFrame = root.findViewById(R.id.promo_frame);
        addPromoButton = root.findViewById(R.id.add_promo_code);
        applyPromoButton = root.findViewById(R.id.apply_promo_code);
        promoCodeInput = (EditText) root.findViewById(R.id.promo_code);
        promoCodeFrame = (ViewGroup) root.findViewById(R.id.enter_promo_code_frame);
        removeCouponButton = root.findViewById(R.id.remove_coupon_code);

        addPromoButton.setOnClickListener(
                new ClickActionListener(this, scrollView, context_, 3));

        // The keyboard Done action is routed to the apply button; see PromoCodeEditorListener.
        promoCodeInput.setOnEditorActionListener(new PromoCodeEditorListener(this));

        // One dialog is built here and reused for every coupon message. Because it is not
        // cancelable, only its OK button closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context_);
        builder.setCancelable(false);
        builder.setPositiveButton(android.R.string.ok, (dialogInterface, id) -> {});
        dialog = builder.create();


        // The callback and the cart passed at construction are captured by the remove and apply
        // listeners, so they act on that cart object.
        removeCouponButton.setOnClickListener(new ActionClickListener4(this, callback, cartBackend, 1));
        applyPromoButton.setOnClickListener(new PromoApplyClickListener(this, callback, cartBackend, context_, host));

        CartActions.CartSummaryPresenter presenter = this.summaryPresenter;
        // The visibility flags must be set before bind for them to affect this first render.
        presenter.showHeader = false;
        presenter.showItems = false;
        presenter.showShipping = false;
        presenter.showTaxes = false;
        presenter.showMerchant = false;
        presenter.bind(cartBackend, false);
    }

    /**
     * Uses the input field's window token to close the soft keyboard, then clears focus so the
     * field does not reopen it.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(promoCodeInput.getApplicationWindowToken(), 0);
        promoCodeInput.clearFocus();
    }

    /**
     * A coupon counts as applied only when coupon_discount exists with a non-empty code; that
     * shows remove and hides add. The entry frame is collapsed in both cases.
     */
    public void updateCouponVisibility(CartBackend cart) {
        if (cart.coupon_discount != null && !TextUtils.isEmpty(cart.coupon_discount.code)) {
            removeCouponButton.setVisibility(View.VISIBLE);
            addPromoButton.setVisibility(View.GONE);
        } else {
            removeCouponButton.setVisibility(View.GONE);
            addPromoButton.setVisibility(View.VISIBLE);
        }
        promoCodeFrame.setVisibility(View.GONE);
    }
}
