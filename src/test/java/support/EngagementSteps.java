package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.soltator.activities.DecimalReviewActivity;

import soltator.web.app.R;

/** Steps of the engagement tests: a rated wine is rated again from its page. */
public final class EngagementSteps {
    private EngagementSteps() {
    }

    /**
     * The signed-in user has rated the vintages elsewhere; the app's start, the wine of {@code row} from
     * the profile's ratings, rated again at a fraction of the slider: back on the wine page.
     */
    public static Activity rateAgain(String row, float fraction, long... vintages) throws Exception {
        for (long vintage : vintages) {
            WineSteps.rateElsewhere(vintage, 3.0f, "Plain.");
        }
        WineSteps.tap(WineSteps.openMyRatedWine(row).getWindow().getDecorView(), "You rated it");
        DecimalReviewActivity rate = WineSteps.next(DecimalReviewActivity.class);
        SeekBar slider = rate.findViewById(R.id.rating_slider);
        long t = SystemClock.uptimeMillis();
        float x = slider.getPaddingLeft() + (slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight()) * fraction;
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, 5, 0));
        shadowOf(rate).clickMenuItem(R.id.save);
        Backend.settle();
        return WineSteps.back();
    }
}
