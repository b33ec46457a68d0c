package app.ui;

/**
 * A page that shows an activity feed (the friends feed of the main screen).
 */
public interface FeedPage {
}
