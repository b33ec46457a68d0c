/*
 * Opens the style detail screen for a tapped entry in the all-styles list. The id comes from the
 * adapter item: a UserWineStyle gives its style id and a WineStyle its own id. Any other item, or
 * null, gives 0, which is still sent as "object_id".
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soltator.activities.AllWinesStylesActivity;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.marketsection.activities.StylePageDetailActivity;

public class StyleItemClickListener implements AdapterView.OnItemClickListener {

    public final AllWinesStylesActivity activity;

    public StyleItemClickListener(AllWinesStylesActivity allWinesStylesActivity) {
        this.activity = allWinesStylesActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        long styleId;
        int state = AllWinesStylesActivity.defaultState;
        // Taps are ignored until wineStyles is loaded, and for negative positions.
        if (this.activity.wineStyles != null && position >= 0) {
            // The item is read from the activity's list view adapter, not from the adapterView
            // argument.
            Object item = this.activity.stylesListView.getAdapter().getItem(position);
            AllWinesStylesActivity allWinesStylesActivity = this.activity;
            if (item == null || !(item instanceof UserWineStyle)) {
                styleId = (item == null || !(item instanceof WineStyle)) ? 0L : ((WineStyle) item).getId();
            } else {
                styleId = ((UserWineStyle) item).getStyle_id();
            }
            Intent intent = new Intent(allWinesStylesActivity, StylePageDetailActivity.class);
            intent.putExtra("object_id", styleId);
            intent.putExtra("from", "AllWinesStylesActivity");
            allWinesStylesActivity.startActivity(intent);
        }
    }
}
