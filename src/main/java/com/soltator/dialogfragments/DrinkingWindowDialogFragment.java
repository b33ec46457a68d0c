/*
 * Shows two year pickers side by side, each reaching 50 years back and ahead of the current year,
 * with listeners that keep start at or below end. Save passes both values to deliver. deliver
 * tries the target fragment, then the parent fragment, then the activity as Listener. If none of
 * them implements it, deliver scans the activity's fragments for a WineActionsFragment holding a
 * user vintage and calls store. store inserts or updates the DrinkingWindow row, then saves and
 * notifies through UpdateUserVintageJob.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.soltator.databasemanager.vivinomodels.DrinkingWindow;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.winedetails.WineActionsFragment;

import java.util.Calendar;

import app.jobs.UpdateUserVintageJob;
import database.DaoProvider;
import soltator.web.app.R;

/**
 * Picks the years a wine is best drunk in (from the wine page's action sheet), starting at the
 * given years. The chosen window goes to the target/parent fragment or the activity that
 * implements Listener; otherwise it is stored on the user's wine of the open action sheet
 * (WineActionsFragment) and sent (UpdateUserVintageJob).
 */
public class DrinkingWindowDialogFragment extends DialogFragment {
    /**
     * Argument keys. When a key is absent, onCreateDialog falls back to the two years before the
     * current one.
     */
    public static final String ARG_START = "arg_start_year";
    public static final String ARG_END = "arg_end_year";
    /** How far back and ahead the pickers reach from this year. */
    public static final int YEARS_BACK = 50;
    public static final int YEARS_AHEAD = 50;

    public interface Listener {
        void onDrinkingWindowSelected(int startYear, int endYear);
    }

    /**
     * Set in onCreateDialog. Each picker's listener reads the other picker, and the save button
     * reads both.
     */
    public NumberPicker startPicker;
    public NumberPicker endPicker;

    public static DrinkingWindowDialogFragment newInstance(int startYear, int endYear) {
        DrinkingWindowDialogFragment fragment = new DrinkingWindowDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_START, startYear);
        args.putInt(ARG_END, endYear);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        // In 2024, for example, missing arguments give a window of 2022 to 2023.
        int start = args.getInt(ARG_START, year - 2);
        int end = args.getInt(ARG_END, year - 1);

        LinearLayout row = new LinearLayout(requireContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        startPicker = picker(row, R.string.drinking_window_from, year, start);
        endPicker = picker(row, R.string.drinking_window_to, year, end);
        // The window never ends before it starts.
        startPicker.setOnValueChangedListener((p, oldValue, newValue) -> {
            // Moving start past end drags end along: start 2030 with end 2026 sets end to 2030.
            // NumberPicker.setValue does not fire the change listener, so the two listeners never
            // trigger each other.
            if (endPicker.getValue() < newValue) {
                endPicker.setValue(newValue);
            }
        });
        endPicker.setOnValueChangedListener((p, oldValue, newValue) -> {
            if (startPicker.getValue() > newValue) {
                startPicker.setValue(newValue);
            }
        });

        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.drinking_window_title)
                .setView(row)
                .setPositiveButton(R.string.save, (dialog, which) -> deliver(startPicker.getValue(), endPicker.getValue()))
                .setNegativeButton(R.string.cancel, null)
                .create();
    }

    private NumberPicker picker(LinearLayout row, int label, int year, int value) {
        LinearLayout column = new LinearLayout(requireContext());
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView title = new TextView(requireContext());
        title.setText(label);
        NumberPicker picker = new NumberPicker(requireContext());
        // In 2024 the range is 1974 to 2074.
        picker.setMinValue(year - YEARS_BACK);
        picker.setMaxValue(year + YEARS_AHEAD);
        // Out-of-range starting values are clamped: 1950 becomes 1974, and 2100 becomes 2074.
        picker.setValue(Math.max(picker.getMinValue(), Math.min(picker.getMaxValue(), value)));
        // Without wrapping, scrolling past 2074 does not jump back to 1974, which would break the
        // start-before-end order.
        picker.setWrapSelectorWheel(false);
        column.addView(title);
        column.addView(picker);
        // 16 dp converted to pixels: at density 2.0 this is 32 px. The bottom margin stays 0.
        int margin = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(margin, margin, margin, 0);
        row.addView(column, params);
        return picker;
    }

    public void deliver(int startYear, int endYear) {
        // The target fragment takes precedence over the parent; only one of them is asked.
        Fragment target = getTargetFragment() != null ? getTargetFragment() : getParentFragment();
        if (target instanceof Listener) {
            ((Listener) target).onDrinkingWindowSelected(startYear, endYear);
            return;
        }
        if (getActivity() instanceof Listener) {
            ((Listener) getActivity()).onDrinkingWindowSelected(startYear, endYear);
            return;
        }
        // Once the dialog is detached, there is no activity to search, so the chosen window is
        // dropped.
        if (getActivity() == null) {
            return;
        }
        // The first WineActionsFragment that has a user vintage wins. If none has one, nothing is
        // stored.
        for (Fragment fragment : getActivity().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WineActionsFragment && ((WineActionsFragment) fragment).localUserVintage != null) {
                store(((WineActionsFragment) fragment).localUserVintage, startYear, endYear);
                return;
            }
        }
    }

    /** Stores the window on the user's wine and sends it. */
    public static void store(UserVintage userVintage, int startYear, int endYear) {
        // A new window is created with a null id and inserted when the wine has none yet; an
        // existing one is updated in place.
        DrinkingWindow window = userVintage.getDrinkingWindow();
        if (window == null) {
            window = new DrinkingWindow(null, startYear, endYear);
            DaoProvider.getDrinkingWindowDao().insert(window);
        } else {
            window.setStart_year(startYear);
            window.setEnd_year(endYear);
            DaoProvider.getDrinkingWindowDao().update(window);
        }
        // Linked after the insert or update, so the user vintage refers to the stored row before
        // saveAndNotify runs.
        userVintage.setDrinkingWindow(window);
        UpdateUserVintageJob.saveAndNotify(userVintage);
    }
}
