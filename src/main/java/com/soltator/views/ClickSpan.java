package com.soltator.views;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A tappable part of a text (underlined, in the link colour) that hands the tap to its listener.
 */
public class ClickSpan extends ClickableSpan {

    /** Told when the span is tapped. */
    public interface OnClickListener {
        void onClick(View view);
    }

    public final OnClickListener listener;

    public ClickSpan(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint paint) {
        super.updateDrawState(paint);
        paint.setUnderlineText(true);
    }
}
