/*
 * Shows one wine-club FAQ entry, its question as the header and its answer below, taken from the
 * "SELECTED_WINE_CLUB_FAQ" argument. The layout is given to the Fragment constructor, so no
 * onCreateView override is needed.
 */
package com.soltator.marketsection.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.soltator.marketsection.R;

import wineclub.WineClubFAQ;

public class WineClubFAQDetailFragment extends Fragment {
    public static final int UNSET = 0;

    public WineClubFAQDetailFragment() {
        super(R.layout.fragment_wine_club_faq_detail);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments the header and sub-header keep whatever the layout defines.
        if (getArguments() == null)
            return;

        // region Find views

        WineClubFAQ wineClubFaq = (WineClubFAQ) getArguments().getSerializable("SELECTED_WINE_CLUB_FAQ");

        // The arguments must hold a WineClubFAQ under that key, since getSerializable yields null
        // for an absent key and its fields are read without a check.
        TextView headerTextView = view.findViewById(R.id.header);
        TextView subHeaderTextView = view.findViewById(R.id.sub_header);

        // endregion

        // region Set values

        headerTextView.setText(wineClubFaq.question);
        subHeaderTextView.setText(wineClubFaq.answer);

        // endregion
    }
}
