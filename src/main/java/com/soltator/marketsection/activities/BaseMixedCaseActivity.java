package com.soltator.marketsection.activities;

import android.text.TextUtils;

import com.soltator.activities.BaseActivity;
import com.soltator.views.ParallaxImageView;
import com.squareup.picasso.Picasso;

import app.clicklisteners.ParallaxBitmapTarget;

/**
 * Base of the mixed-case screens: a header image behind the case's content that scrolls with a
 * parallax. Subclasses set {@link #parallaxView} from their layout, load the header with
 * {@link #loadHeaderImage(String)} and report their scroll to {@link #onContentScrolled(int)}.
 */
public abstract class BaseMixedCaseActivity extends BaseActivity {

    /** The header image. */
    public ParallaxImageView parallaxView;

    /** Held here because Picasso keeps only a weak reference to its targets. */
    public ParallaxBitmapTarget headerTarget;

    /** Loads the header image into the parallax view. */
    public void loadHeaderImage(String url) {
        if (parallaxView == null || TextUtils.isEmpty(url)) {
            return;
        }
        headerTarget = new ParallaxBitmapTarget(this);
        Picasso.get().load(url).into(headerTarget);
    }

    /** Lets the header follow the content's scroll. */
    public void onContentScrolled(int scrollY) {
        if (parallaxView != null) {
            parallaxView.setScrollOffset(scrollY);
        }
    }
}
