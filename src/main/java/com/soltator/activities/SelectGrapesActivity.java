/*
 * Lets the user toggle grapes on and off and hands back their ids. The selection lives in
 * selectedIds, seeded from the saved state or else from the launch intent. The hosted
 * GrapeFragment changes it through the GrapeSelectCallback methods, asking for the filtered list
 * and toggling grapes. The selection is written out both when state is saved and when the user
 * saves. showCount keeps the counter in step after each change.
 */
package com.soltator.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.fragments.GrapeFragment;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

import app.listeners.SelectGrapesClickListener;
import app.listeners.SelectGrapesListener;
import app.ui.GrapeSelectAdapter;
import database.DaoProvider;
import soltator.web.app.R;

/**
 * Picks grapes from the stored ones (GrapeFragment's list); the ones given as "grape_ids" start
 * selected. Save returns the selection as "grape_ids" (RESULT_OK).
 */
public class SelectGrapesActivity extends BaseActivity implements GrapeSelectAdapter.GrapeSelectCallback {
    public static final String EXTRA_GRAPE_IDS = "grape_ids";

    /**
     * Insertion-ordered set: an id cannot be held twice, and toArray returns the ids in the order
     * they were first selected.
     */
    public final Set<Long> selectedIds = new LinkedHashSet<>();
    public TextView selectedCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_grapes);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.grapes);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // After recreation the saved array takes precedence over the intent's, so toggles made
        // before a rotation are kept.
        long[] given = savedInstanceState != null ? savedInstanceState.getLongArray(EXTRA_GRAPE_IDS)
                : getIntent().getLongArrayExtra(EXTRA_GRAPE_IDS);
        if (given != null) {
            for (long id : given) {
                selectedIds.add(id);
            }
        }
        selectedCount = findViewById(R.id.grape_selected_count);
        findViewById(R.id.grape_save).setOnClickListener(new SelectGrapesClickListener(this));
        // On recreation the fragment manager restores the fragment itself, and adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.grape_fragment_container, new GrapeFragment())
                    .commit();
        }
        showCount();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLongArray(EXTRA_GRAPE_IDS, toArray());
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onGrapeSelected(Grape grape) {
        // Toggle: remove returns false when the id was absent, and only then is it added. For
        // example, a grape tapped twice ends unselected.
        if (!selectedIds.remove(grape.getId())) {
            selectedIds.add(grape.getId());
        }
        showCount();
    }

    @Override
    public boolean isGrapeSelected(Grape grape) {
        return selectedIds.contains(grape.getId());
    }

    @Override
    public ArrayList<Grape> getFilteredGrapes(GrapeFragment.GrapeFilter grapeFilter) {
        ArrayList<Grape> grapes = new ArrayList<>();
        // Grapes come from the database sorted by name. Grapes with a null or empty name are
        // dropped before the filter is consulted.
        for (Grape grape : DaoProvider.getGrapeDao().queryBuilder().orderAsc(GrapeDao.Properties.Name).list()) {
            if (grape.getName() != null && !grape.getName().isEmpty() && grapeFilter.matches(grape)) {
                grapes.add(grape);
            }
        }
        return grapes;
    }

    /** The count of selected grapes; it fades out when none is left. */
    public void showCount() {
        if (selectedIds.isEmpty()) {
            // The fade starts only from a visible counter, so an already hidden counter is not
            // animated again.
            if (selectedCount.getVisibility() == View.VISIBLE) {
                ViewCompat.animate(selectedCount).alpha(0f).setListener(new SelectGrapesListener(this));
            }
            return;
        }
        // Cancels a fade still running from an earlier empty selection, so it cannot act on the
        // counter after it is shown. Alpha is reset because that fade may have left the view
        // partly transparent.
        ViewCompat.animate(selectedCount).cancel();
        selectedCount.setAlpha(1f);
        selectedCount.setVisibility(View.VISIBLE);
        // The size is passed twice: once to pick the plural form, once as the format argument.
        selectedCount.setText(getResources().getQuantityString(R.plurals.grapes_selected, selectedIds.size(), selectedIds.size()));
    }

    /** Returns the selected grapes to the caller. */
    public void saveSelection() {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_GRAPE_IDS, toArray()));
        finish();
    }

    private long[] toArray() {
        long[] ids = new long[selectedIds.size()];
        int i = 0;
        for (Long id : selectedIds) {
            ids[i++] = id;
        }
        return ids;
    }
}
