/*
 * Looks up each view of the order confirmation layout once by id and keeps it in a final field, so
 * the activity reads views from fields instead of calling findViewById. inflate creates the layout
 * without a parent and wraps it, and getRoot gives the view to pass to setContentView.
 */
package com.soltator.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.soltator.checkout.R;

/** View binding of activity_order_confirmation (the order confirmation screen). */
public final class ActivityOrderConfirmationBinding {
    public final View root;
    public final TextView orderNumber;
    public final TextView merchant;
    public final TextView total;
    public final TextView payment;
    public final TextView cellarTitle;
    public final Button addButton;
    public final TextView addedView;
    public final TextView help;
    public final Button doneButton;

    public ActivityOrderConfirmationBinding(View root) {
        this.root = root;
        orderNumber = root.findViewById(R.id.confirmation_order_number);
        merchant = root.findViewById(R.id.confirmation_merchant);
        total = root.findViewById(R.id.confirmation_total);
        payment = root.findViewById(R.id.confirmation_payment);
        cellarTitle = root.findViewById(R.id.confirmation_cellar_title);
        addButton = root.findViewById(R.id.confirmation_add_button);
        addedView = root.findViewById(R.id.confirmation_added_view);
        help = root.findViewById(R.id.confirmation_help);
        doneButton = root.findViewById(R.id.confirmation_done);
    }

    public static ActivityOrderConfirmationBinding inflate(LayoutInflater inflater) {
        // With no parent, layout parameters the root declares in XML are not applied here; the
        // caller attaches the view, as OrderConfirmationActivity does through setContentView.
        return new ActivityOrderConfirmationBinding(inflater.inflate(R.layout.activity_order_confirmation, null, false));
    }

    public View getRoot() {
        return root;
    }
}
