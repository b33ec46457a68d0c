package app.account;

/**
 * Posted around a logout: code 1 before anything is cleared, code 2 once all local data is gone.
 */
public class AccountEvent {
    public final int code;

    public AccountEvent(int code) {
        this.code = code;
    }
}
