/*
 * Shows a net promoter rating bar in settings and persists the chosen index as an int.
 * selectedIndex holds -1 until a value is restored or picked. When the row is bound, answers
 * loaded into the static PromoterScoreTask.promoterScore set the tick count, end labels and title,
 * and a last score in that data overrides and persists the local value. Without that data the bar
 * falls back to 11 ticks. Moving the bar persists the new index and updates which end labels fade.
 */
package com.soltator.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.soltator.jsonModels.NetPromoterScore;
import com.soltator.views.NetPromoterRangeBar;

import app.jobs.PromoterScoreTask;

import soltator.web.app.R;

public class NetPromoterPreference extends Preference {
    public int selectedIndex;
    public TextView startValueView;
    public TextView endValueView;
    public TextView titleView;
    public NetPromoterRangeBar rangeBar;

    @Override
    public void onSetInitialValue(boolean restoreValue, Object defaultValue) {

        if (restoreValue) {
            // The current -1 is the fallback, so when nothing was persisted the preference stays
            // in the no-choice state.
            selectedIndex = getPersistedInt(selectedIndex);
        }
    }

    public NetPromoterPreference(Context context) {
        super(context);
        selectedIndex = -1;
    }

    public NetPromoterPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedIndex = -1;
    }

    public NetPromoterPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        selectedIndex = -1;
    }

    public NetPromoterPreference(Context context, AttributeSet attrs, int defStyleAttr,
                                 int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        selectedIndex = -1;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        titleView = (TextView) holder.findViewById(android.R.id.title);
        startValueView = (TextView) holder.findViewById(R.id.start_value);
        endValueView = (TextView) holder.findViewById(R.id.end_value);
        rangeBar = (NetPromoterRangeBar) holder.findViewById(R.id.rangebar);
        rangeBar.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        NetPromoterScore promoterScore = PromoterScoreTask.promoterScore;
        if (promoterScore != null) {
            rangeBar.setTickCount(promoterScore.answers.size());

            startValueView.setText(PromoterScoreTask.promoterScore.answers.get(0));
            endValueView.setText(PromoterScoreTask.promoterScore.answers.get(PromoterScoreTask.promoterScore.answers.size() - 1));

            if (promoterScore.last_score != null && promoterScore.last_score.score != null) {
                rangeBar.setFirstThumb(false);
                rangeBar.setThumbIndices(promoterScore.last_score.score);
                updateLabels(promoterScore.last_score.score);
                selectedIndex = promoterScore.last_score.score;
                // Persisting the server score makes it the local value too, so later binds without
                // server data show the same index.
                persistInt(selectedIndex);
            } else if (selectedIndex == -1) {
                rangeBar.setFirstThumb(true);
                // With no prior choice the thumb starts in the middle; for example, 11 answers
                // gives index 11 / 2 = 5.
                rangeBar.setThumbIndices(PromoterScoreTask.promoterScore.answers.size() / 2);
            } else {
                if (selectedIndex == 5) {
                    rangeBar.setFirstThumb(true);
                }
                rangeBar.setThumbIndices(selectedIndex);
            }

            if (promoterScore.question != null) {
                titleView.setText(promoterScore.question);
            }

        } else {

            // Without server data the bar has 11 ticks, indices 0 to 10, starting at 5.
            rangeBar.setTickCount(11);
            if (selectedIndex == -1) {
                rangeBar.setFirstThumb(true);
                rangeBar.setThumbIndices(5);
            } else {
                Log.w("NetPromoterPreference", String.valueOf(selectedIndex));
                rangeBar.setFirstThumb(false);
                rangeBar.setThumbIndices(selectedIndex);
            }
        }

        rangeBar.setOnRangeBarChangeListener(new NetPromoterRangeBar.OnRangeBarChangeListener() {
            @Override
            public void onIndexChangeListener(NetPromoterRangeBar rangeBar, int value) {
                // Each move is persisted immediately, so the value survives the row being rebound.
                selectedIndex = value;
                persistInt(selectedIndex);
                updateLabels(value);
            }
        });
    }

    public void updateLabels(int value) {
        // A value of 0 fades the start label, the top value fades the end label, and anything else
        // shows both. With 11 answers the end label fades for 10 and also for 11.
        if (value == 0) {
            startValueView.animate().alpha(0);
        } else if (value == 10 || (PromoterScoreTask.promoterScore != null && value == PromoterScoreTask.promoterScore.answers.size())) {
            endValueView.animate().alpha(0);
        } else {
            startValueView.animate().alpha(1);
            endValueView.animate().alpha(1);
        }
    }

    /**
     * Empty, so a tap on the row does nothing; values change only through the bar.
     */
    @Override
    protected void onClick() {}
}
