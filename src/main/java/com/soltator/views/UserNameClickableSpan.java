package com.soltator.views;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import navigation.Navigator;

/**
 * A mentioned user's name in a text: tapping it opens the user's profile.
 */
public class UserNameClickableSpan extends ClickableSpan {
    public final long userId;

    public UserNameClickableSpan(long userId) {
        this.userId = userId;
    }

    @Override
    public void onClick(@NonNull View widget) {
        Navigator.openUserProfile(widget.getContext(), userId);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint paint) {
        // The name keeps the colour and typeface its other spans give it, without underline.
        paint.setUnderlineText(false);
    }
}
