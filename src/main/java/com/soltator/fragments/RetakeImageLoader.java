/*
 * Loads an image file into the retake fragment's frame image and tells the host when loading ends.
 * Picasso is tried first. If it fails, the file is decoded directly at the same size bounds. Both
 * outcomes call the host's onScanDone.
 */
package com.soltator.fragments;

import com.soltator.views.helpers.BitmapFromFile;

import java.io.File;

import com.squareup.picasso.Callback;

public class RetakeImageLoader implements Runnable {
    public final File file;
    public final ScanningFragmentForRetake fragment;
    public final ScanningFragmentForRetake.RetakeHost callback;

    public RetakeImageLoader(ScanningFragmentForRetake fragment, File file, ScanningFragmentForRetake.RetakeHost callback) {
        this.fragment = fragment;
        this.file = file;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Picasso's into() has to run on the main thread, so this Runnable has to be executed
        // there.
        final com.squareup.picasso.RequestCreator imageRequest = com.squareup.picasso.Picasso.get().load(file);
        imageRequest.noFade();
        imageRequest.resize(480, 640);
        // With resize, centerInside keeps the aspect ratio inside the 480 by 640 box. For example,
        // a 3000x4000 photo becomes 480x640 and a 4000x3000 one becomes 480x360.
        imageRequest.centerInside();
        // NO_CACHE skips the memory cache both for lookup and for storing, so the file is read
        // from disk on every load.
        imageRequest.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_CACHE);
        imageRequest.into(fragment.frameImage, new Callback() {
            @Override
            public void onError(Exception ex) {
                //Fallback loader
                fragment.frameImage.setImageBitmap(BitmapFromFile.getBitmapFromFileScaled(file, 480, 640));
                callback.onScanDone();
            }

            @Override
            public void onSuccess() {
                callback.onScanDone();
            }
        });
    }
}
