package app.discovery;

import com.soltator.fragments.SearchAllSoltatorFragment;

/**
 * Receives the SearchAllSoltatorFragment through onSearchReady.
 */
public interface SearchFragmentListener
{
    void onSearchReady(final SearchAllSoltatorFragment p0);
}
