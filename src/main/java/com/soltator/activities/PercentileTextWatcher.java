/*
 * Saves a percentile override typed into a list row. After each edit the text is parsed as an
 * integer and stored in the app preferences under the row item's key.
 */
package com.soltator.activities;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltator.CoreApplication;

public class PercentileTextWatcher implements TextWatcher {
    public final OverridePercentileActivity.PercentileAdapter adapter;
    public final OverridePercentileActivity.PercentileAdapter.ViewHolder holder;

    public PercentileTextWatcher(OverridePercentileActivity.PercentileAdapter adapter, OverridePercentileActivity.PercentileAdapter.ViewHolder viewHolder) {
        this.adapter = adapter;
        this.holder = viewHolder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The item is resolved from the holder's current adapter position at every edit, so a
        // recycled holder writes to the item it shows now.
        OverridePercentileActivity.PercentileItem item = adapter.items.get(this.holder.getAdapterPosition());
        try {
            // Text that is not an integer, such as "12a" or "-", throws and is ignored, so the
            // last saved value stays in place.
            int value = Integer.parseInt(s.toString());
            CoreApplication.instance.getPreferences().edit().putInt(item.prefKey, value).apply();
        } catch (Exception ignore) {

        }
    }
}
