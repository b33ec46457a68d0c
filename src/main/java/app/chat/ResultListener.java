/*
 * Single callback that hands over a SearchResultsBinding.
 */
package app.chat;

import bindings.SearchResultsBinding;

public interface ResultListener {
    void onResult(SearchResultsBinding binding);
}
