/*
 * Camera page that shows a label-scanning guide before scanning is allowed. guideContainer swaps
 * among child 0 (the guide), child 1 (the scan state) and child 2 (the start-direct guide), and
 * canScan is true only while child 1 shows. Two preferences set the state: "label_guide_dismissed"
 * is saved once the guide is acknowledged, and "show_start_direct_guide" is cleared when the ready
 * button is used. The parent fragment, as CameraFragmentCallback, is told to hide controls, enable
 * or disable capture, and that the guide is complete.
 */
package com.soltator.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;

import preferences.PreferenceUtils;
import androidx.fragment.app.Fragment;

import com.soltator.CoreApplication;
import com.soltator.android.camera.R;

import analytics.Analytics;

import camera.CameraFragmentCallback;

import callbacks.CameraPage;

public final class LableFragment extends Fragment implements CameraPage {
    public View okButton;
    public View gotoSettingsButton;
    public View readyToScanButton;
    public ViewAnimator guideContainer;
    public CameraFragmentCallback cameraCallback;

    @Override
    public boolean canScan() {
        // Also true before onCreateView, while guideContainer is still null.
        return guideContainer == null || guideContainer.getDisplayedChild() == 1;
    }

    @Override
    public void showHelp() {
        if (guideContainer != null) {
            guideContainer.setDisplayedChild(0);

            Analytics.getInstance().track(Analytics.AnalyticsEvent.CAMERA_FLOW__BUTTON_HELP);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The callback comes from the parent fragment, not the activity, although the error
            // message names the activity.
            cameraCallback = (CameraFragmentCallback) getParentFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString() + " must implement CameraFragmentCallback");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.lable_title_fragment_layout, container, false);
        guideContainer = (ViewAnimator)root.findViewById(R.id.guide_container);
        okButton = root.findViewById(R.id.ok);
        gotoSettingsButton = root.findViewById(R.id.goto_settings);
        readyToScanButton = root.findViewById(R.id.ready_to_scan_ok);
        gotoSettingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Starts the settings screen by class name inside this app's package, then closes
                // the host activity.
                intent.setClassName(getActivity().getPackageName(), "com.soltator.settings.SettingsActivity");
                startActivity(intent);

                getActivity().finish();
            }
        });

        readyToScanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until the guide has been dismissed, this button only leads back to the guide
                // (child 0). Scanning starts from here only after dismissal.
                if (!CoreApplication.instance.getPreferences().getBoolean("label_guide_dismissed", false)) {
                    guideContainer.setDisplayedChild(0);
                }
                else {
                    guideContainer.setDisplayedChild(1);
                    cameraCallback.onGuideCompleted();
                }


                // Cleared on every press, so the next onCreateView skips child 2.
                PreferenceUtils.putBoolean(CoreApplication.instance.getPreferences(), "show_start_direct_guide", false);
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                guideContainer.setDisplayedChild(1);
                cameraCallback.onGuideCompleted();

                // Saved after the switch, so later views and visibility changes open straight into
                // the scan state.
                PreferenceUtils.putBoolean(CoreApplication.instance.getPreferences(), "label_guide_dismissed", true);
            }
        });

        // Initial state: the start-direct guide wins, with capture off. Otherwise a dismissed
        // guide shows child 1. Otherwise capture is enabled while the ViewAnimator stays on its
        // default child 0.
        if (CoreApplication.instance.getPreferences().getBoolean("show_start_direct_guide", false)) {

            cameraCallback.hideCameraControls();
            cameraCallback.disableCapture();

            guideContainer.setDisplayedChild(2);

        }
        else if (CoreApplication.instance.getPreferences().getBoolean("label_guide_dismissed", false)) {
            guideContainer.setDisplayedChild(1);
        }
        else {
            cameraCallback.enableCapture();
        }

        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // cameraCallback may still be null if this runs before onAttach. When the page becomes
        // visible, capture is turned on only after the guide has been dismissed.
        if (isVisibleToUser && cameraCallback != null) {
            if (!CoreApplication.instance.getPreferences().getBoolean("label_guide_dismissed", false)) {
                cameraCallback.hideCameraControls();
                cameraCallback.disableCapture();
            }
            else {
                cameraCallback.enableCapture();
            }
        }
    }
}
