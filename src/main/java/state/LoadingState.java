package state;

/** State of a request whose progress a screen observes. */
public enum LoadingState {
    RUNNING,
    SUCCESSFUL,
    FAILED
}
