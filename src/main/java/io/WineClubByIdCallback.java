/*
 * Finds this view model's club in a list of clubs returned by the server and posts it to the club
 * LiveData, or posts null when it is not found.
 */
package io;

import com.soltator.jsonModels.WineClub;

import java.util.List;

import http.ActivityHolder;
import http.ApiResponse;
import http.Call;

public class WineClubByIdCallback implements ActivityHolder<List<WineClub>> {
    public final WineClubViewModel viewModel;
    public final long clubId;

    public WineClubByIdCallback(WineClubViewModel viewModel, long clubId) {
        this.viewModel = viewModel;
        this.clubId = clubId;
    }

    @Override
    public void onResponse(Call<List<WineClub>> call, ApiResponse<List<WineClub>> response) {
        boolean found = false;
        if (response.isSuccessful()) {
            List<WineClub> result = response.body;
            // The first club whose id equals clubId wins, and the loop stops there.
            for (WineClub club : result) {
                if (clubId == club.id) {
                    found = true;
                    viewModel.club.postValue(club);
                    break;
                }
            }
        }
        // Null is posted both for an unsuccessful response and when no club matches, so every
        // response ends with a post to club.
        if (!found) {
            viewModel.club.postValue(null);
        }
    }

    @Override
    public void onFailure(Call<List<WineClub>> call, Throwable t) {
        viewModel.club.postValue(null);
    }
}
