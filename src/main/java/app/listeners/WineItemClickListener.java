/*
 * Handles a tap in the change-wine list, whose items are either search results or vintages; items
 * of any other type do nothing. A search result finishes the screen at once with OK, returning the
 * wine id and a year. A vintage is stored on the activity. If the user vintage already has a
 * non-empty year, the screen finishes with that year and the vintage's wine id. Otherwise
 * SelectVintageActivity is opened with request code 2 so a year can be picked.
 */
package app.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.util2.VintageHelper;
import com.soltator.activities.SelectVintageActivity;
import com.soltator.activities.WineListForChangeWine;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.SearchWines;
import com.soltator.restmanager.vivinomodels.VintageBackend;

public class WineItemClickListener implements AdapterView.OnItemClickListener {

    public final WineListForChangeWine activity;

    public WineItemClickListener(WineListForChangeWine wineListForChangeWine) {
        this.activity = wineListForChangeWine;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Object itemAtPosition = adapterView.getItemAtPosition(position);
        // Read once up front; used as the year fallback for search results and forwarded to the
        // year picker.
        String stringExtra = this.activity.getIntent().getStringExtra("vintage_name");
        if (itemAtPosition instanceof SearchWines) {
            int state = WineListForChangeWine.defaultState;
            // The activity's wineId is updated before it is copied into the result.
            this.activity.wineId = ((SearchWines) itemAtPosition).wine_id;
            Intent intent = new Intent();
            UserVintage userVintage = this.activity.userVintage;
            // The year comes from the user vintage's local vintage when both exist.
            // Otherwise it falls back to the "vintage_name" extra.
            intent.putExtra("vintage_year", userVintage != null && userVintage.getLocal_vintage() != null ? userVintage.getLocal_vintage().getYear() : stringExtra);
            intent.putExtra("wine_id", this.activity.wineId);
            this.activity.setResult(-1, intent);
            this.activity.supportFinishAfterTransition();
        } else if (itemAtPosition instanceof Vintage) {
            int state = WineListForChangeWine.defaultState;
            // A backend vintage is also saved through VintageHelper with false as its second
            // argument; a local Vintage is stored as is.
            if (itemAtPosition instanceof VintageBackend) {
                WineListForChangeWine wineListForChangeWine = this.activity;
                VintageBackend vintageBackend = (VintageBackend) itemAtPosition;
                wineListForChangeWine.vintage = vintageBackend;
                VintageHelper.saveVintage(vintageBackend, false);
            } else {
                this.activity.vintage = (Vintage) itemAtPosition;
            }
            UserVintage userVintage2 = this.activity.userVintage;
            // The year picker opens when there is no user vintage, no local vintage, or an empty
            // year; for example, a user vintage whose local vintage year is "" opens the picker.
            if (userVintage2 == null || userVintage2.getLocal_vintage() == null || TextUtils.isEmpty(this.activity.userVintage.getLocal_vintage().getYear())) {
                Intent intent2 = new Intent(this.activity, SelectVintageActivity.class);
                // vintage_name is forwarded only when it is non-empty.
                if (!TextUtils.isEmpty(stringExtra)) {
                    intent2.putExtra("vintage_name", stringExtra);
                }
                intent2.putExtra("from", "WineListForChangeWine");
                // The mask id is sent only when the caller set ARG_HANDLE_VINTAGE_MASK and a
                // vintage is stored.
                if (this.activity.getIntent().getBooleanExtra("ARG_HANDLE_VINTAGE_MASK", false)) {
                    Vintage vintage = this.activity.vintage;
                    if (vintage != null) {
                        intent2.putExtra("ARG_VINTAGE_ID_FOR_MASK", vintage.getId());
                    }
                }
                Vintage vintage2 = this.activity.vintage;
                int defaultType = VintageHelper.defaultType;
                // VINTAGE_TYPE is null when there is no vintage or the vintage has no local wine.
                intent2.putExtra("VINTAGE_TYPE", (vintage2 == null || vintage2.getLocal_wine() == null) ? null : vintage2.getLocal_wine().getVintage_type());
                // Request code 2 identifies the year-picker result when it comes back to this
                // activity.
                this.activity.startActivityForResult(intent2, 2);
                return;
            }
            // Reached only after the year check above passed, and vintage was just set from the
            // tapped item, so both lookups below find values.
            Intent intent3 = new Intent();
            intent3.putExtra("vintage_year", this.activity.userVintage.getLocal_vintage().getYear());
            intent3.putExtra("wine_id", this.activity.vintage.getWine_id());
            this.activity.setResult(-1, intent3);
            this.activity.supportFinishAfterTransition();
        }
    }
}
