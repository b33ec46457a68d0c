/*
 * Shows a single row for an order's addresses: the shipping address always, and the billing
 * address only when the two differ. The heading is picked once, when the row's holder is created,
 * from whether a pickup location was given. Each bind then fills the address texts and shows or
 * hides the payment blocks. The three address sources are fixed at construction and read again on
 * every bind.
 */
package app.market.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.Billing;
import com.soltator.jsonModels.Shipping;
import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import com.soltator.views.TextUtils;

import sections.BinderHost;
import sections.SectionAdapter;

/**
 * The adapter used for order history addresses.
 */
public class OrderAddressAdapter extends SectionAdapter {
    public final Shipping shipping;
    public final Billing billing;
    /**
     * Only checked for null, to choose the heading text; none of its fields are read here.
     */
    public final PickupLocation pickupLocation;

    public OrderAddressAdapter(BinderHost fragment, Shipping shipping, Billing billing, PickupLocation pickupLocation) {
        super(fragment);
        this.shipping = shipping;
        this.billing = billing;
        this.pickupLocation = pickupLocation;
    }

    @Override
    public int getItemCount() {
        // Always one row, which holds both addresses.
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddressViewHolder viewHolder = (AddressViewHolder) holder;
        // The card section is hidden on every bind; this adapter never shows it.
        viewHolder.cardInformationContainer.setVisibility(View.GONE);
        viewHolder.nameAndAddress.setText(TextUtils.getFormattedAddress(shipping.address));

        // Six fields are compared with null-tolerant equality, so two null streets count as equal.
        // Example: identical addresses except zip 10001 against 10002 give false, and the billing
        // block is shown.
        boolean areAddressesEqual = android.text.TextUtils.equals(shipping.address.name, billing.address.name)
                && android.text.TextUtils.equals(shipping.address.street, billing.address.street)
                && android.text.TextUtils.equals(shipping.address.street2, billing.address.street2)
                && android.text.TextUtils.equals(shipping.address.state, billing.address.state)
                && android.text.TextUtils.equals(shipping.address.city, billing.address.city)
                && android.text.TextUtils.equals(shipping.address.zip, billing.address.zip);
        if (!areAddressesEqual) {
            viewHolder.paymentInformationContainer.setVisibility(View.VISIBLE);
            viewHolder.paymentAddressContainer.setVisibility(View.VISIBLE);
            viewHolder.paymentAddress.setText(TextUtils.getFormattedAddress(billing.address));
        } else {
            // Both payment containers are hidden again so a recycled holder never keeps a billing
            // block from an earlier bind.
            viewHolder.paymentInformationContainer.setVisibility(View.GONE);
            viewHolder.paymentAddressContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final AddressViewHolder vh = new AddressViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_history_shipping_item, parent, false));
        // Set here rather than in bind because pickupLocation is final, so the heading is the same
        // for every bind of this holder.
        if (pickupLocation != null) {
            vh.shippingAddressHeading.setText(R.string.recipient_address);
        } else {
            vh.shippingAddressHeading.setText(R.string.shipping_information);
        }
        return vh;
    }

    /**
     * The view holder for the addresses.
     */
    public class AddressViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout cardInformationContainer;

        public LinearLayout paymentInformationContainer;

        public LinearLayout paymentAddressContainer;

        public TextView shippingAddressHeading;

        public TextView nameAndAddress;

        public TextView paymentAddress;

        /**
         * Looks up the six views once per inflated row; the casts assume the layout's IDs name
         * these widget types.
         */
        public AddressViewHolder(View view) {
            super(view);
            cardInformationContainer = (LinearLayout) view.findViewById(R.id.card_information_container);
            paymentInformationContainer = (LinearLayout) view.findViewById(R.id.payment_information_container);
            paymentAddressContainer = (LinearLayout) view.findViewById(R.id.container_payment_address);
            shippingAddressHeading = (TextView) view.findViewById(R.id.shipping_address_heading);
            nameAndAddress = (TextView) view.findViewById(R.id.nameAndAddress);
            paymentAddress = (TextView) view.findViewById(R.id.payment_address);
        }
    }
}
