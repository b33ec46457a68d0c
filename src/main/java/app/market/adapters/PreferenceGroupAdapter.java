/*
 * Shows preference groups from a band as rows, each holding its own nested RecyclerView that lists
 * one group's UserWinePreferenceBackend items through a PreferenceListAdapter. The groups are
 * taken from source.groups at construction, and the band's config, the category and the preference
 * type are passed unchanged to every inner adapter.
 */
package app.market.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;
import com.soltator.restmanager.vivinomodels.UserWinePreferenceBackend;

import java.util.List;

import app.market.band.PreferenceSuggestionsBand;
import bands.BandType;

public class PreferenceGroupAdapter extends RecyclerView.Adapter<PreferenceGroupAdapter.GroupViewHolder> {

    public final Context context;
    public final String category;
    public final BandType preferenceType;
    public final PreferenceSuggestionsBand.BandData source;

    /**
     * Set from source.groups once in the constructor, so a later reassignment of source.groups is
     * not seen; the field itself is public and can be replaced.
     */
    public List<List<UserWinePreferenceBackend>> groups;

    public PreferenceGroupAdapter(Context context,
                                  PreferenceSuggestionsBand.BandData source,
                                  String category,
                                  BandType preferenceType) {
        this.context = context;
        this.source = source;
        this.groups = source.groups;
        this.category = category;
        this.preferenceType = preferenceType;
    }

    @Override
    public int getItemCount() {
        // A null groups list yields an empty list instead of an exception.
        return groups != null ? groups.size() : 0;
    }

    @NonNull
    @Override
    public GroupViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                              int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.preference_list_group, parent, false);
        return new GroupViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupViewHolder holder, int position) {
        // RecyclerView binds only positions below getItemCount, so groups is non-null whenever
        // this runs.
        List<UserWinePreferenceBackend> group = groups.get(position);
        // A fresh inner adapter replaces whatever the recycled holder showed before.
        PreferenceListAdapter adapter = new PreferenceListAdapter(context, group, source.config, category, preferenceType);
        holder.recyclerView.setAdapter(adapter);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter instance.
     */
    public class GroupViewHolder extends RecyclerView.ViewHolder {

        public final RecyclerView recyclerView;

        public GroupViewHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(R.id.recycler_view);
        }
    }

}
