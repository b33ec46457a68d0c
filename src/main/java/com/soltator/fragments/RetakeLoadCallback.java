/*
 * Picasso callback that reports completion to the retake host: success and error both call
 * onScanDone, so the host proceeds the same way whether or not the image loaded.
 */
package com.soltator.fragments;

import com.squareup.picasso.Callback;

public class RetakeLoadCallback implements Callback {

    public final ScanningFragmentForRetake.RetakeHost callback;

    public RetakeLoadCallback(ScanningFragmentForRetake retakeState, ScanningFragmentForRetake.RetakeHost retakeHost)
    {
        this.callback = retakeHost;
    }

    @Override
    public void onError(Exception e) {
        callback.onScanDone();
    }

    @Override
    public void onSuccess() {
        callback.onScanDone();
    }
}
