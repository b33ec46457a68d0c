/*
 * Exposes a paged list of users built from UserDataSource, with its own loading state. Pages of
 * ten are fetched on a private executor, which onCleared shuts down when the view model is
 * discarded.
 */
package app.screens;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.soltator.databasemanager.vivinomodels.User;
import state.LoadingState;
import data.UserDataSource;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UserListViewModel extends ViewModel {

    public final LiveData<PagedList<User>> users;
    public final LiveData<LoadingState> loadingState;
    private final ExecutorService executor;

    public UserListViewModel() {
        // This one five-thread pool fetches the pages.
        executor = Executors.newFixedThreadPool(5);
        final UserDataSource userDataSource = new UserDataSource();
        // switchMap resubscribes each time userDataSource.loadingState publishes a new source, so
        // the state keeps tracking that source after an invalidation.
        loadingState = Transformations.switchMap(userDataSource.loadingState, source -> source.loadingState);
        // With placeholders off and no size limit, pages are appended and never dropped. The next
        // page is requested once the view comes within ten items, one page, of the loaded end.
        PagedList.Config factory = new PagedList.Config.Builder().setPageSize(10).setPrefetchDistance(10)
                .setEnablePlaceholders(false).setInitialLoadSizeHint(10).setMaxSize(Integer.MAX_VALUE).build();
        // loadingState follows the state of the data source in use.
        users = new LivePagedListBuilder<>(userDataSource, factory).setFetchExecutor(executor).build();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // shutdown lets fetches already queued finish but accepts no new ones.
        executor.shutdown();
    }
}
