/*
 * Shows merchants as checkable rows and keeps at most one selected merchant. selectMerchant stores
 * the merchant, redraws every row so that only the row holding that same instance is checked, and
 * then calls the listener. Because selection is compared by reference, a different object with the
 * same content stays unchecked. Each row's click passes the adapter and that row's merchant to
 * ActionClickListener2.
 */
package app.wine;

import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.MerchantBackend;

import java.util.List;

import app.ui.ActionClickListener2;

/**
 * A list of merchants to pick one from; the tapped one becomes the selection and the listener
 * is told (ActionClickListener2 kind 7).
 */
public class MerchantSelectionAdapter extends RecyclerView.Adapter<MerchantSelectionAdapter.ViewHolder> {
    public static final int ITEM_TYPE = 0;

    public final List<MerchantBackend> merchants;
    public final Listener listener;
    public MerchantBackend selected;

    /** Told which merchant was picked. */
    public interface Listener {
        void onMerchantSelected(MerchantBackend merchant);
    }

    public MerchantSelectionAdapter(List<MerchantBackend> merchants, Listener listener) {
        this.merchants = merchants;
        this.listener = listener;
    }

    /** Makes the merchant the selection and tells the listener. */
    public void selectMerchant(MerchantBackend merchant) {
        // The field is set before the redraw and before the listener call, so any rebind,
        // including one the listener causes, already sees the new selection.
        selected = merchant;
        // Every row is redrawn, because the position of the row that was checked before is not
        // tracked.
        notifyDataSetChanged();
        listener.onMerchantSelected(merchant);
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckedTextView view = new CheckedTextView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MerchantBackend merchant = merchants.get(position);
        holder.name.setText(merchant.getName());
        // While selected is null, no row is checked.
        holder.name.setChecked(merchant == selected);
        holder.itemView.setOnClickListener(new ActionClickListener2(this, merchant, 7));
    }

    @Override
    public int getItemCount() {
        return merchants.size();
    }

    /** A merchant's row: its name, checked when selected. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final CheckedTextView name;

        public ViewHolder(CheckedTextView name) {
            super(name);
            this.name = name;
        }
    }
}
