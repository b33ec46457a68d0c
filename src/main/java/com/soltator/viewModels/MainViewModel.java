/*
 * Holds the main screen's shared state: LiveData for announcements, content widgets and a takeover
 * banner, plus the API, preferences and photo-mode store. The three-argument constructor starts a
 * wine-club request whose callback receives this view model. It then builds a content repository
 * over the same dependencies. The no-argument constructor leaves the API, preferences, store and
 * repository null.
 */
package com.soltator.viewModels;

import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.jsonModels.Announcement;
import com.soltator.restmanager.vivinomodels.ContentWidget;
import com.soltator.retrofit.SoltatorGoRestInterface;

import app.screens.WineClubCallback;

import app.util2.Resource;
import app.util2.PhotoMode;
import app.util2.ContentRepository;
import app.util2.ContentRepositoryImpl;
import app.screens.TakeoverCallback;

import checkout.RecyclerAnimationHelper;

import app.network2.ApiProvider;

public class MainViewModel extends ViewModel {

    public ContentRepository repository;

    public int pendingRequests;

    public SoltatorGoRestInterface api;
    public SharedPreferences preferences;
    public PhotoMode dataStore;

    public MainViewModel() { }

    /**
     * @param api           SoltatorAPI service
     * @param preferences   application preferences
     */
    public MainViewModel(SoltatorGoRestInterface api,
                         SharedPreferences preferences,
                         PhotoMode dataStore) {
        this.api = api;
        this.preferences = preferences;
        this.dataStore = dataStore;


        // enqueue only schedules the request, so the constructor returns without waiting.
        // WineClubCallback is handed this instance to deliver the result.
        api.getWineClubs(ApiProvider.getCountryCode(), RecyclerAnimationHelper.wineClubsArgument)
                .enqueue(new WineClubCallback(this));
        repository = new ContentRepositoryImpl(
                api,
                preferences,
                dataStore
        );

    }

    public final MutableLiveData<Announcement> announcements = new
            MutableLiveData<>();

    public final MutableLiveData<Resource<ContentWidget>> contentWidgets = new
            MutableLiveData<>();

    public final MutableLiveData<TakeoverCallback.TakeoverContent> takeoverBanner = new MutableLiveData<>();

}
