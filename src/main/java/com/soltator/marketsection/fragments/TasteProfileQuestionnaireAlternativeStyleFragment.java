/*
 * Asks how often the user drinks one alternative style. The arguments supply the style option and
 * a "position" number that chooses between two headers. Four option views are kept in order and
 * each gets its own click listener. setupOptions clears every option's click handler and attaches
 * a SelectionCallback with the chosen level to the tapped view. The listener is taken from the
 * host activity when the activity implements AlternativeStyleListener.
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

import app.clicklisteners.ActionClickListener;
import app.clicklisteners.ClickDispatcher;
import app.fragments.SelectionCallback;

import app.tasteprofile.PreferenceLevel;
import app.tasteprofile.PreferredStyleOption;

import com.soltator.marketsection.R;
import com.soltator.views.SpannableTextView;

import helpers.ValueMapHelper;

import java.util.ArrayList;
import java.util.List;

public class TasteProfileQuestionnaireAlternativeStyleFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0;

    public PreferredStyleOption alternativeStyle;

    public AlternativeStyleListener listener;

    /**
     * Filled in the order often, sometimes, rarely, never in onViewCreated, so setupOptions has
     * nothing to clear before the view exists.
     */
    public List<View> optionViews = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_taste_profile_questionnaire_alternative_style, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() == null) return;

        alternativeStyle = (PreferredStyleOption) getArguments().getSerializable("alternative style");
        // Only the value 1 selects the first header; any other value, including a missing key read
        // as 0, selects the second. The style's name is inserted in lower case.
        int length = getArguments().getInt("position");

        if (alternativeStyle == null) return;

        SpannableTextView message = view.findViewById(R.id.message);
        message.setText(getString(length == 1 ? R.string.taste_profile_alternative_header_1 : R.string.taste_profile_alternative_header_2, getString(alternativeStyle.nameResId).toLowerCase()));

        View often = view.findViewById(R.id.often);
        View sometimes = view.findViewById(R.id.sometimes);
        View rarely = view.findViewById(R.id.rarely);
        View never = view.findViewById(R.id.never);
        optionViews.add(often);
        optionViews.add(sometimes);
        optionViews.add(rarely);
        optionViews.add(never);

        // Each option gets a different listener class, built from this fragment and a number.
        often.setOnClickListener(new ClickDispatcher(this, 7));
        sometimes.setOnClickListener(new ActionClickListener(this, 7));
        rarely.setOnClickListener(new app.fragments.ActionClickListener(this, 0));
        never.setOnClickListener(new market.clicks.ActionClickListener(this, 12));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // When the host does not implement the interface, listener stays null.
        if (context instanceof AlternativeStyleListener)
            listener = (AlternativeStyleListener) context;
    }

    // Disables the remaining options once one has been picked.
    public final void setupOptions(View view, PreferenceLevel level) {
        // Every option loses its handler, the tapped one included, so a second tap on any option
        // does nothing.
        for (View target : optionViews)
            target.setOnClickListener(null);
        ValueMapHelper.setSelectionCallback(view, new SelectionCallback(this, level, 0));
    }

    public interface AlternativeStyleListener {
        void onStyleSelected(PreferredStyleOption preferredStyleOption, PreferenceLevel level);
    }
}
