// Stand-in for Firebase components internals (LibraryVersionComponent: a library's version read from the app's context;
// Firebase is not served by Maven Central). Only the extractor type that the app's extractors implement.
package components;

/** Reports a library or platform version for the Firebase user agent. */
public final class VersionComponent {
    private VersionComponent() {
    }

    /** Reads one version value (for instance the device type or the target SDK) from the context. */
    public interface Extractor<T> {
        String extract(T context);
    }
}
