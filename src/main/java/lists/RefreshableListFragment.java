package lists;

import androidx.fragment.app.Fragment;

import com.soltator.views.SoltatorSwipeRefreshLayout;

import app.listeners2.UiEventListener;

/**
 * A list screen that the user can pull to refresh: pulling reloads its content.
 */
public abstract class RefreshableListFragment extends Fragment {
    public SoltatorSwipeRefreshLayout refreshList;

    /** Loads the list's content again. */
    public abstract void reload();

    /** Pulls on this layout reload the list. */
    public void setRefreshList(SoltatorSwipeRefreshLayout refreshList) {
        this.refreshList = refreshList;
        refreshList.setOnRefreshListener(new UiEventListener(this));
    }
}
