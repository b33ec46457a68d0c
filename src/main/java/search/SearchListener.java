package search;

/**
 * The search screen's set-up, as its first page sees it.
 */
public final class SearchListener {

    private SearchListener() {
    }

    /** The screen hosting the search pages. */
    public interface Callback {
        /** The first page is created: the screen finds its presentation switcher and wires it. */
        void onActivityReady();
    }
}
