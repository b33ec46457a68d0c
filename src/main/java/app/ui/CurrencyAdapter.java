/*
 * Shows a list of currencies, reusing row views and putting a checkmark on the one whose code
 * equals selectedCode.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Currency;
import java.util.List;

import soltator.web.app.R;

/**
 * A section of the currency picker: each currency as "name (CODE)", the selected one checked.
 */
public class CurrencyAdapter extends ArrayAdapter<Currency> {
    public final List<Currency> currencies;
    /**
     * Null checks no row, since equals(null) is false.
     */
    public String selectedCode;

    public CurrencyAdapter(Context context, List<Currency> currencies, String selectedCode) {
        super(context, R.layout.currency_item, currencies);
        this.currencies = currencies;
        this.selectedCode = selectedCode;
    }

    /** A currency's row text, such as "Euro (EUR)". */
    public String formatName(String displayName, String code) {
        return displayName + " (" + code + ")";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, so every part of it is set again below.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.currency_item, parent, false);
        Currency currency = getItem(position);
        TextView name = (TextView) view.findViewById(R.id.txtCurrencyName);
        name.setText(formatName(currency.getDisplayName(), currency.getCurrencyCode()));
        // The checkmark goes in the right-hand drawable slot. The 0 clears it, which a reused row
        // needs after showing another currency's mark.
        name.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                currency.getCurrencyCode().equals(selectedCode) ? R.drawable.icon_checkmark : 0, 0);
        return view;
    }
}
