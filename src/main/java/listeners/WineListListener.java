package listeners;

/**
 * A screen holding a wine list, told whether the list has wines: the sort and filter panel shows
 * for a list with wines, and hides for an empty one unless filters or a search made it empty.
 */
public interface WineListListener {
    void showFilterPanel();

    void hideFilterPanelIfEmpty();
}
