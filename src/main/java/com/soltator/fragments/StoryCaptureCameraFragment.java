/*
 * Hosts a camera preview for taking a story photo, with translucent top and bottom overlays,
 * cancel, capture and switch-camera buttons, and a panel asking for camera permission.
 * onCreateView finds the child CameraPreviewFragment and wires the buttons. onResume rechecks the
 * permission every time the screen returns, so a grant made elsewhere hides the panel without
 * rebuilding the view.
 */
package com.soltator.fragments;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import camera.CameraCallback;
import androidx.core.content.ContextCompat;
import app.ui.listeners.ClickActionHandler;

import com.stripe.android.paymentsheet.o_2;
import com.soltator.activityfeed.R;
import com.soltator.camera.CameraPreviewFragment;
import com.soltator.views.AnimationUtils;

public class StoryCaptureCameraFragment extends Fragment implements CameraCallback {

    public static final int DEFAULT_FLAG = 0;
    public CameraPreviewFragment cameraPreview;
    public View permissionsContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_story_capture_camera, container, false);

        // The preview is a child fragment declared in the layout, so it is found through the child
        // fragment manager instead of being created here. onCameraAction relies on it being found.
        cameraPreview = (CameraPreviewFragment) getChildFragmentManager()
                .findFragmentById(R.id.camera_preview);

        final View topOverlay = root.findViewById(R.id.top_overlay);
        final View bottomOverlay = root.findViewById(R.id.bottom_overlay);
        // 70 * 255 / 100 is integer arithmetic giving 178 out of 255, about 70% opacity.
        topOverlay.getBackground().setAlpha(70 * 255 / 100);
        bottomOverlay.getBackground().setAlpha(70 * 255 / 100);

        root.findViewById(R.id.cancel).setOnClickListener(new com.stripe.android.paymentsheet.f_2(this, 19));
        ((ImageView) root.findViewById(R.id.capture)).setOnClickListener(new ClickActionHandler(this, 18));
        ((ImageView) root.findViewById(R.id.switch_camera)).setOnClickListener(
                new com.stripe.android.paymentsheet.j_2(this, 21));

        permissionsContainer = root.findViewById(R.id.permissions_container);
        ((Button) root.findViewById(R.id.permissions_button)).setOnClickListener(new o_2(this, 25));


        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getActivity() returns null while the fragment is detached, and the check is skipped
        // then.
        if (getActivity() != null) {
            int hasPermission = ContextCompat.checkSelfPermission(getActivity(),
                    Manifest.permission.CAMERA);

            if (hasPermission == PERMISSION_GRANTED) {
                // Only a visible panel is animated out and only a GONE panel is animated in, so
                // repeated resumes do not replay the animation. A panel that is INVISIBLE is left
                // unchanged either way.
                if (permissionsContainer.getVisibility() == View.VISIBLE) {
                    AnimationUtils.hideView(permissionsContainer);
                }
            } else {
                if (View.GONE == permissionsContainer.getVisibility()) {
                    AnimationUtils.showView(permissionsContainer);
                }
            }
        }
    }

    @Override
    public void onCameraAction() {
        // Runs when the camera reports an action and reaches the controller through the preview
        // found in onCreateView.
        cameraPreview.cameraController.refresh(false, false);
    }

}
