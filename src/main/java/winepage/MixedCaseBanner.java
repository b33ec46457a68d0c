/*
 * Adapter that shows one row on the wine page while a mixed case holding the wine is set, and no
 * rows otherwise. setMixedCase swaps the case and redraws, and a tap on the row goes to
 * ClickActionHandler with this adapter and kind 10.
 */
package winepage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.jsonModels.MixedCase;

import app.ui.listeners.ClickActionHandler;
import soltator.web.app.R;

/**
 * The wine page's banner for a mixed case holding the wine: one row while a case is known
 * (setMixedCase), a tap opens the case (ClickActionHandler kind 10).
 */
public class MixedCaseBanner extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The page showing the banner. */
    public interface Host {
        FragmentActivity getHostActivity();
    }

    public final Host fragment;
    /**
     * Null hides the row, since getItemCount reads it.
     */
    public MixedCase mixedCase;

    public MixedCaseBanner(Host fragment) {
        this.fragment = fragment;
    }

    public void setMixedCase(MixedCase mixedCase) {
        this.mixedCase = mixedCase;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mixedCase != null ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        // The listener is attached once per created view and gets the adapter itself, not the
        // case.
        view.setOnClickListener(new ClickActionHandler(this, 10));
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding only happens while a case is set, as the row count is 0 otherwise; a case
        // without a contents list shows 0 wines.
        int wines = mixedCase.contents != null ? mixedCase.contents.size() : 0;
        ((TextView) holder.itemView.findViewById(android.R.id.text1))
                .setText(holder.itemView.getContext().getString(R.string.mixed_case_with_this_wine, wines));
    }
}
