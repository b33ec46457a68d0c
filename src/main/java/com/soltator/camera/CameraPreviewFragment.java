/*
 * Hosts a bare camera preview inside a full-size FrameLayout built in code. onViewCreated creates
 * the application interface and a Preview attached to that frame, and onResume and onPause open
 * and close it; it only resumes when camera permission has been granted. As the HostActivity, it
 * tells the camera core never to store a scan. onImageSaved passes the captured file's absolute
 * path to the hosting activity when that activity is a MediaStoreFragment.SelectionListener. The
 * remaining callbacks do nothing here.
 */
package com.soltator.camera;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.soltator.fragments.MediaStoreFragment;

import java.io.File;

import app.camera.core.MyApplicationInterface;
import host.HostActivity;
import preview.Preview;

/**
 * A plain camera preview for photos that are not label scans (a story or profile photo): a
 * capture goes to the hosting screen as a picked image (MediaStoreFragment.SelectionListener).
 */
public class CameraPreviewFragment extends Fragment implements HostActivity {
    /** The camera preview: capture with takePicturePressed(), switch with refresh(). */
    public Preview cameraController;
    public MyApplicationInterface applicationInterface;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // There is no layout resource: this frame is itself the container the Preview is given.
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        applicationInterface = new MyApplicationInterface(requireActivity(), savedInstanceState, this);
        // The fragment's root view is the container, so the preview fills the whole fragment.
        cameraController = new Preview(applicationInterface, (ViewGroup) view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without camera permission the preview is left closed.
        if (cameraController != null && getActivity() != null
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            cameraController.onResume();
        }
    }

    @Override
    public void onPause() {
        if (cameraController != null) {
            cameraController.onPause();
        }
        super.onPause();
    }

    @Override
    public Preview getPreview() {
        return cameraController;
    }

    @Override
    public void onPictureTaken() {
    }

    /** Not a label: never stored as a scan. */
    @Override
    public boolean skipImageSaving() {
        return true;
    }

    @Override
    public void onImageSaved(File file) {
        // A null file, or a host that is not a selection listener, is ignored, so the capture then
        // has no effect.
        if (file != null && getActivity() instanceof MediaStoreFragment.SelectionListener) {
            ((MediaStoreFragment.SelectionListener) getActivity()).onMediaSelected(file.getAbsolutePath());
        }
    }

    @Override
    public void onCameraSetup() {
    }

    @Override
    public void setFocusLocked(boolean locked) {
    }
}
