package app.ui.listeners;

import com.twitter.sdk.android.tweetcomposer.TweetUploadService;

import d9.a0_2;

import g00.h_2;

import gl.b_2;
import gl.p_2;

import ll.j_2;

/**
 * Binds the session and text to one upload so they can be passed back to the service with the
 * result.
 */
public class TweetUploadCallback extends b_2<j_2> {
    public final TweetUploadService service;
    public final p_2 session;
    public final String text;

    public TweetUploadCallback(TweetUploadService tweetUploadService, p_2 twitterSession, String str) {
        this.service = tweetUploadService;
        this.session = twitterSession;
        this.text = str;
    }

    @Override
    public void a(a0_2 exception) {
        // Failures are forwarded unchanged to the service.
        this.service.a(exception);
    }

    @Override
    public void d(h_2 result) {
        this.service.b(this.session, this.text, ((j_2) result.a).b);
    }
}
