/*
 * Shows three wine-style options (red, white and sparkling) and reports the tapped one to the host
 * context through PreferredStyleListener. The host is picked up at attach time. Each option's
 * click listener calls bindOptions. bindOptions first disables every option and then hands the
 * tapped view to ValueMapHelper.animateSelection, whose callback reports the choice. This allows
 * one choice per view.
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

import helpers.ValueMapHelper;

import java.util.ArrayList;
import java.util.List;

import app.tasteprofile.PreferredStyleOption;

public class TasteProfileQuestionnairePreferredStyleFragment extends Fragment {
    /**
     * Filled in onViewCreated so bindOptions can strip the click listeners from all options at
     * once, not just from the tapped one.
     */
    public List<View> optionViews = new ArrayList<>();
    public PreferredStyleListener listener;
    public static final int UNSET = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement the interface, listener stays null; taps still animate,
        // but the selection callback then reports nothing.
        if (context instanceof PreferredStyleListener)
            listener = (PreferredStyleListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_taste_profile_questionnaire_preferred_style, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // region Find views
        View redWineOption = view.findViewById(R.id.red);
        View whiteWineOption = view.findViewById(R.id.white);
        View sparklingWineOption = view.findViewById(R.id.sparkling);
        // endregion

        //region Add views to list
        optionViews.add(redWineOption);
        optionViews.add(whiteWineOption);
        optionViews.add(sparklingWineOption);
        // endregion

        // region Listeners
        redWineOption.setOnClickListener(v -> bindOptions(v, PreferredStyleOption.RED));
        whiteWineOption.setOnClickListener(v -> bindOptions(v, PreferredStyleOption.WHITE));
        sparklingWineOption.setOnClickListener(v -> bindOptions(v, PreferredStyleOption.SPARKLING));
        // endregion
    }

    /**
     * Runs on the first tap of any option and receives the tapped view together with the style it
     * stands for.
     */
    public final void bindOptions(View view, PreferredStyleOption preferredStyleOption) {
        // Clearing every option's listener before the animation starts stops a second tap, on the
        // same or another option, from starting another animation and report.
        for (View optionView : optionViews)
            optionView.setOnClickListener(null);

        ValueMapHelper.animateSelection(view, v -> {
            if (listener != null)
                listener.onStyleSelected(preferredStyleOption);
        });
    }

    /**
     * Implemented by the hosting context to receive the chosen style.
     */
    public interface PreferredStyleListener {

        void onStyleSelected(PreferredStyleOption preferredStyleOption);
    }
}
