package follow;

/**
 * Follow and unfollow actions on users shown in a list; the list is told to redraw after each.
 */
public final class FollowActionsHelper {
    /** The list showing the users whose follow state changed. */
    public interface Listener {
        void notifyAdapterChanged();
    }

    private FollowActionsHelper() {
    }
}
