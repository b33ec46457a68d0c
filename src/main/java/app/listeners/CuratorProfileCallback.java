/*
 * Handles the curator profile request for the editor note screen. A successful response with a
 * body puts the curator's alias into the byline and loads the small square profile picture into
 * the curator image through Picasso. Failures and empty bodies leave both views unchanged.
 */
package app.listeners;

import com.soltator.activities.EditorNoteActivity;
import com.soltator.jsonModels.CountryManager;
import com.soltator.views.PicassoHelper;

import soltator.web.app.R;

public class CuratorProfileCallback implements http.ActivityHolder<CountryManager> {
    public final EditorNoteActivity activity;

    public CuratorProfileCallback(EditorNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(http.Call<CountryManager> call, http.ApiResponse<CountryManager> response) {
        if (response.isSuccessful()) {
            CountryManager o = response.body;
            if (o == null) {
                return;
            }
            // A missing user gives an empty alias in the formatted byline.
            this.activity.curatorNameText.setText(this.activity.getString(R.string.by_x_wine_curator_at_soltator,
                    new Object[]{o.user != null ? o.user.getAlias() : ""}));
            // If any of user, image or variations is missing, null is passed to load instead of a
            // URL.
            com.squareup.picasso.RequestCreator request = com.squareup.picasso.Picasso.get().load(o.user != null && o.user.image != null && o.user.image.variations != null ? o.user.image.variations.small_square : null);
            // The plain and bordered profile transformations are both added, in that order, along
            // with fit and center crop for the target view.
            request.transform(PicassoHelper.profileImageTransformation);
            request.fit();
            request.centerCrop();
            request.transform(PicassoHelper.borderedProfileImageTransformation);
            request.into(this.activity.curatorImage, null);
        }
    }

    @Override
    public void onFailure(http.Call<CountryManager> call, Throwable th) {
    }
}
