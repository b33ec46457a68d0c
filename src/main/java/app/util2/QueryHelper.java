package app.util2;

/** Holds the listener type of search query changes that UiEventListener lists (it declares nothing). */
public final class QueryHelper {
    private QueryHelper() {
    }

    public interface Listener {
    }
}
