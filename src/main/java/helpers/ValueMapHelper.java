package helpers;

import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.soltator.CoreApplication;

import java.util.Map;

import app.util2.EngagementCardRepository;
import app.util2.FeatureFlag;

/**
 * Helpers of the taste-profile questionnaire and shop onboarding: the picked-option animation,
 * the onboarding version, whether the questionnaire is still due, and signal value maps.
 */
public final class ValueMapHelper {

    /** Told when the picked option's animation has finished. */
    public interface OnSelectedListener {
        void onSelected();
    }

    /** Told, with the picked view, when its animation has finished. */
    public interface OnViewSelectedListener {
        void onSelected(View view);
    }

    private ValueMapHelper() {
    }

    /** Pops the picked option (grow and settle, 300 ms), then tells the listener. */
    public static void animateSelection(final View view, final OnViewSelectedListener listener) {
        view.animate().cancel();
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.animate().scaleX(1.08f).scaleY(1.08f).setDuration(150)
                .setInterpolator(new OvershootInterpolator())
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        view.animate().scaleX(1f).scaleY(1f).setDuration(150).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onSelected(view);
                                }
                            }
                        }).start();
                    }
                }).start();
    }

    /** Same animation; the callback takes no view. */
    public static void setSelectionCallback(View view, final OnSelectedListener callback) {
        animateSelection(view, new OnViewSelectedListener() {
            @Override
            public void onSelected(View v) {
                if (callback != null) {
                    callback.onSelected();
                }
            }
        });
    }

    /** The shop onboarding version (remote setting shop_onboarding): 1 is the short one. */
    public static int getVersion() {
        return (int) EngagementCardRepository.getInstance().getLong(FeatureFlag.shop_onboarding);
    }

    /** True until the user has finished the taste-profile questionnaire. */
    public static boolean shouldShowQuestionnaire() {
        return !CoreApplication.instance.getPreferences().getBoolean("onboarding campaign completed", false);
    }

    /** Puts an integer value under the string form of its numeric key (a signal's value map). */
    public static void putValue(Map<String, Object> map, int key, int value) {
        map.put(String.valueOf(key), value);
    }
}
