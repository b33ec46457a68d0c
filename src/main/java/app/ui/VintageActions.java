package app.ui;

/** What a list does with one of the user's wines (opening its page). */
public final class VintageActions {

    private VintageActions() {
    }

    /** Passed along when a user's wine is opened from a list (UserVintageOpener). */
    public interface Callback {
    }
}
