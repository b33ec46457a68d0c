package com.soltator.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A wine page card with the wine's rank in the world and in its region. A rank never set keeps
 * its placeholder ("-").
 */
public class WineRankingStatsCard extends LinearLayout {
    public final TextView worldRank;
    public final TextView regionRank;

    public WineRankingStatsCard(Context context) {
        this(context, null);
    }

    public WineRankingStatsCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        worldRank = new TextView(context);
        regionRank = new TextView(context);
        worldRank.setText("-");
        regionRank.setText("-");
        addView(worldRank, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(regionRank, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setValueWorldRank(CharSequence value) {
        worldRank.setText(value);
    }

    public void setValueRegionRank(CharSequence value) {
        regionRank.setText(value);
    }
}
