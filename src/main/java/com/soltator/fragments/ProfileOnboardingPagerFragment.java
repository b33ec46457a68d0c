/*
 * One onboarding page for a single OnboardingStep. newInstance packs the step and five resource
 * ids into arguments, and onViewCreated reads them back under the same keys to fill the image,
 * texts, button and curve, then wires the button with the step. runWithCameraPermission opens the
 * camera straight away when permission is held; otherwise it stores the callback and asks for
 * CAMERA with request code 1, and onRequestPermissionsResult uses that stored callback. A task
 * built from this fragment is handed to a new single-thread executor both after view creation and
 * on each resume.
 */
package com.soltator.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.concurrent.Executors;

import app.util2.OnboardingTips;

import camera.WinePicturesAddedCallback;

import navigation.Navigator;

import soltator.web.app.R;

public class ProfileOnboardingPagerFragment extends Fragment {
    public static final int defaultValue = 0;
    public Button actionButton;
    public TextView completeView;
    public OnboardingTips.OnboardingStep actionType;
    private WinePicturesAddedCallback pendingPicturesCallback;

    public ProfileOnboardingPagerFragment() {
        super(R.layout.fragment_profile_onboarding_pager);
    }

    /**
     * The four text and image arguments must be real resource ids, because onViewCreated passes
     * them straight to setImageResource and setText.
     */
    public static ProfileOnboardingPagerFragment newInstance(
        final OnboardingTips.OnboardingStep actionType,
        final int imageDrawable,
        final int title,
        final int subtitle,
        final int button,
        final int curveImageDrawable) {

        ProfileOnboardingPagerFragment f = new ProfileOnboardingPagerFragment();
        Bundle b = new Bundle();
        b.putSerializable("action type", actionType);
        b.putInt("image drawable", imageDrawable);
        b.putInt("title text", title);
        b.putInt("subtitle text", subtitle);
        b.putInt("button text", button);
        b.putInt("curve drawable", curveImageDrawable);
        f.setArguments(b);
        return f;
    }

    /**
     * Only one pending callback is kept, so a second request before the first result replaces it.
     */
    public final void runWithCameraPermission(WinePicturesAddedCallback winePicturesAddedCallback) {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED) {
            Navigator.startCameraForResult(getActivity(), winePicturesAddedCallback);
        } else {
            pendingPicturesCallback = winePicturesAddedCallback;
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // The permission is checked again beyond the result array. After a grant the camera opens
        // with the callback that was given to runWithCameraPermission.
        if (requestCode == 1 &&
            grantResults.length > 0 &&
            grantResults[0] == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            Navigator.startCameraForResult(getActivity(), pendingPicturesCallback);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Executors.newSingleThreadExecutor().execute(new androidx.activity.d_2(this, 13));
    }

    @Override
    public void onViewCreated(final View v, final Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Without arguments no views are bound, so actionButton and completeView stay null.
        if (getArguments() == null) {
            return;
        }
        ImageView actionImageView = v.findViewById(R.id.action_image_view);
        TextView titleView = v.findViewById(com.facebook.R.id.title);
        TextView subtitleView = v.findViewById(R.id.subtitle);
        actionButton = v.findViewById(com.facebook.R.id.button);
        completeView = v.findViewById(R.id.action_complete);
        ImageView curveImage = v.findViewById(R.id.curve_image_view);
        actionImageView.setImageResource(getArguments().getInt("image drawable"));
        titleView.setText(getArguments().getInt("title text"));
        subtitleView.setText(getArguments().getInt("subtitle text"));
        actionButton.setText(getArguments().getInt("button text"));
        curveImage.setImageResource(getArguments().getInt("curve drawable"));
        actionType = (OnboardingTips.OnboardingStep) getArguments().getSerializable("action type");
        actionButton.setOnClickListener(new com.stripe.android.view.a_2(this, actionType, 11));
        // On first display this task is submitted here and again from onResume, so it runs twice.
        Executors.newSingleThreadExecutor().execute(new androidx.activity.d_2(this, 13));
    }
}
