package com.soltator.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Header image that scrolls slower than the content under it: the page reports its scroll offset
 * and the image moves by a fraction of it.
 */
public class ParallaxImageView extends AppCompatImageView {

    /** How much of the page's scroll the image follows (0.5 = half as fast). */
    public float factor = 0.5f;

    public ParallaxImageView(Context context) {
        super(context);
        init();
    }

    public ParallaxImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ParallaxImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** Shows the loaded header image. */
    public void setParallax(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    /** Moves the image for the page's scroll offset in pixels. */
    public void setScrollOffset(int scrollY) {
        setTranslationY(scrollY * factor);
    }
}
