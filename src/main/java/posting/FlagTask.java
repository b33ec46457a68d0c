/*
 * Sets the mention adapter's loading flag and animates the spinner row in or out by dispatching a
 * DiffUtil result; with no adapter, or when the flag already has this value, nothing changes.
 */
package posting;

import androidx.recyclerview.widget.DiffUtil;

import com.soltator.fragments.MentionsFragment;

import ui.MentionsLoadingDiffCallback;

/**
 * Shows or hides the mention suggestions' spinner row (run on the list's thread).
 */
public final class FlagTask implements Runnable {
    public final MentionsFragment fragment;
    public final boolean flag;
    public final int kind;

    public FlagTask(MentionsFragment fragment, boolean flag, int kind) {
        this.fragment = fragment;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (fragment.adapter == null || fragment.adapter.loading == flag) {
            return;
        }
        fragment.adapter.loading = flag;
        // The flag is set before the diff is dispatched, so the adapter reports the new size when
        // updates are applied.
        DiffUtil.calculateDiff(new MentionsLoadingDiffCallback(fragment.adapter, flag), true).dispatchUpdatesTo(fragment.adapter);
    }
}
