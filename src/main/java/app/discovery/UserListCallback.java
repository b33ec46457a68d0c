/*
 * Receives the friend list fetched for the find-friends fragment and acts only while the host
 * activity is present and not finishing. A successful reply with users hands them to
 * handleFetchedFriends. A successful reply that is null or empty shows the empty state. Any
 * unsuccessful reply is routed through onFailure, which shows an error toast and the empty state.
 */
package app.discovery;

import http.ActivityHolder;
import http.Call;
import http.ApiResponse;
import app.util.AppUtils;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.List;

import soltator.web.app.R;

public class UserListCallback implements ActivityHolder<List<UserBackend>> {
    public final FindFriendsFragment2 fragment;

    @Override
    public void onFailure(Call<List<UserBackend>> call, Throwable th) {
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            CoreApplication.showToast(R.string.error);
            FindFriendsFragment2.showEmptyState(this.fragment);
        }
    }

    @Override
    public void onResponse(Call<List<UserBackend>> call, ApiResponse<List<UserBackend>> apiResponse) {
        if (this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            if (apiResponse.isSuccessful()) {
                List<UserBackend> list = apiResponse.body;
                if (list == null || list.isEmpty()) {
                    FindFriendsFragment2.showEmptyState(this.fragment);
                } else {
                    FindFriendsFragment2.handleFetchedFriends(this.fragment, list, true);
                }
                return;
            }
            ErrorResponse parseErrorResponse = AppUtils.parseErrorResponse(apiResponse);
            if (parseErrorResponse != null && parseErrorResponse.getError() != null) {
                parseErrorResponse.getError().getMessage();
            } else {
                this.fragment.getString(R.string.oops_error);
            }
            // Passing a fresh Throwable reuses the failure path, so an error reply looks the same
            // to the user as a network failure.
            onFailure(call, new Throwable());
        }
    }

    public UserListCallback(FindFriendsFragment2 findFriendsFragment2) {
        this.fragment = findFriendsFragment2;
    }
}
