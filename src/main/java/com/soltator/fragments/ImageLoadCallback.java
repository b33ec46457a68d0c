/*
 * Picasso callback that calls the scan host's onScanDone whether the image load succeeds or fails,
 * so the scan flow goes on either way.
 */
package com.soltator.fragments;

public class ImageLoadCallback implements com.squareup.picasso.Callback {

    public final ScanningFragment.ScanHost listener;

    public ImageLoadCallback(ScanningFragment fragment, ScanningFragment.ScanHost listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.onScanDone();
    }

    @Override
    public void onError(Exception exception) {
        listener.onScanDone();
    }
}
