/*
 * Feeds a ListView of grapes with alphabetical fast-scroll sections. The constructor scans the
 * list once to map each upper-cased first letter to the first position holding it. getView shows
 * the grape's name and asks the GrapeSelectCallback whether to draw a checkmark. Section data is
 * built only in the constructor, so a changed grape list needs a new adapter for the sections to
 * match.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.fragments.GrapeFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import soltator.web.app.R;

public class GrapeSelectAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * Supplied by the host. Only isGrapeSelected is called here, from getView, once for each row
     * drawn.
     */
    public interface GrapeSelectCallback {
        void onGrapeSelected(Grape grape);

        boolean isGrapeSelected(Grape grape);

        ArrayList<Grape> getFilteredGrapes(GrapeFragment.GrapeFilter grapeFilter);
    }

    public static class GrapeViewHolder {
        public TextView nameView;
        public View divider1;
        public View divider2;
    }

    public List<Grape> grapes;
    public LayoutInflater inflater;
    /**
     * Maps a first letter to the first list position whose name starts with it.
     * getPositionForSection uses it to turn a section back into a scroll position.
     */
    public HashMap<String, Integer> indexMap;
    /**
     * The distinct first letters of the grape names, sorted. The index of a letter in this array
     * is its section number.
     */
    public String[] sections;

    public GrapeSelectCallback callback;

    public GrapeSelectAdapter(Context context, List<Grape> grapes, GrapeSelectCallback callback) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.grapes = grapes;
        this.callback = callback;
        indexMap = new HashMap<>();

        // For names "Malbec", "Merlot", "Syrah" this gives M→0 and S→2. Every name must be
        // non-empty, because substring(0, 1) throws on an empty string.
        for (int x = 0, size = this.grapes.size(); x < size; x++) {
            String ch = this.grapes.get(x).getName().substring(0, 1).toUpperCase();
            // Keep the first position of each letter
            if (!indexMap.containsKey(ch)) {
                indexMap.put(ch, x);
            }
        }

        Set<String> sectionLetters = this.indexMap.keySet();
        ArrayList<String> sectionList = new ArrayList<String>(sectionLetters);
        // Sorting makes the section order alphabetical; the key order of a HashMap is undefined.
        // With the example above, sections becomes ["M", "S"].
        Collections.sort(sectionList);
        sections = new String[sectionList.size()];
        sections = sectionList.toArray(sections);
    }

    public int getCount() {
        return grapes.size();
    }

    public Object getItem(int position) {
        return grapes.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public int getPositionForSection(int section) {
        // Takes a section number from 0 to sections.length - 1. With sections ["M", "S"], section
        // 1 gives "S", which gives position 2. An index outside that range throws.
        return indexMap.get(sections[section]);
    }

    public int getSectionForPosition(int arg0) {
        return 0;
    }

    public Object[] getSections() {
        return sections;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        GrapeViewHolder grapeViewHolder;
        // Only a view that carries a GrapeViewHolder tag is recycled. Any other view is replaced
        // by a fresh inflation.
        if (convertView != null && convertView.getTag() != null) {
            grapeViewHolder = (GrapeViewHolder) convertView.getTag();
        } else {
            convertView = this.inflater.inflate(R.layout.select_grapes_item, null);
            grapeViewHolder = new GrapeViewHolder();
            grapeViewHolder.nameView = (TextView) convertView.findViewById(R.id.txtgrapetype);
            grapeViewHolder.divider1 = (View) convertView.findViewById(R.id.divider1);
            grapeViewHolder.divider2 = (View) convertView.findViewById(R.id.divider2);

            convertView.setTag(grapeViewHolder);
        }


        Grape grape = (Grape) this.grapes.get(position);
        String grapeName = grape.getName();

        grapeViewHolder.nameView.setText(grapeName);

        // The checkmark is set or cleared on every bind, so a recycled row never keeps the mark of
        // the grape it showed before.
        if (this.callback.isGrapeSelected(grape)) {
            grapeViewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.icon_checkmark,
                    0);
        } else {
            grapeViewHolder.nameView.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    0,
                    0);
        }
        // The last row shows divider2 in place of divider1. For 5 grapes, only position 4 takes
        // this branch.
        if (position == grapes.size() - 1) {
            grapeViewHolder.divider1.setVisibility(View.GONE);
            grapeViewHolder.divider2.setVisibility(View.VISIBLE);
        } else {
            grapeViewHolder.divider1.setVisibility(View.VISIBLE);
            grapeViewHolder.divider2.setVisibility(View.GONE);
        }


        return convertView;
    }
}
