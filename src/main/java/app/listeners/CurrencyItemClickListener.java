/*
 * Handles a tap in the sectioned currency list. It records the chosen code on each currency
 * section adapter that contains the tapped name. It then returns that currency's code as the
 * activity result and closes the screen.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.soltator.activities.SelectCurrencyActivity;

import java.util.Currency;
import java.util.Iterator;
import java.util.Map;

import soltator.web.app.R;

public class CurrencyItemClickListener implements AdapterView.OnItemClickListener {
    public final SelectCurrencyActivity activity;

    public CurrencyItemClickListener(SelectCurrencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Matching uses the displayed text, so it must equal formatName's output for the same
        // currency.
        String currencyName = ((TextView) view.findViewById(R.id.txtCurrencyName)).getText().toString();
        if (!(this.activity.adapter == null || this.activity.adapter.sections == null || this.activity.adapter.sections.size() <= 0)) {
            // Each section that holds a CurrencyAdapter is checked; other adapter types are
            // skipped.
            for (Map.Entry<String, Adapter> entry : this.activity.adapter.sections.entrySet()) {
                if (entry.getValue() instanceof app.ui.CurrencyAdapter) {
                    app.ui.CurrencyAdapter sectionCurrencyAdapter = (app.ui.CurrencyAdapter) entry.getValue();
                    boolean isSelected = false;
                    Currency selectedCurrency = null;
                    if (sectionCurrencyAdapter.currencies != null && sectionCurrencyAdapter.currencies.size() > 0) {
                        Iterator<Currency> iterator = sectionCurrencyAdapter.currencies.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            }
                            Currency currency = iterator.next();
                            // The first currency whose formatted display name and code equal the
                            // tapped text wins. A section with no match keeps its previous
                            // selectedCode.
                            if (currencyName.equals(sectionCurrencyAdapter.formatName(currency.getDisplayName(), currency.getCurrencyCode()))) {
                                isSelected = true;
                                selectedCurrency = currency;
                                break;
                            }
                        }
                    }
                    if (isSelected && selectedCurrency != null) {
                        sectionCurrencyAdapter.selectedCode = selectedCurrency.getCurrencyCode();
                    }

                }
            }
        }
        // The returned code comes from the item at the clicked position, not from the name search
        // above.
        Currency selectedCurrency = (Currency) adapterView.getAdapter().getItem(position);
        Intent intent = new Intent();
        intent.putExtra("CurrencyCode", selectedCurrency.getCurrencyCode());
        // -1 is Activity.RESULT_OK, and the intent carries the code under "CurrencyCode".
        this.activity.setResult(-1, intent);
        if (this.activity.adapter != null) {
            this.activity.adapter.notifyDataSetChanged();
        }
        this.activity.finish();
    }
}
