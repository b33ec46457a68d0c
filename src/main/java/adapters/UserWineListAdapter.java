/*
 * Lists another user's wines as plain text rows built in code, each showing only the wine name.
 * Each bind attaches a new ActionClickListener2 made from this adapter, the row's item and kind 4.
 * Context, fragment, list name and the tracking flag are exposed through public fields and
 * getters.
 */
package adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.UserVintageUnifiedBackend;

import java.util.List;

import app.listeners.ActionClickListener2;
import app.util2.VintageHelper;

/**
 * Another user's wine list (wines with their review activity); a tap opens the review's
 * comments (ActionClickListener2 kind 4), back to the hosting fragment when there is one.
 */
public class UserWineListAdapter extends RecyclerView.Adapter<UserWineListAdapter.ViewHolder> {
    public final Context context;
    /** The fragment showing the list, or null. */
    public final Fragment fragment;
    public final List<UserVintageUnifiedBackend> items;
    private final String listName;
    private final boolean trackingEnabled;

    public UserWineListAdapter(Context context, Fragment fragment, List<UserVintageUnifiedBackend> items, String listName,
                               boolean trackingEnabled) {
        this.context = context;
        this.fragment = fragment;
        this.items = items;
        this.listName = listName;
        this.trackingEnabled = trackingEnabled;
    }

    public boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public String getListName() {
        return listName;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // RecyclerView rows need RecyclerView layout params; full width makes the whole row width
        // respond to taps.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserVintageUnifiedBackend item = items.get(position);
        // Without a vintage the text is set to null, which a TextView shows as empty, so a
        // recycled row does not keep its previous name.
        holder.name.setText(item.vintage != null ? VintageHelper.getWineName(item.vintage) : null);
        // Set on every bind so a recycled row acts on its current item rather than the one it held
        // before.
        holder.itemView.setOnClickListener(new ActionClickListener2(this, item, 4));
    }

    @Override
    public int getItemCount() {
        // items is used as given, not copied, so changes to that list show only after the adapter
        // is notified from outside.
        return items.size();
    }

    /** A wine's row. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public ViewHolder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
