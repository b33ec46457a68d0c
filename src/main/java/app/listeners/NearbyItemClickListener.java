package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.soltator.activities.ScanningWineListImageActivity;
import com.soltator.databasemanager.vivinomodels.Place;

/**
 * A tap in the wine list screen's nearby places: a place becomes where the list was scanned
 * (shown over the photo); "show more" lists every place; "not listed" clears the choice.
 */
public class NearbyItemClickListener implements AdapterView.OnItemClickListener {
    public final ScanningWineListImageActivity activity;

    public NearbyItemClickListener(ScanningWineListImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof Place) {
            Place place = (Place) item;
            activity.selectedPlace = place;
            activity.locationNameText.setText(place.getName());
            activity.locationNameText.setVisibility(View.VISIBLE);
            activity.resultsList.smoothScrollToPosition(0);
        } else if (view == activity.showMoreFooter) {
            activity.nearbyPlacesAdapter.items = activity.nearbyPlaces;
            activity.nearbyPlacesAdapter.notifyDataSetChanged();
            activity.showMoreFooter.setVisibility(View.GONE);
        } else if (view == activity.notListedFooter) {
            activity.selectedPlace = null;
            activity.locationNameText.setVisibility(View.INVISIBLE);
            activity.resultsList.smoothScrollToPosition(0);
        }
    }
}
