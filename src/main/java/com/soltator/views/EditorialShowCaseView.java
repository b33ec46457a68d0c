package com.soltator.views;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.tweets.ClickHandler;
import app.util.Intents;

/**
 * An editorial showcase tile; tapping it opens its link (an article page or an app link) through
 * ClickHandler's default kind.
 */
public class EditorialShowCaseView extends FrameLayout {
    public String link;

    public EditorialShowCaseView(Context context) {
        this(context, null);
    }

    public EditorialShowCaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the link the tile opens. */
    public void setLink(String link) {
        this.link = link;
        setOnClickListener(TextUtils.isEmpty(link) ? null : new ClickHandler(this, link, -1));
    }

    /** Opens the showcase's link; a link without a scheme is taken as a web address. */
    public static void handleClick(EditorialShowCaseView showCase, String link, View clicked) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        String url = link.contains("://") ? link : "https://" + link;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        Intents.tryStart(showCase.getContext(), intent);
    }
}
