package animations;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

/**
 * The animations of the scanning screens' text flippers: a line comes in from below while fading
 * in, and leaves upwards while fading out; and a plain fade-in.
 */
public final class AnimationHelper {

    private AnimationHelper() {
    }

    /** Slides in from one height below while fading in. */
    public static Animation createInAnimation(long duration, Interpolator interpolator) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f));
        set.addAnimation(new AlphaAnimation(0f, 1f));
        set.setDuration(duration);
        set.setInterpolator(interpolator);
        return set;
    }

    /** Slides out one height upwards while fading out. */
    public static Animation createOutAnimation(long duration, Interpolator interpolator) {
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f));
        set.addAnimation(new AlphaAnimation(1f, 0f));
        set.setDuration(duration);
        set.setInterpolator(interpolator);
        return set;
    }

    /** Fades in over the duration, after startOffset ms. */
    public static Animation createFade(long duration, long startOffset) {
        Animation fade = new AlphaAnimation(0f, 1f);
        fade.setDuration(duration);
        fade.setStartOffset(startOffset);
        return fade;
    }
}
