package filters;

import android.widget.TextView;

import io.apptik.widget.MultiSlider;

/**
 * A range filter on a two-thumb slider (price, rating...): keeps the range the thumbs select,
 * shows it in its label and tells its listener each time a thumb moves.
 */
public class SliderFilter {
    public static final int DEFAULT_ID = 0;

    /** Told about the selected range; done is true once the user let go of the thumb. */
    public interface Listener {
        void onRangeChanged(int minimum, int maximum, boolean done);
    }

    public final TextView label;
    public final Listener listener;
    public int minimum;
    public int maximum;

    public SliderFilter(TextView label, Listener listener) {
        this.label = label;
        this.listener = listener;
    }

    /** A thumb moved to value: the range is read from both thumbs of the slider. */
    public void onThumbMoved(MultiSlider slider, MultiSlider.Thumb thumb, int value, boolean done) {
        minimum = slider.getThumb(0).getValue();
        maximum = slider.getThumb(1).getValue();
        if (label != null) {
            label.setText(minimum + " - " + maximum);
        }
        if (listener != null) {
            listener.onRangeChanged(minimum, maximum, done);
        }
    }
}
