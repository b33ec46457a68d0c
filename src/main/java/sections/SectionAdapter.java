package sections;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import app.callbacks.OperationCallback;

/**
 * One section of a sectioned list: a run of rows of one kind (one row unless the section says
 * otherwise). Its host (BinderHost) places it among the other sections; a disabled section shows
 * no rows. A section whose content loads (bind) reports to the callback when it is ready.
 */
public abstract class SectionAdapter {
    private static final AtomicInteger nextViewType = new AtomicInteger(1000);

    /** The list this section belongs to. */
    public final BinderHost adapter;
    /** A disabled section shows no rows. */
    public boolean enabled = true;
    /** The view type of this section's rows in its host. */
    public final int viewType = nextViewType.getAndIncrement();

    /** The screen showing the section, for sections that need one. */
    public FragmentActivity activity;
    /** True until the section's content has been bound. */
    public boolean loading = true;
    /** Told when the section's content is ready (bind). */
    public OperationCallback callback;

    public SectionAdapter(BinderHost adapter) {
        this.adapter = adapter;
    }

    public int getItemCount() {
        return 1;
    }

    /** Binds the section's content (off the UI thread for sections that load); by default it is ready. */
    public void bind(OperationCallback callback) throws IOException {
        loading = false;
        this.callback = callback;
        refresh();
    }

    /** Forgets that the content was loaded, so that the next bind loads it again (TaskRunnable2 kind 9). */
    public void reset() {
        loading = true;
    }

    /** The content changed: the list redraws and the callback hears the section is ready. */
    public void refresh() {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    /** The view type of the section's rows; sections sharing a row layout may share one. */
    public int getViewType() {
        return viewType;
    }

    /** Rows shown now: none while disabled. */
    public int getVisibleItemCount() {
        return enabled ? getItemCount() : 0;
    }

    /** Redraws one row of this section (its position in the section). (W3: SortAndFilterActivity, ShowMoreClickListener) */
    public void notifyItemChanged(int position) {
        int start = adapter != null ? adapter.getSectionStart(this) : -1;
        if (start >= 0) {
            adapter.notifyItemChanged(start + position);
        }
    }

    /** Redraws the whole list this section is in. */
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
