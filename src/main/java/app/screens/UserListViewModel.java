package app.screens;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.s0_2;
import androidx.lifecycle.t0_2;

import com.soltator.databasemanager.vivinomodels.User;
import data.LoadingState;
import data.UserDataSource;
import executors.TaskExecutors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UserListViewModel extends t0_2 {

    public final LiveData<i3.i_2<User>> users;
    public final LiveData<LoadingState> loadingState;

    public UserListViewModel() {
        // This one five-thread pool fills both executor positions below.
        ExecutorService executor = Executors.newFixedThreadPool(5);
        final UserDataSource userDataSource = new UserDataSource();
        loadingState = s0_2.b(userDataSource.loadingState, TaskExecutors.BACKGROUND);
        i3.i_2.b_2 factory = new i3.i_2.b_2(10, 10, false, 10, Integer.MAX_VALUE);
        // users is read from the b field of the built object. loadingState follows the data
        // source's own state.
        users = new i3.f_2(executor, null, userDataSource, factory, k.a_2.i, executor).b;
    }
}
