package app.vintage;

/**
 * Loading of a vintage picked in a list (from the local database, else from the server).
 */
public final class VintageLoader {

    private VintageLoader() {
    }

    /** Told once the picked vintage can be shown; {@code loaded} is true when it had to be fetched. */
    public interface Listener {
        void onComplete(boolean loaded);
    }
}
