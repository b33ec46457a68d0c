package com.soltator.camera;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import preview.Preview;

/**
 * The label camera for retaking the photo of an existing scan: the retake screen replaces the
 * old scan's image itself, so a capture is not stored as a new scan.
 */
public class CameraFragmentForRetake extends CameraFragment {
    /** The camera preview (closed when the screen is left). */
    public Preview controller;
    /** The flash setting. */
    public FlashSettings logger;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        controller = preview;
        logger = analytics;
    }

    @Override
    public boolean skipImageSaving() {
        return true;
    }
}
