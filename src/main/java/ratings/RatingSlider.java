package ratings;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * A slider of a few steps (tiers, 1 to getTierCount()); the listener hears the tier the user
 * stops at.
 */
public class RatingSlider extends AppCompatSeekBar {
    /** Told the tier chosen. */
    public interface Listener {
        void onTierSelected(int tier);
    }

    public Listener listener;

    public RatingSlider(Context context) {
        super(context);
        init();
    }

    public RatingSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    listener.onTierSelected(getTier());
                }
            }
        });
    }

    /** Sets how many tiers there are. */
    public void setTierCount(int tiers) {
        setMax(Math.max(0, tiers - 1));
    }

    public int getTier() {
        return getProgress() + 1;
    }

    public void setTier(int tier) {
        setProgress(Math.max(0, tier - 1));
    }
}
