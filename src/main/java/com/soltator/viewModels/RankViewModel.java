/*
 * Loads two paged ranking lists, one for a user's friends and one for the top users of a country.
 * Each list uses an asynchronous API call. The outcome is posted to a LoadingState LiveData and,
 * on success, the list goes to a Ranks LiveData. Offsets and limits are public fields read at call
 * time, so a caller pages by changing them before calling a load method.
 */
package com.soltator.viewModels;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.Rankings;
import com.soltator.jsonModels.Ranks;
import com.soltator.retrofit.SoltatorGoRestInterface;

import state.LoadingState;

import http.Call;
import http.ActivityHolder;
import http.ApiResponse;

import app.network2.ApiProvider;

public class RankViewModel extends ViewModel {
    public int topUsersOffset = 0;
    /**
     * Both lists start at offset 0 with a page of three entries.
     */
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
     * This constructor sets userId from the app user but leaves api and countryCode null. The load
     * methods call api, which only the two-argument constructor sets.
     */
    public RankViewModel() {
        this.userId = CoreApplication.getAppUserId();
    }

    public RankViewModel(SavedStateHandle savedState, SoltatorGoRestInterface api) {
        this.api = api;
        // A missing or empty saved countryCode falls back to the provider's current country code.
        countryCode = TextUtils.isEmpty((CharSequence) savedState.get("countryCode")) ? ApiProvider.getCountryCode() : (String) savedState.get("countryCode");
        // userId stays null when arg_user_id is absent, and loadFriendsRankings then returns
        // without a request.
        userId = (Long) savedState.get("arg_user_id");
    }

    public void loadFriendsRankings() {
        // A call made while a friends load is marked RUNNING returns at once, so requests for this
        // list do not overlap.
        if (LoadingState.RUNNING == friendsState.getValue() || userId == null) return;

        friendsState.postValue(LoadingState.RUNNING);

        api.friendsRankings(userId, friendsOffset, friendsLimit)
            .enqueue(new ActivityHolder<Ranks>() {
                @Override
                public void onFailure(Call<Ranks> call, Throwable t) {
                    friendsState.postValue(LoadingState.FAILED);
                }

                @Override
                public void onResponse(Call<Ranks> call, ApiResponse<Ranks> response) {
                    // A non-successful HTTP response ends as FAILED, just like a transport
                    // failure. On success the state is posted before the data.
                    if (response.isSuccessful()) {
                        Ranks ranks = response.body;
                        friendsState.postValue(LoadingState.SUCCESSFUL);
                        friendsRanks.postValue(ranks);
                    } else {
                        friendsState.postValue(LoadingState.FAILED);
                    }
                }
            });
    }

    public void loadTopUsersRankings() {
        // Unlike the friends list, no user id is needed here; countryCode selects which top list
        // is fetched.
        if (LoadingState.RUNNING == topUsersState.getValue()) return;

        topUsersState.postValue(LoadingState.RUNNING);

        api.topUsers(countryCode, topUsersOffset, topUsersLimit)
            .enqueue(new ActivityHolder<Ranks>() {
                @Override
                public void onFailure(Call<Ranks> call, Throwable t) {
                    topUsersState.postValue(LoadingState.FAILED);
                }

                @Override
                public void onResponse(Call<Ranks> call, ApiResponse<Ranks> response) {
                    if (response.isSuccessful()) {
                        topUsersState.postValue(LoadingState.SUCCESSFUL);
                        topUsersRanks.postValue(response.body);
                    } else {
                        topUsersState.postValue(LoadingState.FAILED);
                    }
                }
            });
    }
}
