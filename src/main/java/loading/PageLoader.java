package loading;

import androidx.lifecycle.MutableLiveData;

import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.ArrayList;
import java.util.List;

import app.network2.ApiProvider;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import state.LoadingState;

/**
 * Loads one page of the featured users (users/featured, start/limit) in the background and hands
 * the users and the key of the next page (the start after them; null after the last page) to its
 * Callback. The state of each request is posted to the given LiveData.
 */
public class PageLoader {
    public final MutableLiveData<LoadingState> state;

    public PageLoader(MutableLiveData<LoadingState> state) {
        this.state = state;
    }

    /** Gets one loaded page. */
    public interface Callback {
        void onItemsLoaded(List list, Long key);
    }

    public void load(final long start, int limit, final Callback callback) {
        state.postValue(LoadingState.RUNNING);
        ApiProvider.getInstance().getRestInterface().getFeaturedUsers((int) start, limit).enqueue(new ActivityHolder<List<UserBackend>>() {
            @Override
            public void onResponse(Call<List<UserBackend>> call, ApiResponse<List<UserBackend>> response) {
                if (!response.isSuccessful() || response.body == null) {
                    state.postValue(LoadingState.FAILED);
                    return;
                }
                List users = new ArrayList<>(response.body);
                // Stored (picture, relationship), so the rows can read them from the database.
                for (UserBackend user : response.body) {
                    session.SessionManager.saveUser(user);
                }
                state.postValue(LoadingState.SUCCESSFUL);
                // An empty page is the end of the list: no next key.
                callback.onItemsLoaded(users, users.isEmpty() ? null : start + users.size());
            }

            @Override
            public void onFailure(Call<List<UserBackend>> call, Throwable throwable) {
                state.postValue(LoadingState.FAILED);
            }
        });
    }
}
