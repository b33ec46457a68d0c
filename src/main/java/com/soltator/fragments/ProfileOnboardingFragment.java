/*
 * Onboarding panel on the profile that looks different depending on the OnboardingDisplay passed
 * as "onboarding type". onViewCreated binds the views, sets a ProfileOnboardingAdapter for that
 * type on the recycler view, and either colors the circular progress indicator for BASIC or
 * switches to the level-up title, subtitle and image. Each onResume hands a task built from this
 * fragment to a new single-thread executor. The progress indicator, title and confetti container
 * are kept in fields.
 */
package com.soltator.fragments;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.p0_2;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.CircularProgressIndicator;

import java.util.concurrent.Executors;

import app.util2.OnboardingTips;

import ui.ProfileOnboardingAdapter;

import soltator.web.app.R;

public class ProfileOnboardingFragment extends Fragment {

    public static final int defaultValue = 0;
    public CircularProgressIndicator progressIndicator;
    public OnboardingTips.OnboardingDisplay onboardingType;
    public TextView titleView;
    public ViewGroup confettiContainer;
    public ProfileOnboardingAdapter adapter;

    public ProfileOnboardingFragment() {
        super(R.layout.fragment_profile_onboarding);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Without arguments nothing is bound, so every view field stays null.
        if (getArguments() == null) {
            return;
        }

        onboardingType = (OnboardingTips.OnboardingDisplay) getArguments().getSerializable("onboarding type");

        this.confettiContainer = v.findViewById(R.id.confetti_container);
        this.progressIndicator = v.findViewById(R.id.circular_progress_indicator);

        RecyclerView recyclerView = v.findViewById(R.id.recycler_view);
        adapter = new ProfileOnboardingAdapter(getActivity(), onboardingType);
        recyclerView.setAdapter(adapter);
        titleView = v.findViewById(com.facebook.R.id.title);
        TextView subtitleView = v.findViewById(R.id.subtitle);
        ImageView levelUpView = v.findViewById(R.id.level_up);
        // Only BASIC gets the progress styling. Every other value, including a null type, takes
        // the level-up branch.
        if (OnboardingTips.OnboardingDisplay.BASIC.equals(onboardingType)) {
            progressIndicator.setAdventureColors(new int[]{
                ContextCompat.getColor(getActivity(), R.color.cash),
                ContextCompat.getColor(getActivity(), R.color.cash_bold)
            });
            // The two colors are passed to setNumberColor in this order: the bold cash color, then
            // the bright smoke color.
            progressIndicator.setNumberColor(ContextCompat.getColor(getActivity(), R.color.cash_bold), ContextCompat.getColor(getActivity(), R.color.smoke_bright));
        } else {
            titleView.setText(R.string.profile_onboarding_level_title);
            subtitleView.setText(R.string.profile_onboarding_level_subtitle);
            progressIndicator.setVisibility(View.GONE);
            levelUpView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new executor is created on every resume and is never reused.
        Executors.newSingleThreadExecutor().execute(new p0_2(this, 11));
    }
}
