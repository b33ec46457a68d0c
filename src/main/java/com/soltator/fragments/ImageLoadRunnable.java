package com.soltator.fragments;

import com.soltator.views.PicassoHelper;
import com.soltator.views.helpers.BitmapFromFile;

import java.io.File;

import nk.e0_2;
import nk.e_2;
import nk.t_2;
import nk.x_2;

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
        // Without a context nothing is loaded, but onScanDone is still called so the scan flow
        // continues.
        if (fragment.getContext() != null) {
            x_2 imageRequest = t_2.d().g(imageFile);
            imageRequest.c = true;
            // Uses the same 480 x 640 size as the fallback bitmap below.
            imageRequest.b.b(480, 640);
            imageRequest.a();
            e0_2 transformationCornerRadiusFive = PicassoHelper.transformationCornerRadiusFive;
            imageRequest.b.c(transformationCornerRadiusFive);
            imageRequest.m(1);
            imageRequest.j(fragment.scanningFrameImage, new e_2() {
                // Both outcomes call onScanDone exactly once, so the listener always hears back.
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
