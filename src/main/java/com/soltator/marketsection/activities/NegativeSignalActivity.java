/*
 * Shows the reasons in a plain ListView. A tap builds a data map from the intent extras and queues
 * it through SendSignalWorker. It then logs the reason for analytics and returns the vintage id as
 * the result.
 */
package com.soltator.marketsection.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.workers.SendSignalWorker;

import java.util.HashMap;
import java.util.Map;

import analytics.Analytics;
import soltator.web.app.R;

/**
 * Asks why a suggested wine is not for the user ("VINTAGE_ID", "wine_id", "price_id", "UUID",
 * "BAND_TYPE"): the chosen reason goes to the backend as a negative signal about the wine, and the
 * screen closes with RESULT_OK and the vintage id.
 */
public class NegativeSignalActivity extends BaseActivity {
    /**
     * REASONS and REASON_LABELS are parallel arrays, and the tapped list position indexes both.
     * They must keep the same length and order, or a label would send another reason's code.
     */
    public static final String[] REASONS = {"price", "style", "tried", "other"};
    public static final int[] REASON_LABELS = {R.string.negative_reason_price, R.string.negative_reason_style,
            R.string.negative_reason_tried, R.string.negative_reason_other};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_picker);
        setTitle(R.string.negative_signal_title);
        String[] labels = new String[REASON_LABELS.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = getString(REASON_LABELS[i]);
        }
        ListView list = (ListView) findViewById(R.id.picker_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position comes from the label array, so it is also an index into REASONS as
                // long as the two arrays match.
                sendSignal(REASONS[position]);
            }
        });
    }

    public void sendSignal(String reason) {
        Intent intent = getIntent();
        // Missing ids read as 0 and are still sent.
        long wineId = intent.getLongExtra("wine_id", 0L);
        long vintageId = intent.getLongExtra("VINTAGE_ID", 0L);
        Map<String, Object> data = new HashMap<>();
        data.put("reason", reason);
        data.put("vintage_id", vintageId);
        // price_id goes into the map only when the key is present, so a missing one is not sent as
        // 0 the way vintage_id is.
        if (intent.hasExtra("price_id")) {
            data.put("price_id", intent.getLongExtra("price_id", 0L));
        }
        // UUID and BAND_TYPE likewise appear in the map only when they are non-null.
        if (intent.getStringExtra("UUID") != null) {
            data.put("uuid", intent.getStringExtra("UUID"));
        }
        String bandType = intent.getStringExtra("BAND_TYPE");
        if (bandType != null) {
            data.put("band_type", bandType);
        }
        // The wine id is the subject of the signal. The vintage id, the reason and the optional
        // extras travel in the data map.
        SendSignalWorker.enqueue(new SignalInput(SignalType.Name.MFY_WINE_NEG, wineId, data));
        Analytics.getInstance().track(Analytics.AnalyticsEvent.WINE_SCREEN_ACTION, "Type", "Negative feedback", "Reason", reason);
        Intent result = new Intent();
        // The vintage id is returned as the result, even when it is 0, so the caller can tell
        // which vintage got the feedback.
        result.putExtra("VINTAGE_ID", vintageId);
        setResult(RESULT_OK, result);
        finish();
    }
}
