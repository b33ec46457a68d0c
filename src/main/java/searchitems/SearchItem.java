package searchitems;

/**
 * One result of the global search (a wine, by its vintage id) that the user can check; whoever
 * listens is told when its checked state changes.
 */
public class SearchItem {
    /** Told when the item is checked or unchecked. */
    public interface StateListener {
        void onStateChanged(boolean checked);
    }

    public final Long id;
    public final String title;
    public boolean checked;
    public StateListener stateListener;

    public SearchItem(Long id, String title) {
        this.id = id;
        this.title = title;
    }

    public Long getId() {
        return id;
    }

    /** Sets the checked state and tells the listener when it changed. */
    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        if (stateListener != null) {
            stateListener.onStateChanged(checked);
        }
    }
}
