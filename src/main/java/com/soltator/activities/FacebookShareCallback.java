/*
 * Receives the result of a Facebook share and forwards only a successful share to the review
 * screen's listener. Cancel and error results are dropped.
 */
package com.soltator.activities;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

import share.ShareResultHandler;

public class FacebookShareCallback implements FacebookCallback<Sharer.Result> {
    public final ReviewActivity.ShareListener listener;

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(FacebookException facebookException) {
    }

    /**
     * The listener is cast to ShareResultHandler, so it must also implement that interface or this
     * call throws ClassCastException.
     */
    @Override
    public void onSuccess(Sharer.Result result) {

        ((ShareResultHandler) listener).onShared();
    }

    public FacebookShareCallback(ReviewActivity reviewActivity, ReviewActivity.ShareListener shareListener) {
        listener = shareListener;
    }

}
