package search;

import java.util.List;

/**
 * Receives the first page of search results and the key of the next page.
 */
public interface SearchResultsCallback {
    void onSearchResults(List results, Long nextKey);
}
