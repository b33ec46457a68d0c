/*
 * Shows a list of mixed rows, each ListItem inflating its own view, and builds an alphabetical
 * letter index over the country rows for SectionIndexer. buildSectionIndex maps each first letter
 * to the position of its first country, optionally skipping a fixed set of country codes. It runs
 * at construction and after each addAll; other ways of changing the items leave the index as it
 * was.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;

import com.soltator.databasemanager.vivinomodels.Country;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

import app.listitems.CountryListItem;
import app.listitems.ListItem;
import soltator.web.app.R;

public class SectionedCountryAdapter extends ArrayAdapter<ListItem> implements SectionIndexer {

    public final LayoutInflater inflater;
    public HashMap<String, Integer> sectionIndex;
    public String[] sections;
    /**
     * Lowercase codes compared with Country.getCode; they matter only when excludeCountries is
     * true.
     */
    public ArrayList<String> excludedCountryCodes = new ArrayList<>(Arrays.asList(new String[]{"it",
        "fr", "es", "us", "ar", "au", "za", "cl", "cn", "gr", "pt", "rm", "ru", "gr"}));
    public boolean excludeCountries = false;

    public SectionedCountryAdapter(Context context, boolean withCatalogLib) {
        super(context, R.layout.select_country_item);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        excludeCountries = withCatalogLib;
        buildSectionIndex();
    }

    /**
     * Letters come from the first character of the name, upper-cased. When excludeCountries is on,
     * an excluded country cannot claim its letter, so the next one that is not excluded does: with
     * France (fr) at 3 and Finland at 4, F maps to 4.
     */
    public final void buildSectionIndex() {
        sectionIndex = new HashMap<>();
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i) instanceof CountryListItem) {
                Country country = ((CountryListItem)getItem(i)).country;
                String index = country.getName().substring(0, 1).toUpperCase();
                if (!sectionIndex.containsKey(index)) {
                    if(excludeCountries) {
                        if(!excludedCountryCodes.contains(country.getCode())) {
                            sectionIndex.put(index, i);
                        }
                    } else {
                        sectionIndex.put(index, i);
                    }
                }
            }
        }
        // Sorting the letters gives the section order, and getPositionForSection indexes this
        // array.
        Set<String> keys = sectionIndex.keySet();
        ArrayList<String> keysList = new ArrayList<String>(keys);
        Collections.sort(keysList);
        sections = new String[keysList.size()];
        sections = keysList.toArray(sections);
    }

    @Override
    public void addAll(Collection<? extends ListItem> collection) {
        super.addAll(collection);
        buildSectionIndex();
    }

    @Override
    public int getViewTypeCount() {
        // Each ListItem's getViewType must return 0 or 1 to stay within this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return ((ListItem)getItem(position)).getViewType();
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position).isEnabled();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return ((ListItem)getItem(position)).getView(inflater, convertView, parent);
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Turns the section number into its letter, then into the stored first position for that
        // letter.
        return this.sectionIndex.get(this.sections[sectionIndex]);
    }

    @Override
    public int getSectionForPosition(int position) {
        // Every position reports section 0.
        return 0;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }
}
