/*
 * Lists the names in the us_states string array and implements SectionIndexer so a fast-scrolling
 * list can jump by first letter. The constructor builds the letter index once: for each uppercase
 * first letter it records the first position starting with it, then sorts those letters into
 * sectionTitles. getPositionForSection maps a section through its title back to that recorded
 * position. getView recycles rows through a holder in the view's tag and insets the divider on
 * every row except the last.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.soltator.views.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

import soltator.web.app.R;

public class CountryAdapter extends BaseAdapter implements SectionIndexer {

    public Context context;

    public String[] countries;
    public LayoutInflater inflater;
    public HashMap<String, Integer> sectionPositions;
    public String[] sectionTitles;
    public int sideMarginPx;
    public int bottomPaddingPx;

    public CountryAdapter(Context context) {

        this.context = context;
        // Every entry must be non-empty, because the index loop below calls substring(0, 1), which
        // throws on an empty string.
        this.countries = this.context.getResources().getStringArray(R.array.us_states);
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        bottomPaddingPx = (int) ViewUtils.dipToPixelNew(this.context, 1);
        sideMarginPx = (int) ViewUtils.dipToPixelNew(this.context, 15);

        //Generate section indexes
        sectionPositions = new HashMap<>();
        // Only the first position for each letter is stored, so section starts are right only when
        // the array is already alphabetical. Example: Alabama, Alaska, Colorado gives A at 0 and C
        // at 2.
        for (int i = 0; i < countries.length; i++) {
            String character = countries[i].substring(0, 1).toUpperCase();
            if (!sectionPositions.containsKey(character)) sectionPositions.put(character, i);
        }

        //Sort the indexes so the section letters are correct
        Set<String> sectionLetterSet = sectionPositions.keySet();
        ArrayList<String> sectionLetterList = new ArrayList<String>(sectionLetterSet);
        // HashMap keys have no defined order, so the letters are sorted to get alphabetical
        // titles; the example gives A, C.
        Collections.sort(sectionLetterList);
        // The target array already has the exact size, so toArray fills that same array and
        // returns it.
        sectionTitles = sectionLetterList.toArray(sectionTitles = new String[sectionLetterList.size()]);
    }

    @Override
    public int getCount() {
        return countries.length;
    }

    @Override
    public Object getItem(int position) {
        return countries[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CountryViewHolder holder;

        // The same tag check as in the category list: a view without a holder is inflated fresh.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.select_country_item, null);
            holder = new CountryViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.txtCountry);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (CountryViewHolder) convertView.getTag();
        }

        holder.divider.setVisibility(View.GONE);

        String country = countries[position];
        holder.nameView.setText(country);

        holder.divider.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams dividerParams = (RelativeLayout.LayoutParams) holder.divider.getLayoutParams();
        // Every row starts with an inset divider; only the last row below switches to a full-width
        // divider plus bottom padding.
        dividerParams.setMargins(sideMarginPx, 0, sideMarginPx, 0);

        if (position == countries.length - 1) {
            convertView.setPadding(0, 0, 0, bottomPaddingPx);
            dividerParams.setMargins(0, 0, 0, 0);
        }

        return convertView;
    }

    @Override
    public int getPositionForSection(int section) {
        // Every title came from a key of sectionPositions, so the lookup never returns null.
        // Example: with titles A, C, section 1 reads C and returns 2. A section outside 0 to
        // sectionTitles.length - 1 throws ArrayIndexOutOfBoundsException.
        String sectionTitle = sectionTitles[section];
        int sectionStartIndex = sectionPositions.get(sectionTitle);
        return sectionStartIndex;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Positions are not mapped back to sections; every position reports section 0
        return 0;
    }

    @Override
    public Object[] getSections() {
        // Returns the internal sorted array itself, in the same order that getPositionForSection
        // indexes.
        return sectionTitles;
    }

    public static class CountryViewHolder {

        public TextView nameView;
        public View divider;
    }
}
