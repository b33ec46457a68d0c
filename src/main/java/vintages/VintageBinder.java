package vintages;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

import java.util.HashMap;
import java.util.Map;

/**
 * Binds a list of vintages whose rows show each vintage's price; new prices (by vintage id) are
 * handed to its adapter, which redraws.
 */
public class VintageBinder {
    public final Adapter adapter;

    public VintageBinder(Adapter adapter) {
        this.adapter = adapter;
    }

    /** The rows' adapter: reads each row's price from vintages. */
    public abstract static class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public Map<Long, PriceAvailabilityBackend> vintages = new HashMap<>();

        /** Redraws the rows with the current prices. */
        public void refresh() {
            notifyDataSetChanged();
        }
    }
}
