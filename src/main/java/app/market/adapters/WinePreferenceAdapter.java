/*
 * Shows exactly three preference rows, for style, region and grape, in that order. The rows are
 * filled from a map keyed by type that other code fills, and then marks loaded. A row present in
 * the map shows its title and subtitle and reports taps as onPreferenceClick. A missing row shows
 * a dimmed placeholder and reports taps as onActionClick. The count is zero until the map holds
 * something or loaded is set, so no placeholders flash before data arrives.
 */
package app.market.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.marketsection.R;
import androidx.core.content.ContextCompat;

import java.util.HashMap;
import java.util.Map;

public class WinePreferenceAdapter extends RecyclerView.Adapter {

    public static final int defaultViewType = 0;

    public Activity activity;
    public final long clubId;
    public Callback callback;

    /** Told which preference row was tapped: a set one (onPreferenceClick) or an empty one (onActionClick). */
    public interface Callback {
        void onPreferenceClick(ObjectTypeId type);

        void onActionClick(ObjectTypeId type);
    }
    public String title;

    public static class WinePreferenceViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView moreText;

        public WinePreferenceViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.name);
            moreText = v.findViewById(R.id.more);
        }
    }

    public static class PreferenceRow {
        public String title;
        public boolean isSet;
        public String subtitle;
        public ObjectTypeId type;

        public PreferenceRow(String title, boolean isSet, String subtitle, ObjectTypeId type) {
            this.title = title;
            this.isSet = isSet;
            this.subtitle = subtitle;
            this.type = type;
        }
    }

    /**
     * At most one row per type. Types other than style, region and grape are never read by
     * position.
     */
    public final Map<ObjectTypeId, PreferenceRow> preferences = new HashMap<>();

    public WinePreferenceAdapter(Activity activity, long clubId, Callback callback, String title) {
        this.activity = activity;
        this.clubId = clubId;
        this.callback = callback;
        this.title = title;
    }

    /**
     * Positions outside 0 to 2 fall back to STYLE, the same as position 0.
     */
    public final ObjectTypeId getTypeForPosition(int position) {
        switch (position) {
            case 0:
                return ObjectTypeId.STYLE;
            case 1:
                return ObjectTypeId.REGION;
            case 2:
                return ObjectTypeId.GRAPE;
        }
        return ObjectTypeId.STYLE;
    }

    /**
     * isUpdate picks the "add" string over the "set" one. Position 1 maps to region, position 2 to
     * grape, and anything else to style.
     */
    public final int getPromptResId(int position, boolean isUpdate) {
        switch (position) {
            case 1:
                return isUpdate ? R.string.wine_club_add_region_preference : R.string.wine_club_set_region_preference;
            case 2:
                return isUpdate ? R.string.wine_club_add_grape_preference : R.string.wine_club_set_grape_preference;
        }
        return isUpdate ? R.string.wine_club_add_style_preference : R.string.wine_club_set_style_preference;
    }

    public boolean loaded;


    @Override
    public int getItemCount() {
        // Either 0 or 3. An empty map with loaded set still gives three placeholder rows.
        return (preferences.isEmpty() && !loaded) ? 0 : 3;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WinePreferenceViewHolder viewHolder = (WinePreferenceViewHolder) holder;
        final WinePreferenceAdapter.PreferenceRow preferenceRow = preferences.get(getTypeForPosition(position));

        int iconResId;
        // Chooses a region or grape icon by type. Style and any other type get the category icon.
        switch (getTypeForPosition(position)) {
            case REGION:
                iconResId = R.drawable.ic_location_fill_20;
                break;
            case GRAPE:
                iconResId = R.drawable.ic_grape_fill_20;
                break;
            default:
                iconResId = R.drawable.ic_category_fill_20;
                break;
        }
        viewHolder.title.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);

        if (preferenceRow != null) {
            viewHolder.title.setText(preferenceRow.title);
            viewHolder.title.setTextColor(ContextCompat.getColor(activity, R.color.smoke));

            if (TextUtils.isEmpty(preferenceRow.subtitle)) {
                // A row marked as set with no subtitle gets the "add" prompt; an unset row gets
                // the "set" prompt.
                viewHolder.moreText.setText(getPromptResId(position, preferenceRow.isSet));
            } else {
                viewHolder.moreText.setText(preferenceRow.subtitle);
            }

            // The type is looked up from the holder's position at tap time, not the bound
            // position, so moved rows report their current type.
            viewHolder.itemView.setOnClickListener(e -> callback.onPreferenceClick(getTypeForPosition(viewHolder.getAdapterPosition())));

        } else {
            // Placeholder text per position: 1 is region, 2 is grape, and anything else is style,
            // matching getTypeForPosition.
            viewHolder.title.setText(position == 1 ? R.string.wine_club_no_region_preference : position == 2 ? R.string.wine_club_no_grape_preference : R.string.wine_club_no_style_preference);
            viewHolder.title.setTextColor(ContextCompat.getColor(activity, R.color.smoke_backdrop));
            // A missing row always uses the "set" prompt.
            viewHolder.moreText.setText(getPromptResId(position, false));

            viewHolder.itemView.setOnClickListener(e -> callback.onActionClick(getTypeForPosition(viewHolder.getAdapterPosition())));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WinePreferenceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wine_preference, parent, false));
    }
}
