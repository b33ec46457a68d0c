package app.helpers;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The row of the find-friends list that offers the social networks (Facebook, Google, Twitter)
 * when no network is picked yet. dismiss() hides it, reset() offers it again.
 */
public class PillsHelper {
    /** Names the network whose friends are listed ("" when none). */
    public interface Listener {
        String getSourceTitle();
    }

    public final RecyclerView.Adapter<?> adapter;
    public Listener listener;
    public boolean dismissed;

    public PillsHelper(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    public String getSourceTitle() {
        return listener != null ? listener.getSourceTitle() : "";
    }

    public void dismiss() {
        if (!dismissed) {
            dismissed = true;
            adapter.notifyDataSetChanged();
        }
    }

    public void reset() {
        if (dismissed) {
            dismissed = false;
            adapter.notifyDataSetChanged();
        }
    }
}
