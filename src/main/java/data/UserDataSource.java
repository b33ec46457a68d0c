package data;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import com.soltator.databasemanager.vivinomodels.User;

import java.util.List;

import app.listeners2.MultiCallback;
import loading.PageLoader;
import state.LoadingState;

/**
 * The featured users, page by page, for UserListViewModel: a factory of paged sources keyed by the
 * start of a page. loadingState holds the source in use (each refresh creates a new one), whose
 * own loadingState tells whether a page is loading.
 */
public class UserDataSource extends DataSource.Factory<Long, User> {
    public final MutableLiveData<FeaturedUsersSource> loadingState = new MutableLiveData<>();

    @NonNull
    @Override
    public DataSource<Long, User> create() {
        FeaturedUsersSource source = new FeaturedUsersSource();
        loadingState.postValue(source);
        return source;
    }

    /** One pass over the featured users, from the first page on. */
    public static class FeaturedUsersSource extends PageKeyedDataSource<Long, User> {
        public final MutableLiveData<LoadingState> loadingState = new MutableLiveData<>();
        public final PageLoader loader = new PageLoader(loadingState);

        @Override
        public void loadInitial(@NonNull LoadInitialParams<Long> params, @NonNull final LoadInitialCallback<Long, User> callback) {
            loader.load(0L, params.requestedLoadSize, (list, key) -> callback.onResult((List<User>) list, null, key));
        }

        @Override
        public void loadBefore(@NonNull LoadParams<Long> params, @NonNull LoadCallback<Long, User> callback) {
            // The list starts at the first page; there is nothing before it.
        }

        @Override
        public void loadAfter(@NonNull LoadParams<Long> params, @NonNull final LoadCallback<Long, User> callback) {
            // MultiCallback.onItemsLoaded hands the page and the next key to the paged list.
            loader.load(params.key, params.requestedLoadSize, new MultiCallback(callback, 0));
        }
    }
}
