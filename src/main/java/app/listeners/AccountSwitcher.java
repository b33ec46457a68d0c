package app.listeners;

/**
 * A screen that can sign in as another account (the "change user" banner's answer).
 */
public interface AccountSwitcher {
    /**
     * Switches to the account of the given user name; remember keeps the sign-in for the next
     * start, confirmed tells the user already agreed to leave the current account.
     */
    void changeUser(String username, boolean remember, boolean confirmed);
}
