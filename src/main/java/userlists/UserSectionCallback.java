package userlists;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.profile.UserProfileActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;

import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import session.SessionManager;
import soltator.web.app.R;

/**
 * A profile deep link to a section ("latest", "wishlist", "rankings"...) of a user not stored
 * yet: stores the fetched user, then opens the section for them. Without the user the link
 * cannot be followed: a toast, and the screen closes.
 */
public class UserSectionCallback implements ActivityHolder<UserBackend> {
    public final UserProfileActivity activity;
    public final String section;

    public UserSectionCallback(UserProfileActivity activity, String section) {
        this.activity = activity;
        this.section = section;
    }

    @Override
    public void onResponse(Call<UserBackend> call, ApiResponse<UserBackend> response) {
        if (activity.isFinishing()) {
            return;
        }
        if (response.isSuccessful() && response.body != null && response.body.getId() != null) {
            User user = SessionManager.saveUser(response.body);
            activity.ownerId = user.getId();
            activity.ownerSeo = user.getSeo_name();
            activity.openSection(section);
        } else {
            fail();
        }
    }

    @Override
    public void onFailure(Call<UserBackend> call, Throwable throwable) {
        if (!activity.isFinishing()) {
            fail();
        }
    }

    private void fail() {
        CoreApplication.showToast(R.string.error);
        activity.supportFinishAfterTransition();
    }
}
