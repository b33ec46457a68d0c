/*
 * Callback delivering any number of untyped results, or an error with no details.
 */
package app.callbacks;

public interface ResultCallback {
    void onResult(Object... results);

    void onError();
}
