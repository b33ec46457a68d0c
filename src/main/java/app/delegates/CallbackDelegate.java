package app.delegates;

/**
 * Marks the object a CallbackHolder hands its callbacks to.
 */
public interface CallbackDelegate {
}
