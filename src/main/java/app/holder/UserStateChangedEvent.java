package app.holder;

/**
 * Posted when the signed-in user's state changed (sign-in, sign-up, profile); MainActivity
 * rebuilds its pages and, for "Market" or "Wine-Explorer", selects that page.
 */
public class UserStateChangedEvent {
    public final String screenName;

    public UserStateChangedEvent(String screenName) {
        this.screenName = screenName;
    }
}
