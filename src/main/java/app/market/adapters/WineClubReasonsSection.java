package app.market.adapters;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.checkout.list.FieldTypeHeaderAdapter;
import sections.ItemListAdapter;
import app.ui.lists.ReasonListAdapter;

import com.soltator.jsonModels.WineClubReason;

import java.util.List;

/**
 * Builds an optional header followed by a list of wine club reasons. A null or empty reasons list
 * leaves the section with no children, so nothing is shown.
 */
public class WineClubReasonsSection extends ItemListAdapter {

    public interface ReasonsListener {

    }

    public WineClubReasonsSection(@NonNull AppCompatActivity activity, String headerTitle, String headerSubtitle, List<WineClubReason> reasons, ReasonsListener listener, boolean expandable, boolean conclusionExpanded) {
        if (reasons == null || reasons.isEmpty()) {
            return;
        }

        // The header is added only when the title is non-empty. An empty subtitle does not prevent
        // it.
        if (!TextUtils.isEmpty(headerTitle) && !TextUtils.isEmpty(headerTitle)) {
            FieldTypeHeaderAdapter header = new FieldTypeHeaderAdapter(this, headerTitle, headerSubtitle);
            sections.add(header);
        }

        // Passes the expand flags and listener through unchanged to the reasons list.
        ReasonListAdapter reasonListAdapter = new ReasonListAdapter(this, activity, reasons, listener, expandable, conclusionExpanded);
        sections.add(reasonListAdapter);
    }

}
