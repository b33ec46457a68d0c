/*
 * Binds places to nearby_list_item rows showing name, category, a bought-wine count with a
 * singular or plural label, and the straight-line distance from the position in latitude and
 * longitude. The screen sets those two fields; while both stay 0 the distance is hidden. items may
 * be replaced or null at any time, and getCount treats null as empty.
 */
package app.ui;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltator.activities.ScanningWineListImageActivity;
import com.soltator.databasemanager.vivinomodels.Place;

import java.util.List;
import java.util.Locale;

import soltator.web.app.R;

/**
 * The places near the user on the wine list screen: name, category, how many wines the user
 * bought there, and the distance from the user's position (once set).
 */
public class NearbyPlacesAdapter extends BaseAdapter {
    public final ScanningWineListImageActivity activity;
    public List<? extends Place> items;
    /** The user's position, which the screen sets when it knows it. */
    public double latitude;
    public double longitude;

    public NearbyPlacesAdapter(ScanningWineListImageActivity activity, List<? extends Place> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Place getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        Long localId = getItem(position).getLocal_id();
        // A place with no local id falls back to its position.
        return localId != null ? localId : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.nearby_list_item, parent, false);
        Place place = getItem(position);
        Context context = view.getContext();
        ((TextView) view.findViewById(R.id.txtLocationName)).setText(place.getName());
        ((TextView) view.findViewById(R.id.txtLocationCategory)).setText(place.getCategory());
        int bought = place.getBought_vintages_count();
        ((TextView) view.findViewById(R.id.txtNoOfWines)).setText(String.valueOf(bought));
        ((TextView) view.findViewById(R.id.txtWines)).setText(context.getString(bought == 1 ? R.string.wine : R.string.wines));
        TextView distance = view.findViewById(R.id.txtDistanceToAddress);
        // A position of exactly 0,0 is read as not yet set, and a place without coordinates has
        // nothing to measure, so both hide the distance.
        if (place.getLat() != null && place.getLng() != null && (latitude != 0 || longitude != 0)) {
            float[] meters = new float[1];
            // distanceBetween writes the result in meters into the first slot of the array.
            Location.distanceBetween(latitude, longitude, place.getLat(), place.getLng(), meters);
            // Under 1000 m the distance is rounded to whole meters, so 734.6 shows "735 m"; from
            // 1000 m up it is km with one decimal, so 2500 shows "2.5 km", both in the device
            // locale.
            distance.setText(meters[0] < 1000 ? String.format(Locale.getDefault(), "%d m", Math.round(meters[0]))
                    : String.format(Locale.getDefault(), "%.1f km", meters[0] / 1000f));
            distance.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a recycled row that showed a distance gives that
            // space back.
            distance.setVisibility(View.GONE);
        }
        return view;
    }
}
