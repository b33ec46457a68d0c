/*
 * Shows a captured image file in the scanning fragment's frame image, then tells the scan host the
 * scan is done. Picasso loads it resized to fit 480 by 640, centered inside, with the shared
 * rounded-corner transformation and no fade. When Picasso fails, a scaled bitmap of the file is
 * shown instead. Every path ends in onScanDone, including a fragment that has no context.
 */
package com.soltator.fragments;

import com.soltator.views.PicassoHelper;
import com.soltator.views.helpers.BitmapFromFile;

import java.io.File;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

/**
 * Runnable to load images appropriately based on context
 */
public class ImageLoadRunnable implements Runnable {
    public final ScanningFragment fragment;
    public final File imageFile;
    public final ScanningFragment.ScanHost listener;

    public ImageLoadRunnable(ScanningFragment fragment, File imageFile, ScanningFragment.ScanHost listener) {
        this.fragment = fragment;
        this.imageFile = imageFile;
        this.listener = listener;
    }

    @Override
    public void run() {
        // A fragment without a context skips loading but still reports completion, so the scan
        // flow is not left waiting.
        if (fragment.getContext() != null) {
            RequestCreator imageRequest = Picasso.get().load(imageFile);
            imageRequest.noFade();
            imageRequest.resize(480, 640);
            imageRequest.centerInside();
            Transformation transformationCornerRadiusFive = PicassoHelper.transformationCornerRadiusFive;
            imageRequest.transform(transformationCornerRadiusFive);
            // NO_CACHE makes Picasso skip its memory cache, so a new file at the same path is read
            // afresh.
            imageRequest.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE);
            imageRequest.into(fragment.scanningFrameImage, new Callback() {
                @Override
                public void onError(Exception exception) {
                    // Fall back to a scaled bitmap of the file
                    fragment.scanningFrameImage.setImageBitmap(BitmapFromFile.getBitmapFromFileScaled(imageFile, 480, 640));
                    listener.onScanDone();
                }

                @Override
                public void onSuccess() {
                    listener.onScanDone();
                }
            });
        } else {
            listener.onScanDone();
        }
    }
}
