/*
 * Lists payment methods as radio rows and keeps one selected position, which
 * getSelectedPaymentMethod resets to the first row whenever it falls outside the list. Clicks on
 * available rows go through selectItem, which redraws every row and tells the listener the method
 * with readiness computed as available and isReadyToPay. getSelectedItem also copies the adapter's
 * price, discount and promo fields onto the chosen method before returning it.
 */
package paymentlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.address.AddressFormat;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import payment.PaymentMethod2;
import soltator.web.app.R;

/**
 * The payment methods of the order summary, one row each with a radio button; one is selected.
 * Choosing a row tells the listener, with whether the order can be placed with it right away.
 */
public class SummaryItemAdapter extends RecyclerView.Adapter<SummaryItemAdapter.MethodViewHolder> {
    /**
     * Rows in display order; selectedIndex is a position in this list, so replacing its contents
     * does not move the selection along with a method.
     */
    public final List<PaymentMethod2> items = new ArrayList<>();
    public PaymentMethod2.SelectionListener listener;
    public long cartId;
    public AddressFormat addressFormat;
    /** Amounts shown with the methods of a club signup. */
    public BigDecimal price;
    public BigDecimal discount;
    public String promoCode;
    public String promoDetails;

    /**
     * Not bounds-checked when set; getSelectedPaymentMethod repairs it lazily.
     */
    public int selectedIndex;

    /** Position of the selected method. */
    public int getSelected() {
        return selectedIndex;
    }

    /** The selected method, or null when the list is empty. */
    public PaymentMethod2 getSelectedPaymentMethod() {
        if (items.isEmpty()) {
            return null;
        }
        // An out-of-range index falls back to the first method and is stored, for example 3 items
        // and index 5 give item 0 from then on.
        if (selectedIndex < 0 || selectedIndex >= items.size()) {
            selectedIndex = 0;
        }
        return items.get(selectedIndex);
    }

    public PaymentMethod2 getSelectedItem() {
        PaymentMethod2 method = getSelectedPaymentMethod();
        if (method != null) {
            // Overwrites the method's amounts with the adapter's, including with nulls when none
            // were set.
            method.updatePrice(price, discount, promoCode, promoDetails);
        }
        return method;
    }

    /**
     * Unlike selectItem this neither checks the range, redraws rows nor tells the listener.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /** Selects a row and tells the listener. */
    public void selectItem(int index) {
        // An out-of-range index is ignored: no redraw and no listener call.
        if (index < 0 || index >= items.size()) {
            return;
        }
        selectedIndex = index;
        // All rows are rebound so the previously checked radio button is cleared too.
        notifyDataSetChanged();
        if (listener != null) {
            PaymentMethod2 method = items.get(index);
            listener.onPaymentMethodChanged(method, method.available && method.isReadyToPay());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public MethodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MethodViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_method, parent, false));
    }

    @Override
    public void onBindViewHolder(final MethodViewHolder holder, int position) {
        PaymentMethod2 method = items.get(position);
        holder.title.setText(method.titleResId);
        // The checked state comes only from selectedIndex, so exactly the selected row shows as
        // checked after a rebind.
        holder.radio.setChecked(position == selectedIndex);
        holder.itemView.setEnabled(method.available);
        // Unavailable methods are dimmed to half opacity and their clicks are dropped below.
        holder.itemView.setAlpha(method.available ? 1f : 0.5f);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, since the row may have moved since binding;
                // NO_POSITION means it is no longer in the list.
                int adapterPosition = holder.getBindingAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION && items.get(adapterPosition).available) {
                    selectItem(adapterPosition);
                }
            }
        };
        // The radio button gets the same handler, so tapping it selects the row instead of
        // toggling on its own.
        holder.itemView.setOnClickListener(click);
        holder.radio.setOnClickListener(click);
    }

    /** A payment method row. */
    public static class MethodViewHolder extends RecyclerView.ViewHolder {
        public final RadioButton radio;
        public final TextView title;

        public MethodViewHolder(View itemView) {
            super(itemView);
            radio = itemView.findViewById(R.id.payment_method_radio);
            title = itemView.findViewById(R.id.payment_method_title);
        }
    }
}
