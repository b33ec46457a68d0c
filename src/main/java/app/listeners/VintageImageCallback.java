/*
 * Callback for a vintage request that, on success or failure, hides the placeholder and then
 * launches a log action for the stored vintage id and screen source. On success the response is
 * saved first. Only the response path gives the launcher an image view.
 */
package app.listeners;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.soltator.activities.TalleLiaActivity;
import com.soltator.restmanager.vivinomodels.VintageBackend;

public class VintageImageCallback implements http.ActivityHolder<VintageBackend> {
    /**
     * Passed to the launcher only from onResponse.
     */
    public final ImageView imageView;
    public final View placeholder;
    /**
     * Handed to the launcher as its screen source.
     */
    public final app.util2.ScreenSource loadOptions;
    public final FragmentActivity activity;
    public final long vintageId;

    /**
     * The TalleLiaActivity argument is not stored. The separate activity argument is used for
     * the launcher.
     */
    public VintageImageCallback(TalleLiaActivity talleLiaActivity, View placeHolder, FragmentActivity activity, long vintageId, ImageView imageView, app.util2.ScreenSource loadOptions) {
        this.placeholder = placeHolder;
        this.activity = activity;
        this.vintageId = vintageId;
        this.imageView = imageView;
        this.loadOptions = loadOptions;
    }

    @Override
    public void onFailure(http.Call<VintageBackend> call, Throwable th) {
        if (this.placeholder != null) {
            // 8 is View.GONE, so the placeholder stops taking layout space.
            this.placeholder.setVisibility(8);
        }
        app.util2.LogActionLauncher launcher = new app.util2.LogActionLauncher(this.activity);
        launcher.vintageId = this.vintageId;
        // No image view is passed after a failure.
        launcher.imageView = null;
        launcher.screenSource = this.loadOptions;
        launcher.launch();
    }

    @Override
    public void onResponse(http.Call<VintageBackend> call, http.ApiResponse<VintageBackend> response) {
        if (this.placeholder != null) {
            this.placeholder.setVisibility(8);
        }
        // A null or unsuccessful response skips the save but still launches.
        if (response != null && response.isSuccessful()) {
            app.util2.VintageHelper.saveVintage(response.body, false);
        }
        app.util2.LogActionLauncher launcher = new app.util2.LogActionLauncher(this.activity);
        launcher.vintageId = this.vintageId;
        launcher.imageView = this.imageView;
        launcher.screenSource = this.loadOptions;
        launcher.launch();
    }
}
