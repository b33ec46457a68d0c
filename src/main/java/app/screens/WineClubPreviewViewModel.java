/*
 * Starts loading a wine club preview as soon as the view model is created, using the club ID from
 * saved state. WineClubPreviewCallback then fills wineClubPreview and loadingState.
 */
package app.screens;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import state.LoadingState;
import app.common.util.AppHelpers;

public class WineClubPreviewViewModel extends ViewModel {

    public final MutableLiveData<LoadingState> loadingState = new MutableLiveData<>();

    public MutableLiveData<MixedCaseWithCosts> wineClubPreview = new MutableLiveData<>();

    public WineClubPreviewViewModel(@NonNull SavedStateHandle savedStateHandle) {
        // Load the wine club preview
        long clubId = (long) savedStateHandle.get("AVAILABLE_WINE_CLUB_ID");
        // loadingState and RUNNING are passed along when the request is built, and the reply goes
        // to a WineClubPreviewCallback bound to this view model.
        AppHelpers.
                postAndGetRestInterface(loadingState, LoadingState.RUNNING).
                getWineClubPreview(clubId,
                        2,
                        null).
                enqueue(new WineClubPreviewCallback(this));
    }
}
