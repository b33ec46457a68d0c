package app.screens;

import androidx.annotation.NonNull;
import androidx.lifecycle.h0_2;
import androidx.lifecycle.o0_2;
import androidx.lifecycle.t0_2;

import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import data.LoadingState;
import app.common.util.AppHelpers;

public class WineClubPreviewViewModel extends t0_2 {

    public final h0_2<LoadingState> loadingState = new h0_2<>();

    public h0_2<MixedCaseWithCosts> wineClubPreview = new h0_2<>();

    public WineClubPreviewViewModel(@NonNull o0_2 savedStateHandle) {
        // Load the wine club preview
        long clubId = (long) savedStateHandle.a.get("AVAILABLE_WINE_CLUB_ID");
        // loadingState is set to RUNNING before the request, and the callback sets the final
        // state.
        AppHelpers.
                postAndGetRestInterface(loadingState, LoadingState.RUNNING).
                getWineClubPreview(clubId,
                        2,
                        null).
                U(new WineClubPreviewCallback(this));
    }
}
