/*
 * Shows a list of the user's wine preferences, each titled from a name map keyed by object id and
 * given a subtitle that explains where the preference came from. Tapping a grape or region row
 * opens that object's detail screen. Other object types ignore taps. The list, names and band type
 * are fixed at construction, and the band type is stored as origin.
 */
package app.market.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Source;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.GrapeDetailActivity;
import com.soltator.marketsection.activities.RegionDetailActivity;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;
import bands.BandType;

import java.util.List;
import java.util.Map;

public class PreferenceListAdapter extends RecyclerView.Adapter {


    public final List<UserWinePreferenceBackend> backends;
    public final Context context;
    public final Map<Long, String> objectNames;
    public final String header;
    public final BandType origin;

    public PreferenceListAdapter(Context context, List<UserWinePreferenceBackend> backends, Map<Long, String> objectNames, String header, BandType bandType) {

        this.context = context;
        this.backends = backends;
        this.objectNames = objectNames;
        this.header = header;
        this.origin = bandType;
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of throwing.
        return backends != null ? backends.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final PreferenceViewHolder viewHolder = (PreferenceViewHolder) holder;
        // The backend is captured here, so the click handler acts on the object bound at this time
        // even if positions later shift.
        final UserWinePreferenceBackend backend = backends.get(position);

        // An id missing from objectNames gives an empty title.
        viewHolder.title.setText(objectNames.containsKey(backend.objectId) ? objectNames.get(backend.objectId) : "");
        // Cleared first because recycled holders keep old text, and some branches below set
        // nothing.
        viewHolder.subtitle.setText("");

        // A declared preference is labelled "based on your input" whatever its source. Source is
        // only checked for the other preferences.
        if (TypeOf.DECLARED.equals(backend.typeOf)) {
            viewHolder.subtitle.setText(R.string.based_on_your_input);
        } else if (Source.RATINGS.equals(backend.source)) {
            // A ratings-sourced preference of any type other than style, grape or region keeps the
            // empty subtitle.
            if (ObjectTypeId.STYLE.equals(backend.objectTypeId)) {
                viewHolder.subtitle.setText(R.string.you_usually_like_this_style);
            } else if (ObjectTypeId.GRAPE.equals(backend.objectTypeId)) {
                viewHolder.subtitle.setText(R.string.you_usually_like_this_grape);
            } else if (ObjectTypeId.REGION.equals(backend.objectTypeId)) {
                viewHolder.subtitle.setText(R.string.you_usually_like_this_region);
            }
        } else if (Source.SCANS.equals(backend.source)) {
            viewHolder.subtitle.setText(R.string.from_your_scans);
        } else if (Source.LOOKUPS.equals(backend.source)) {
            viewHolder.subtitle.setText(R.string.from_your_searches);
        }

        // Only one intent is created, because an object has a single type. A style row leaves
        // intent null, so the tap does nothing.
        viewHolder.itemView.setOnClickListener(v -> {
            Intent intent = null;
            if (ObjectTypeId.GRAPE.equals(backend.objectTypeId))
                intent = GrapeDetailActivity.createForWineGrape(context, backend.objectId, null);
            if (ObjectTypeId.REGION.equals(backend.objectTypeId))
                intent = new Intent(context, RegionDetailActivity.class).putExtra("object_id", backend.objectId);
            if (intent != null) {
                context.startActivity(intent);
            }
        });
        // Hides the divider under the final row only. With 3 rows, position 2 is hidden and
        // positions 0 and 1 show it.
        viewHolder.divider.setVisibility(position == getItemCount() - 1 ? View.INVISIBLE : View.VISIBLE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PreferenceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.preference_list_item, parent, false));
    }

    public class PreferenceViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView subtitle;
        public final View divider;

        public PreferenceViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.item_title);
            subtitle = v.findViewById(R.id.item_sub_title);
            divider = v.findViewById(R.id.divider);
        }
    }

}
