package helpers;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells listeners that some shown data changed (a list row was followed, an order updated...), so
 * they refresh. Listeners may also be told directly through {@link Listener#onDataChanged()}.
 */
public class DataChangeNotifier {

    /** Told when the data it shows changed. */
    public interface Listener {
        void onDataChanged();
    }

    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void notifyDataChanged() {
        for (Listener listener : listeners) {
            listener.onDataChanged();
        }
    }
}
