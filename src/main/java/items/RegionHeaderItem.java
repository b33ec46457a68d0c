/*
 * Builds the top lists heading from state and country, which are set from outside before getView.
 * The country code is turned into a country name, falling back to the raw code when the lookup
 * gives nothing. The state is added only when a country is known.
 */
package items;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util2.CountryUtils;
import soltator.web.app.R;
import ui.TopListsAdapter;

/**
 * Heading of the top lists page naming the region the lists are for (state, country); just "Top
 * lists" when neither is known.
 */
public class RegionHeaderItem implements TopListsAdapter.Item {
    public String state;
    public String country;

    @Override
    public int getViewType() {
        return TopListsAdapter.VIEW_TYPE_HEADER;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.top_lists_region_header, parent, false);
        TextView title = view.findViewById(R.id.region_title);
        // An empty country skips the lookup entirely.
        String region = TextUtils.isEmpty(country) ? null : CountryUtils.getCountryNameByCode(country);
        if (TextUtils.isEmpty(region)) {
            // When the lookup fails, the raw code is shown as it is.
            region = country;
        }
        if (!TextUtils.isEmpty(state) && !TextUtils.isEmpty(region)) {
            // A state without a country is dropped. For example, state "ny" with region "Name"
            // gives "NY, Name".
            region = state.toUpperCase() + ", " + region;
        }
        String heading = view.getContext().getString(R.string.top_lists);
        // The region is joined after a middle dot; with no region, only the heading is shown.
        title.setText(TextUtils.isEmpty(region) ? heading : heading + " · " + region);
        return view;
    }
}
