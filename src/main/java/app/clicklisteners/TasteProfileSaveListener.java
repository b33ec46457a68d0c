/*
 * Menu click handler that hands the chosen wine style, grape and region ids back to whoever
 * launched TasteProfileSearchActivity.
 */
package app.clicklisteners;

import android.app.Activity;
import android.view.MenuItem;

import com.soltator.marketsection.activities.TasteProfileSearchActivity;
import fo.TasteProfileSearchData;

public final class TasteProfileSaveListener implements MenuItem.OnMenuItemClickListener {

    public final TasteProfileSearchActivity activity;

    public TasteProfileSaveListener(TasteProfileSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The selection is put on the activity's own launching intent, which is then sent back as
        // the result data. The caller reads it under the "taste profile search data" key.
        activity.getIntent().putExtra("taste profile search data",
                new TasteProfileSearchData(activity.selectedWineStyleIds, activity.selectedGrapeIds, activity.selectedRegionIds));
        activity.setResult(Activity.RESULT_OK, activity.getIntent());
        activity.supportFinishAfterTransition();
        return true;
    }
}
