package backend;

/**
 * The backends that logged events can be uploaded to, by name.
 */
public interface Settings {

    /** The backend with that name, or null when none is registered. */
    Backend get(String backendName);

    /** Sends a batch of events; true once the backend accepted it. */
    interface Backend {
        boolean send(Iterable events);
    }
}
