/*
 * Builds the flavour panel's views in code: a scrolling column holding, for each entry of the map
 * passed as the "FLAVOUR_GROUPS" argument, a title and a ChipGroup with one checkable chip per
 * keyword. Each chip keeps its FlavorKeywordAndGroup as its tag and is also kept in the chips
 * list. showMatches reads both to set the checked state from outside, so it only reaches chips
 * built by onCreateView. A chip tap goes through insertKeyword into the parent
 * DecimalReviewFragment's input.
 */
package com.soltator.fragments;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.soltator.databasemanager.othermodels.FlavorGroup;
import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.ui.binding.SearchBinding;
import app.util2.MentionHelper;
import widgets.Switches;
import soltator.web.app.R;

/**
 * The flavour panel of the review screen: the flavour words grouped by flavour group (argument
 * "FLAVOUR_GROUPS": first, under no group, the words others used for this wine), each as a chip in
 * the group's colour. Tapping a word writes it into the review note; words the note already
 * mentions are shown checked.
 */
public class FlavourFragment extends Fragment {
    public Switches.ToggleListener listener;
    public final List<Chip> chips = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ScrollView scroll = new ScrollView(inflater.getContext());
        LinearLayout column = new LinearLayout(inflater.getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        // A 16dp gap in pixels: at density 2.0 this is 32 px on the sides and 16 px above and
        // below.
        int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        column.setPadding(padding, padding / 2, padding, padding / 2);
        scroll.addView(column);
        // A missing argument or key leaves groups null, and the panel is an empty scroll view.
        Map<FlavorGroup, List<FlavorKeywordAndGroup>> groups = getArguments() != null
                ? (Map<FlavorGroup, List<FlavorKeywordAndGroup>>) getArguments().getSerializable("FLAVOUR_GROUPS") : null;
        if (groups != null) {
            for (Map.Entry<FlavorGroup, List<FlavorKeywordAndGroup>> entry : groups.entrySet()) {
                TextView title = new TextView(inflater.getContext());
                // The null key holds the words under no group, which get the fixed "this wine"
                // title.
                title.setText(entry.getKey() != null ? groupTitle(entry.getKey()) : getString(R.string.flavour_this_wine));
                title.setPadding(0, padding / 2, 0, 0);
                column.addView(title);
                ChipGroup chipGroup = new ChipGroup(inflater.getContext());
                for (final FlavorKeywordAndGroup keyword : entry.getValue()) {
                    Chip chip = new Chip(inflater.getContext());
                    chip.setText(keyword.flavorKeyword.name);
                    chip.setCheckable(true);
                    // showMatches reads the keyword back from this tag.
                    chip.setTag(keyword);
                    // Keywords without a group keep the chip's default outline.
                    if (keyword.flavorGroup != null) {
                        chip.setChipStrokeColor(ColorStateList.valueOf(
                                ContextCompat.getColor(inflater.getContext(), keyword.flavorGroup.getColorResourceId())));
                        chip.setChipStrokeWidth(2f);
                    }
                    // The click only inserts the word; the checked state is set by showMatches.
                    chip.setOnClickListener(v -> insertKeyword(keyword.flavorKeyword.name));
                    chips.add(chip);
                    chipGroup.addView(chip);
                }
                column.addView(chipGroup);
            }
        }
        return scroll;
    }

    /**
     * Replaces underscores with spaces and upper-cases only the first character, so "red_fruit"
     * becomes "Red fruit".
     */
    private static String groupTitle(FlavorGroup group) {
        String name = group.name().replace('_', ' ');
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }

    /** Writes the word into the review note at the cursor. */
    public void insertKeyword(String keyword) {
        // Under any other parent the tap does nothing.
        if (getParentFragment() instanceof DecimalReviewFragment) {
            DecimalReviewFragment review = (DecimalReviewFragment) getParentFragment();
            MentionHelper.getInstance().insertMention(((SearchBinding) review.binding.coordinator).input, 512, keyword, true);
        }
    }

    /** Checks the chips of the words the note mentions, unchecks the others. */
    public void showMatches(List<FlavorKeywordAndGroup> matches) {
        // Names are compared lower-cased in the default locale, so a match "Cherry" checks the
        // chip "cherry". An empty list unchecks every chip.
        Set<String> found = new HashSet<>();
        for (FlavorKeywordAndGroup match : matches) {
            found.add(match.flavorKeyword.name.toLowerCase());
        }
        for (Chip chip : chips) {
            FlavorKeywordAndGroup keyword = (FlavorKeywordAndGroup) chip.getTag();
            chip.setChecked(found.contains(keyword.flavorKeyword.name.toLowerCase()));
        }
    }
}
