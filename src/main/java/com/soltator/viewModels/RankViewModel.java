package com.soltator.viewModels;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.Rankings;
import com.soltator.jsonModels.Ranks;
import com.soltator.retrofit.SoltatorGoRestInterface;

import status.LoadingState;

import o10.b_2;
import o10.d_2;
import o10.x_2;

import app.network2.ApiProvider;

/**
 * Each ranking list has its own LoadingState. A list is not requested again while its state is
 * RUNNING.
 */
public class RankViewModel extends ViewModel {
    /**
     * Each list is fetched as a page of 3 starting at offset 0.
     */
    public int topUsersOffset = 0;
    public int topUsersLimit = 3;

    public int friendsOffset = 0;
    public int friendsLimit = 3;

    public String countryCode;

    public final MutableLiveData<LoadingState> topUsersState = new MutableLiveData<>();
    public final MutableLiveData<LoadingState> friendsState = new MutableLiveData<>();
    public final MutableLiveData<LoadingState> rankingsState = new MutableLiveData<>();

    public final MutableLiveData<Ranks> topUsersRanks = new
            MutableLiveData<>();
    public final MutableLiveData<Ranks> friendsRanks = new
            MutableLiveData<>();
    public final MutableLiveData<Rankings> rankings = new
            MutableLiveData<>();

    public Long userId;
    public SoltatorGoRestInterface api;

    /**
     * Only userId is set here. api and countryCode stay null, so the load methods need the
     * two-argument constructor.
     */
    public RankViewModel() {
        this.userId = CoreApplication.getUserId();
    }

    public RankViewModel(SavedStateHandle savedState, SoltatorGoRestInterface api) {
        this.api = api;
        // A missing or empty "countryCode" falls back to ApiProvider.getCountryCode().
        countryCode = TextUtils.isEmpty((CharSequence) savedState.a.get("countryCode")) ? ApiProvider.getCountryCode() : (String) savedState.a.get("countryCode");
        // May be null. In that case loadFriendsRankings does nothing.
        userId = (Long) savedState.a.get("arg_user_id");
    }

    public void loadFriendsRankings() {
        if (LoadingState.RUNNING == friendsState.getValue() || userId == null) return;

        friendsState.postValue(LoadingState.RUNNING);

        api.friendsRankings(userId, friendsOffset, friendsLimit)
            .U(new d_2<Ranks>() {
                @Override
                public void b(b_2<Ranks> call, Throwable t) {
                    friendsState.postValue(LoadingState.FAILED);
                }

                @Override
                public void c(b_2<Ranks> call, x_2<Ranks> response) {
                    if (response.a()) {
                        Ranks ranks = response.b;
                        friendsState.postValue(LoadingState.SUCCESSFUL);
                        friendsRanks.postValue(ranks);
                    } else {
                        // Error responses and thrown failures both end as FAILED. The guard blocks
                        // only RUNNING, so a later call can retry.
                        friendsState.postValue(LoadingState.FAILED);
                    }
                }
            });
    }

    public void loadTopUsersRankings() {
        // Unlike the friends list, this needs no user id. Only countryCode filters it.
        if (LoadingState.RUNNING == topUsersState.getValue()) return;

        topUsersState.postValue(LoadingState.RUNNING);

        api.topUsers(countryCode, topUsersOffset, topUsersLimit)
            .U(new d_2<Ranks>() {
                @Override
                public void b(b_2<Ranks> call, Throwable t) {
                    topUsersState.postValue(LoadingState.FAILED);
                }

                @Override
                public void c(b_2<Ranks> call, x_2<Ranks> response) {
                    if (response.a()) {
                        topUsersState.postValue(LoadingState.SUCCESSFUL);
                        topUsersRanks.postValue(response.b);
                    } else {
                        topUsersState.postValue(LoadingState.FAILED);
                    }
                }
            });
    }
}
