package app.cases.request;

/**
 * A request that holds the editable state of a case form and hands out copies of it.
 */
public abstract class StateRequest {
    /** A copy of the current layout state (its parts shared, not duplicated). */
    public abstract Object copyLayoutState();
}
