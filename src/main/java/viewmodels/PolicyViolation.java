package viewmodels;

import com.soltator.jsonModels.WineClub;

import java.util.List;

import app.network2.ApiProvider;
import checkout.RecyclerAnimationHelper;
import http.ApiResponse;

/**
 * Loads one wine club of the user's country by id (off the UI thread) and posts it to the view
 * model; null when there is none or the request fails.
 */
public final class PolicyViolation implements Runnable {
    public final WineClubViewModel viewModel;
    public final long clubId;
    public final Object unused;

    public PolicyViolation(WineClubViewModel viewModel, long clubId, Object unused) {
        this.viewModel = viewModel;
        this.clubId = clubId;
        this.unused = unused;
    }

    @Override
    public void run() {
        WineClub found = null;
        try {
            ApiResponse<List<WineClub>> response = ApiProvider.getInstance().getRestInterface()
                    .getWineClubs(ApiProvider.getCountryCode(), RecyclerAnimationHelper.wineClubsArgument).execute();
            if (response.isSuccessful() && response.body != null) {
                for (WineClub club : response.body) {
                    if (club.id == clubId) {
                        found = club;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // No club: the screen opens the main screen instead.
        }
        viewModel.wineClub.postValue(found);
    }
}
