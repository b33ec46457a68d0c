/*
 * Shows one country as a row of a mixed ListView, reusing a recycled view when one is given and
 * setting its txtCountry text to the country's name.
 */
package app.listitems;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.Country;

import soltator.web.app.R;

/**
 * A country row of the country picker (select_country_item): the country's name.
 */
public class CountryListItem implements ListItem {
    /**
     * Type 1 sets these rows apart from plain type 0 rows in the same list, and must stay below
     * getViewTypeCount().
     */
    public static final int VIEW_TYPE = 1;

    public final Country country;

    public CountryListItem(Country country) {
        this.country = country;
    }

    @Override
    public int getViewType() {
        return VIEW_TYPE;
    }

    @Override
    public int getViewTypeCount() {
        // Two types, 0 and 1. The list sizes its view recycling from this, so a new row type means
        // raising it.
        return 2;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        // A non-null convertView is taken to be a select_country_item view, which holds while the
        // list hands back only views of this row's type.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.select_country_item, parent, false);
        ((TextView) view.findViewById(R.id.txtCountry)).setText(country.getName());
        return view;
    }
}
