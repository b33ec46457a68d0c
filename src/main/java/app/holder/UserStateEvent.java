package app.holder;

/**
 * Posted when the user state changes (sign-in or sign-out); ends the settings screen's preference
 * listeners. value keeps the state as the app keeps such constants (ordinal plus one).
 */
public class UserStateEvent {
    public static final int SIGNED_OUT = 1;
    public static final int SIGNED_IN = 2;

    public final int value;

    public UserStateEvent(int value) {
        this.value = value;
    }
}
