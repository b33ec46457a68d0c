package listeners;

/**
 * The screen part that shows a top list's rows; its rows' adapter asks it to load the list again.
 */
public interface TopListDetailsListener {
    void loadTopList();
}
