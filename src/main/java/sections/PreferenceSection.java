package sections;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import com.soltator.marketsection.activities.WineClubTasteProfileSearchActivity;

import app.market.adapters.WinePreferenceAdapter;

/**
 * The user's style, region and grape preferences as one section of a list (the wine club's taste
 * profile page): three rows drawn by WinePreferenceAdapter; tapping a row opens the club's taste
 * profile search (with the club's id), where styles, regions and grapes are liked or disliked.
 */
public class PreferenceSection extends SectionAdapter implements WinePreferenceAdapter.Callback {
    public final WinePreferenceAdapter rows;
    public final Activity hostActivity;

    public PreferenceSection(BinderHost adapter, Activity activity, long clubId) {
        super(adapter);
        this.hostActivity = activity;
        this.rows = new WinePreferenceAdapter(activity, clubId, this, null);
    }

    /**
     * Shows the preferences read from the local database: a type with a liked item shows it (with
     * the "add" prompt), a type without one shows the "set" prompt. The disliked items and the
     * counts are passed along with them; the rows show the liked side.
     */
    public void setPreferences(WineStyle interestedStyle, int interestedStyles, WineStyle uninterestedStyle, int uninterestedStyles,
                               Region interestedRegion, int interestedRegions, Region uninterestedRegion, int uninterestedRegions,
                               Grape interestedGrape, int interestedGrapes, Grape uninterestedGrape, int uninterestedGrapes) {
        rows.preferences.clear();
        if (interestedStyle != null) {
            rows.preferences.put(ObjectTypeId.STYLE, new WinePreferenceAdapter.PreferenceRow(interestedStyle.getName(), true, null, ObjectTypeId.STYLE));
        }
        if (interestedRegion != null) {
            rows.preferences.put(ObjectTypeId.REGION, new WinePreferenceAdapter.PreferenceRow(interestedRegion.getName(), true, null, ObjectTypeId.REGION));
        }
        if (interestedGrape != null) {
            rows.preferences.put(ObjectTypeId.GRAPE, new WinePreferenceAdapter.PreferenceRow(interestedGrape.getName(), true, null, ObjectTypeId.GRAPE));
        }
        rows.loaded = true;
        loading = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows.getItemCount();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return rows.onCreateViewHolder(parent, WinePreferenceAdapter.defaultViewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        rows.onBindViewHolder(holder, position);
    }

    @Override
    public void onPreferenceClick(ObjectTypeId type) {
        openTasteProfile();
    }

    @Override
    public void onActionClick(ObjectTypeId type) {
        openTasteProfile();
    }

    private void openTasteProfile() {
        hostActivity.startActivity(new Intent(hostActivity, WineClubTasteProfileSearchActivity.class).putExtra("wine_club_id", rows.clubId));
    }
}
