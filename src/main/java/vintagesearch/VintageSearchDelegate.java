package vintagesearch;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;

import tagging.TaggedVintageFragment;

/**
 * The rows of a vintage search (SearchVintageResultsFragment): one vintage each; a tap hands the
 * vintage to the check listener (set by the screen's host), which makes sure it is stored and
 * tells the tagged-vintage screen (TaggedVintageFragment.ResultListener), if there is one.
 */
public class VintageSearchDelegate extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Told which vintage was picked; isOwned: the user has it among their wines. */
    public interface VintageCheckListener {
        void onVintageChecked(TaggedVintageFragment.ResultListener f, Long id, boolean isOwned);
    }

    public final List<Vintage> vintages = new ArrayList<>();
    /** Handles a pick (the search screen's host sets it; null: picks do nothing). */
    public VintageCheckListener checkListener;
    /** The tagged-vintage screen to tell, if any. */
    public TaggedVintageFragment taggedVintage;

    @Override
    public int getItemCount() {
        return vintages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Vintage vintage = vintages.get(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(vintage.getName());
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(vintage.getYear());
        holder.itemView.setOnClickListener(v -> {
            if (checkListener == null) {
                return;
            }
            TaggedVintageFragment.ResultListener resultListener = fetched -> { };
            if (taggedVintage != null) {
                taggedVintage.setVintageId(vintage.getId());
                resultListener = taggedVintage.resultListener;
            }
            checkListener.onVintageChecked(resultListener, vintage.getId(),
                    app.util2.ImageUriHelper.findUserVintage(vintage.getId()) != null);
        });
    }
}
