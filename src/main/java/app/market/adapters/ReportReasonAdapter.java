package app.market.adapters;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.jsonModels.UGCReportType;
import com.soltator.marketsection.R;

import java.util.List;

import app.checkout.list.FieldTypeHeaderAdapter;
import app.ui.lists.UgcReportTypeAdapter;
import sections.ItemListAdapter;

/**
 * Adapter with a header row followed by the report type rows.
 */
public class ReportReasonAdapter extends ItemListAdapter {

    /**
     * Instantiates a new list adapter.
     *
     * @param activity  the activity
     * @param reasons   the reasons
     * @param listener  listener for selecting a reason type
     */
    public ReportReasonAdapter(AppCompatActivity activity, List<UGCReportType> reasons, ReasonSelectionListener listener) {

        // The header is added first so it sits above the reason rows.
        FieldTypeHeaderAdapter header = new FieldTypeHeaderAdapter(this, activity.getString(R.string.why_are_you_reporting_this), null);
        sections.add(header);

        // All reasons go into a single child adapter, which also receives the selection listener.
        UgcReportTypeAdapter typeAdapter = new UgcReportTypeAdapter(this, activity, reasons, listener);
        sections.add(typeAdapter);
    }

    /**
     * Listener for selecting a report type.
     */
    public interface ReasonSelectionListener {
        void onReasonSelected(UGCReportType reportType);
    }
}
