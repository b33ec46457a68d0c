package app.listeners;

/**
 * Gives the text currently searched for ("" when none).
 */
public interface SearchTextProvider {
    String getSearchText();
}
