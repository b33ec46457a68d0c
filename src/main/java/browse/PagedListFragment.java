package browse;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.soltator.views.PagingScrollHelper;

/**
 * A fragment showing a list loaded page by page: its scroll listener asks for the next page near
 * the end, and a pull to refresh resets it and loads the first page again.
 */
public abstract class PagedListFragment extends Fragment implements PagingScrollHelper.Callbacks {
    public PagingScrollHelper scrollListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scrollListener = new PagingScrollHelper(this, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (scrollListener != null) {
            scrollListener.onSaveInstanceState(outState);
        }
    }

    /** Loads the page that starts at offset (0: the first page, replacing the list). */
    @Override
    public abstract void loadNextPage(long offset);
}
