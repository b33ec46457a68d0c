/*
 * Holds the user's notification settings as LiveData. The one-argument constructor requests them
 * for the app user and gives this instance to a NotificationsCallback. The no-argument constructor
 * leaves api null and fetches nothing.
 */
package com.soltator.viewModels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.Notification;
import com.soltator.retrofit.SoltatorGoRestInterface;

import app.screens.NotificationsCallback;

import java.util.List;

public class SettingsViewModel extends ViewModel {
    public MutableLiveData<List<Notification>> notificationsData =
            new MutableLiveData<>();

    public SoltatorGoRestInterface api;

    public SettingsViewModel() {}

    public SettingsViewModel(SoltatorGoRestInterface api) {
        this.api = api;
        api.getUserNotificationsSettings(CoreApplication.getAppUserId())
            .enqueue(new NotificationsCallback(this));
    }
}
