package app.ui.lists;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.callbacks.OperationCallback;
import sections.BinderHost;
import sections.SectionAdapter;

/**
 * A list section of a profile that loads its rows itself: loadItems fetches them off the UI
 * thread (ActivityRefreshTask), then, on the UI thread, the band is marked ready and load(0)
 * shows them from the top (ActionRunnable 16). Subclasses fetch and draw the rows.
 */
public abstract class ProfileListBand<T> extends SectionAdapter {
    public final List<T> items = new ArrayList<>();
    /** Rows fetched and not yet shown. */
    public final List<T> pending = new ArrayList<>();
    /** The fetched rows may be shown. */
    public volatile boolean ready;
    public int pageSize = 20;

    public ProfileListBand(BinderHost host) {
        super(host);
    }

    /** The rows from the given offset (blocking; called off the UI thread). */
    public abstract List<T> fetch(int offset, int limit) throws IOException;

    /** Fetches the first page; the callback hears whether it came. */
    public void loadItems(OperationCallback callback) throws IOException {
        List<T> page;
        try {
            page = fetch(0, pageSize);
        } catch (IOException e) {
            callback.onError();
            throw e;
        }
        synchronized (pending) {
            pending.clear();
            if (page != null) {
                pending.addAll(page);
            }
        }
        callback.onSuccess();
    }

    /** Shows the fetched rows from the given position on (0: replaces all). */
    public void load(int offset) {
        if (!ready) {
            return;
        }
        synchronized (pending) {
            int from = Math.max(0, Math.min(offset, items.size()));
            while (items.size() > from) {
                items.remove(items.size() - 1);
            }
            items.addAll(pending);
            pending.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return enabled ? items.size() : 0;
    }
}
