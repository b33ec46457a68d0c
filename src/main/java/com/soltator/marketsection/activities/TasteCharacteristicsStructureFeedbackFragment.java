/*
 * Builds a bottom sheet in code with one labelled slider per StructureDimension and turns each
 * slider into a value from 1.0 to 5.0 when submit is pressed. onCreate reads the vintage id, the
 * optional local user vintage id and the mode flag from the arguments that newInstance packed;
 * requireArguments throws if the fragment was made without them. On submit, the values are paired
 * with their dimension in slider order and passed, with the vintage loaded from the database, to
 * ClickActionListener kind 5, which handles the rest.
 */
package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.databasemanager.othermodels.StructureDimension;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;

import app.listeners.ClickActionListener;
import database.DaoProvider;
import soltator.web.app.R;

/**
 * A sheet where the user gives a wine's taste structure (intensity, tannin, sweetness, acidity,
 * fizziness, each from 1 to 5); submit stores it and sends it (ClickActionListener kind 5).
 */
public class TasteCharacteristicsStructureFeedbackFragment extends BottomSheetDialogFragment {
    /**
     * Bundle keys shared by newInstance and onCreate; a key changed in one place must change in
     * the other.
     */
    private static final String ARG_VINTAGE_ID = "vintage_id";
    private static final String ARG_LOCAL_USER_VINTAGE_ID = "local_user_vintage_id";
    private static final String ARG_FROM_STRUCTURE_FEEDBACK = "from_structure_feedback";
    /** Steps of a slider: 1 to 5 in tenths. */
    private static final int STEPS = 40;

    /**
     * Read from the arguments in onCreate; the submit handler loads this vintage by id.
     */
    public long vintageId;
    /** The local user vintage the feedback is stored on; null until one exists. */
    public Long userVintageLocalId;
    /** Whether the sheet was opened to give feedback (else to edit what was given). */
    public boolean fromStructureFeedback;
    /** Told once the feedback was given (the wine page). */
    public Listener listener;

    /** Told once the feedback was given. */
    public interface Listener {
    }

    /** One axis of the structure and the value given for it. */
    public static class StructureEntry {
        public final StructureDimension type;
        public final Float value;

        public StructureEntry(StructureDimension type, Float value) {
            this.type = type;
            this.value = value;
        }
    }

    /**
     * Packs the arguments into a Bundle so they survive the fragment being recreated. The local id
     * is put only when it is not null, and onCreate maps an absent key back to null, since a
     * Bundle long cannot hold null.
     */
    public static TasteCharacteristicsStructureFeedbackFragment newInstance(long vintageId, Long userVintageLocalId,
                                                                             boolean fromStructureFeedback) {
        TasteCharacteristicsStructureFeedbackFragment fragment = new TasteCharacteristicsStructureFeedbackFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_VINTAGE_ID, vintageId);
        if (userVintageLocalId != null) {
            args.putLong(ARG_LOCAL_USER_VINTAGE_ID, userVintageLocalId);
        }
        args.putBoolean(ARG_FROM_STRUCTURE_FEEDBACK, fromStructureFeedback);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        vintageId = args.getLong(ARG_VINTAGE_ID);
        // containsKey tells an absent id apart from a stored 0, which getLong would also return
        // for a missing key.
        userVintageLocalId = args.containsKey(ARG_LOCAL_USER_VINTAGE_ID) ? args.getLong(ARG_LOCAL_USER_VINTAGE_ID) : null;
        fromStructureFeedback = args.getBoolean(ARG_FROM_STRUCTURE_FEEDBACK);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The sheet is built in code, not inflated: labels and sliders are stacked in the enum's
        // declaration order.
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // dimensions and sliders are parallel lists, so index i of one belongs to index i of the
        // other; the submit handler relies on this.
        final List<StructureDimension> dimensions = new ArrayList<>();
        final List<SeekBar> sliders = new ArrayList<>();
        for (StructureDimension dimension : StructureDimension.values()) {
            TextView label = new TextView(inflater.getContext());
            label.setText(getString(dimension.getStringResourceId1()) + " - " + getString(dimension.getStringResourceId2()));
            root.addView(label);
            SeekBar slider = new SeekBar(inflater.getContext());
            slider.setMax(STEPS);
            // Every slider starts mid-range: progress 20 of 40, which is read back as 3.0.
            slider.setProgress(STEPS / 2);
            root.addView(slider);
            dimensions.add(dimension);
            sliders.add(slider);
        }
        Button submit = new Button(inflater.getContext());
        submit.setText(R.string.save);
        root.addView(submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<StructureEntry> entries = new ArrayList<>();
                for (int i = 0; i < dimensions.size(); i++) {
                    // Progress 0..40 maps to 1.0..5.0 in steps of 0.1; for example, progress 27
                    // gives 1 + 2.7 = 3.7.
                    entries.add(new StructureEntry(dimensions.get(i), 1f + sliders.get(i).getProgress() / 10f));
                }
                // The vintage is loaded when the button is pressed, on the calling thread, so it
                // reflects the database at that moment.
                Vintage vintage = DaoProvider.getVintageDao().load(vintageId);
                new ClickActionListener(TasteCharacteristicsStructureFeedbackFragment.this, entries, vintage, 5).onClick(view);
            }
        });
        return root;
    }
}
