/*
 * Loads one wine club and the user's subscription state for it. The constructor that takes saved
 * state reads the club id and starts two requests. The club list for the country goes to
 * WineClubByIdCallback, which fills club, and the user's subscriptions go to
 * SubscriptionStatusCallback, which fills subscribed. The no-argument constructor starts nothing
 * and leaves both unset.
 */
package io;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.soltator.jsonModels.WineClub;

import checkout.RecyclerAnimationHelper;
import app.network2.ApiProvider;

public class WineClubViewModel extends ViewModel {

    public static final int UNSET = 0;

    public MutableLiveData<WineClub> club = new MutableLiveData<>();
    public MutableLiveData<Boolean> subscribed = new MutableLiveData<>();

    public WineClubViewModel() {
    }

    public WineClubViewModel(SavedStateHandle handle) {
        // Unboxing the value into a long throws a NullPointerException if "wine_club_id" is absent
        // from the handle.
        long clubId = (Long) handle.get("wine_club_id");
        ApiProvider.getInstance().getRestInterface().getWineClubs(ApiProvider.getCountryCode(), RecyclerAnimationHelper.wineClubsArgument)
                .enqueue(new WineClubByIdCallback(WineClubViewModel.this, clubId));
        ApiProvider.getInstance().getRestInterface().getWineClubUserSubscriptions()
                .enqueue(new SubscriptionStatusCallback(WineClubViewModel.this, clubId));
    }

}
