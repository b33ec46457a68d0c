/*
 * Collects the eighteen views of the quantity picker sheet from one inflated root: price, bottle
 * count, subtotal, minimum order and error texts, the minus and plus controls, the loading and
 * bottle warning views, and the cart, pay, cancel and change actions. The root must be a
 * LinearLayout. Every other view is found by id under it, so an id the layout lacks gives a null
 * field instead of an error.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import soltator.web.app.R;

/**
 * The views of the quantity picker sheet (quantity_picker_bottom_sheet).
 */
public class QuantityPickerBottomSheetBinding {
    public final LinearLayout root;
    public final TextView pricePerBottle;
    public final TextView numBottles;
    public final TextView subTotalAmount;
    public final TextView minimumOrder;
    public final TextView errorMessage;
    /**
     * Fields typed as plain View accept whatever widget class the layout uses at that id, but only
     * View methods such as visibility and click listeners are available through them without a
     * cast.
     */
    public final View divider;
    public final View minus;
    public final View plus;
    public final ProgressBar progressBar;
    public final View loadingGroup;
    public final View bottleWarningGroup;
    public final View bottleWarningBubble;
    public final ImageView bottleWarningImage;
    public final TextView bottleWarningText;
    public final Button addToCart;
    public final View googlePay;
    public final TextView cancel;
    public final TextView change;

    public QuantityPickerBottomSheetBinding(View root) {
        // Unlike the id lookups, this cast fails at once with ClassCastException if the layout
        // root is not a LinearLayout.
        this.root = (LinearLayout) root;
        pricePerBottle = root.findViewById(R.id.price_per_bottle);
        numBottles = root.findViewById(R.id.num_bottles);
        subTotalAmount = root.findViewById(R.id.sub_total_amount);
        minimumOrder = root.findViewById(R.id.minimum_order);
        errorMessage = root.findViewById(R.id.error_message);
        divider = root.findViewById(R.id.divider);
        minus = root.findViewById(R.id.minus);
        plus = root.findViewById(R.id.plus);
        progressBar = root.findViewById(R.id.progress_bar);
        loadingGroup = root.findViewById(R.id.loading_group);
        bottleWarningGroup = root.findViewById(R.id.bottle_warning_group);
        bottleWarningBubble = root.findViewById(R.id.bottle_warning_bubble);
        bottleWarningImage = root.findViewById(R.id.bottle_warning_image);
        bottleWarningText = root.findViewById(R.id.bottle_warning_text);
        addToCart = root.findViewById(R.id.add_to_cart);
        googlePay = root.findViewById(R.id.google_pay);
        cancel = root.findViewById(R.id.cancel);
        change = root.findViewById(R.id.change);
    }

    public static QuantityPickerBottomSheetBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the sheet's tree comes back detached and the caller sets it as
        // the sheet's content.
        return new QuantityPickerBottomSheetBinding(inflater.inflate(R.layout.quantity_picker_bottom_sheet, null, false));
    }

    public LinearLayout getRoot() {
        return root;
    }
}
