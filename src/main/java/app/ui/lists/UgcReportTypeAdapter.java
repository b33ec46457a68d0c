/*
 * A list section with one row per UGC report type, showing that type's description in the row's
 * value text view; rows are made clickable when created.
 */
package app.ui.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.UGCReportType;
import com.soltator.marketsection.R;

import java.util.List;

import app.market.adapters.ReportReasonAdapter;

public class UgcReportTypeAdapter extends sections.SectionAdapter {
    public final sections.BinderHost config;
    /**
     * Not copied; the adapter reads the caller's list directly.
     */
    public final List<UGCReportType> reportTypes;
    public final ReportReasonAdapter.ReasonSelectionListener listener;

    public UgcReportTypeAdapter(sections.BinderHost host, AppCompatActivity activity, List<UGCReportType> reportTypes, ReportReasonAdapter.ReasonSelectionListener listener) {
        super(host);
        config = host;
        this.reportTypes = reportTypes;
        this.listener = listener;
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ReportTypeViewHolder holder = (ReportTypeViewHolder) vh;
        // position indexes reportTypes directly, so the list must not shrink between the count and
        // the bind.
        UGCReportType type = reportTypes.get(position);
        holder.description.setText(type.description);
    }

    @Override public int getItemCount() {
        // A null list yields an empty section instead of a crash.
        return reportTypes != null ? reportTypes.size() : 0;
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ugc_report_type_item, parent, false);
        ReportTypeViewHolder viewHolder = new ReportTypeViewHolder(view);
        // The click handler is attached once per created holder and is given both the adapter and
        // that holder.
        viewHolder.itemView.setOnClickListener(new com.stripe.android.view.a_2(this, viewHolder, 19));
        return viewHolder;
    }

    public static class ReportTypeViewHolder extends RecyclerView.ViewHolder {
        public TextView description;

        public ReportTypeViewHolder(View itemView) {
            super(itemView);
            description = itemView.findViewById(R.id.value);
        }
    }
}
