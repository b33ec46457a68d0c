package com.soltator.viewModels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.screens.ProfileUpdateTask;

/**
 * State of a user's profile screen: reloading the user's taste data (styles, regions, grapes,
 * from UserDataSyncViewModel.loadUserData) runs off the main thread; updateState fires when it is
 * stored, so the profile can rebind from the database.
 */
public class ProfileViewModel extends ViewModel {
    /** Posted (with null) each time the user's data was reloaded. */
    public final MutableLiveData<Void> updateState = new MutableLiveData<>();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Reloads the user's profile data in the background. */
    public void refresh(long userId) {
        executor.execute(new ProfileUpdateTask(userId, this));
    }

    @Override
    public void onCleared() {
        executor.shutdownNow();
    }
}
