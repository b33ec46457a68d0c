package com.soltator.viewModels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.soltator.databasemanager.vivinomodels.TopList;
import com.soltator.retrofit.SoltatorGoRestInterface;

import app.network2.ApiProvider;

/**
 * State of the top list screen: the REST interface it loads lists with, and the list loaded from
 * the server (null when loading failed).
 */
public class TopListDetailsViewModel extends ViewModel {
    public final SoltatorGoRestInterface api;
    public final MutableLiveData<TopList> topListData = new MutableLiveData<>();

    public TopListDetailsViewModel() {
        this(ApiProvider.getInstance().getApi());
    }

    public TopListDetailsViewModel(SoltatorGoRestInterface api) {
        this.api = api;
    }
}
