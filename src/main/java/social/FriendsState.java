package social;

/**
 * The friends part of a wine page: knows the page (navigator) that opens the friends screens.
 */
public class FriendsState {
    public final Object navigator;

    public FriendsState(Object navigator) {
        this.navigator = navigator;
    }
}
