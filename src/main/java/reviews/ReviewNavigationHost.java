package reviews;

/**
 * The screen a ReviewNavigationFragment sits on (the wine page, an ActivityNavigator): it opens
 * the reviews screen and leaves the page for the fragment's buttons.
 */
public interface ReviewNavigationHost {
}
