/*
 * Lists a wine's UserVintage scans, one TextView row for each. A row shows the scan's creation
 * date in the host activity's medium date format. A click hands the adapter and that row's
 * UserVintage to ActionClickListener2. The host Activity is used both to format the date and as
 * the place the click's result comes back to.
 */
package app.wine;

import android.app.Activity;
import android.text.format.DateFormat;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import java.util.List;

import app.ui.ActionClickListener2;

/**
 * The user's scans of a wine (when each was made); a tap opens where it was scanned
 * (ActionClickListener2 kind 5), the result coming back to the host.
 */
public class ScannedAtAdapter extends RecyclerView.Adapter<ScannedAtAdapter.ViewHolder> {
    public static final int ITEM_TYPE = 0;

    public final Activity host;
    public final List<UserVintage> userVintages;

    public ScannedAtAdapter(Activity host, List<UserVintage> userVintages) {
        this.host = host;
        this.userVintages = userVintages;
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserVintage userVintage = userVintages.get(position);
        // A missing created_at sets null text, which blanks a recycled row instead of leaving the
        // previous scan's date on it. The format follows the host's locale and date settings.
        holder.date.setText(userVintage.getCreated_at() != null
                ? DateFormat.getMediumDateFormat(host).format(userVintage.getCreated_at()) : null);
        // The listener is rebuilt on every bind, so a recycled row hands on the UserVintage it is
        // showing now.
        holder.itemView.setOnClickListener(new ActionClickListener2(this, userVintage, 5));
    }

    @Override
    public int getItemCount() {
        return userVintages.size();
    }

    /** A scan's row: its date. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final TextView date;

        public ViewHolder(TextView date) {
            super(date);
            this.date = date;
        }
    }
}
