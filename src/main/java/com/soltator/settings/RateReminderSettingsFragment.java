/*
 * The screen is built in code, with no layout: one RadioButton per ReminderInterval, each holding
 * its interval as its tag. The stored choice is checked, and any later change is written back at
 * once. When nothing is stored, TWENTYFOUR_HOURS is checked.
 */
package com.soltator.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import vo.ReminderInterval;

/**
 * The rating reminder setting: one choice per ReminderInterval; the choice is kept as its ordinal
 * in "pref_key_rating_reminder" (settings preferences "wine_list"), which the settings list shows.
 */
public class RateReminderSettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Mode 0 is Context.MODE_PRIVATE.
        final SharedPreferences preferences = requireContext().getSharedPreferences("wine_list", 0);
        // Values are enum ordinals, so they follow the constant order. A stored value outside the
        // range of values() matches no button and leaves nothing checked.
        int selected = preferences.getInt("pref_key_rating_reminder", ReminderInterval.TWENTYFOUR_HOURS.ordinal());
        RadioGroup group = new RadioGroup(requireContext());
        // 16 dp in pixels: at density 2.0 this is 32 px on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        group.setPadding(padding, padding, padding, padding);
        for (ReminderInterval interval : ReminderInterval.values()) {
            RadioButton button = new RadioButton(requireContext());
            // A unique id lets check() and findViewById in the listener find this exact button.
            button.setId(View.generateViewId());
            button.setTag(interval);
            button.setText(interval.label);
            group.addView(button);
            // The button is checked only after addView, since the group finds it by id among its
            // children.
            if (interval.ordinal() == selected) {
                group.check(button.getId());
            }
        }
        // The listener is set after the loop, so checking the stored choice does not write it
        // back.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                View button = radioGroup.findViewById(checkedId);
                // After clearCheck the id is -1 and no view is found, so nothing is stored.
                if (button != null) {
                    ReminderInterval interval = (ReminderInterval) button.getTag();
                    preferences.edit().putInt("pref_key_rating_reminder", interval.ordinal()).apply();
                }
            }
        });
        return group;
    }
}
