/*
 * Wraps a PriceRangePicker built over the fragment's view and, when the confirm button is tapped,
 * reads the picker's minimum, maximum and currency code. It then passes them to the host context
 * if that context implements PriceRangeListener. The picker's state is read only at confirm time,
 * so earlier edits are not reported.
 */
package com.soltator.marketsection.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.soltator.marketsection.R;

import pricerange.PriceRangePicker;

import java.util.Currency;

public class TasteProfileQuestionnairePriceRangeFragment extends Fragment {
    public PriceRangeListener listener;
    public static final int UNSET = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PriceRangeListener)
            listener = (PriceRangeListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_taste_profile_questionnaire_price_range, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // region Find views
        View confirmButton = view.findViewById(R.id.confirm);
        // endregion

        // region Price range picker
        PriceRangePicker priceRangePicker = new PriceRangePicker(view, null);
        priceRangePicker.setCurrencyCode(null);
        // endregion

        // region Listeners
        confirmButton.setOnClickListener(v -> {
            String currencyCode = priceRangePicker.getCurrencyCode();
            // Currency.getInstance throws when the code is null or not a supported ISO 4217 code,
            // so the picker must hold a valid code by the time confirm is tapped.
            Currency currency = Currency.getInstance(currencyCode);
            // Both amounts are the picker's int values at tap time and are forwarded unchanged as
            // min and max.
            int minString = priceRangePicker.getMinAmount();
            int maxString = priceRangePicker.getMaxAmount();

            // Without a host that implements the listener, confirm does nothing visible.
            if (listener != null)
                listener.onPriceRangeSelected(minString, maxString, currency);
        });
        // endregion
    }

    public interface PriceRangeListener {

        void onPriceRangeSelected(int min, int max, Currency currency);
    }
}
