package app.ui;

/**
 * The pending follow requests shown on a profile; whoever shows them gets the loaded items.
 */
public final class FollowRequestList {
    /** Gets the items to show. */
    public interface Listener {
        void setItems(Object items);
    }

    private FollowRequestList() {
    }
}
