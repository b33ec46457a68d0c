package ui;

import androidx.recyclerview.widget.DiffUtil;

/**
 * The change of the mention suggestions when the spinner row comes or goes (the people stay).
 */
public class MentionsLoadingDiffCallback extends DiffUtil.Callback {
    public final int userCount;
    public final boolean oldLoading;
    public final boolean newLoading;

    /** adapter.loading must already hold the new state. */
    public MentionsLoadingDiffCallback(MentionsAdapter adapter, boolean newLoading) {
        this.userCount = adapter.items.size();
        this.newLoading = newLoading;
        this.oldLoading = !newLoading;
    }

    @Override
    public int getOldListSize() {
        return userCount + (oldLoading ? 1 : 0);
    }

    @Override
    public int getNewListSize() {
        return userCount + (newLoading ? 1 : 0);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return oldItemPosition == newItemPosition;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return true;
    }
}
