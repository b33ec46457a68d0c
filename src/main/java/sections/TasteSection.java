package sections;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activities.ReviewsByTasteActivity;
import com.soltator.jsonModels.Flavor;
import com.soltator.jsonModels.FlavorKeyword;
import com.soltator.jsonModels.TasteCharacteristics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The taste section of a wine page: the wine's flavour groups (one row each, with its most named
 * keywords; a tap opens the reviews mentioning it) and the state of the user's structure
 * feedback (tasteState).
 */
public class TasteSection extends RecyclerView.Adapter<TasteSection.FlavorHolder> {
    /** Keywords shown per flavour group. */
    public static final int MAX_KEYWORDS = 3;

    public final FragmentActivity activity;
    /** The wine whose reviews a flavour opens. */
    public final long wineId;
    public final List<Flavor> flavors = new ArrayList<>();
    /** The user's own wine the structure feedback is stored for (null: none yet). */
    public Long userVintageLocalId;
    public final TasteState tasteState = new TasteState();

    public TasteSection(FragmentActivity activity, long wineId) {
        this.activity = activity;
        this.wineId = wineId;
    }

    /** Shows the flavours of the wine's taste characteristics. */
    public void setTasteCharacteristics(TasteCharacteristics characteristics) {
        flavors.clear();
        if (characteristics != null && characteristics.flavor != null) {
            flavors.addAll(characteristics.flavor);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return flavors.size();
    }

    @Override
    public FlavorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new FlavorHolder(this, row);
    }

    @Override
    public void onBindViewHolder(FlavorHolder holder, int position) {
        final Flavor flavor = flavors.get(position);
        holder.title.setText(flavor.group != null ? flavor.group.name().replace('_', ' ') : "");
        if (flavor.group != null) {
            holder.title.setTextColor(ContextCompat.getColor(holder.context, flavor.group.getColorResourceId()));
        }
        List<String> names = new ArrayList<>();
        if (flavor.primary_keywords != null) {
            for (FlavorKeyword keyword : flavor.primary_keywords) {
                if (names.size() == MAX_KEYWORDS) {
                    break;
                }
                names.add(keyword.name);
            }
        }
        holder.keywords.setText(TextUtils.join(", ", names));
        holder.itemView.setOnClickListener(v -> holder.openReviews(flavor));
    }

    /**
     * The user's structure feedback: the values being edited (pendingChanges), the selection and
     * the one last saved, and the structure once submitted.
     */
    public static class TasteState {
        public boolean submitted;
        public boolean hasStructure;
        public TasteCharacteristics.Structure structure;
        public final Map<String, Float> pendingChanges = new HashMap<>();
        public TasteCharacteristics.Structure selection;
        public TasteCharacteristics.Structure savedSelection;
    }

    /** A flavour group row. */
    public static class FlavorHolder extends RecyclerView.ViewHolder {
        /** The section the row belongs to. */
        public final TasteSection this$0;
        public final Context context;
        public final TextView title;
        public final TextView keywords;

        public FlavorHolder(TasteSection section, View itemView) {
            super(itemView);
            this$0 = section;
            context = itemView.getContext();
            title = itemView.findViewById(android.R.id.text1);
            keywords = itemView.findViewById(android.R.id.text2);
        }

        /** The reviews of the wine that mention this flavour. */
        public void openReviews(Flavor flavor) {
            Intent intent = new Intent(context, ReviewsByTasteActivity.class);
            intent.putExtra("wine_id", this$0.wineId);
            intent.putExtra("selected_flavor", flavor);
            context.startActivity(intent);
        }
    }
}
