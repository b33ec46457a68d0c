/*
 * One listener class is shared by the tweak override screen and screens that return a result; the
 * constructor's action picks the behaviour, and every click is reported as consumed.
 */
package app.listeners;

import android.view.MenuItem;

import com.soltator.activities.BaseActivity;

import app.util2.InputTypeResolver;
import app.ui.OverrideTweaksAdapter;

import java.util.HashMap;
import java.util.Objects;

/**
 * Action 0 clears all tweak overrides. Any other action closes the activity with a result.
 */
public final class MenuClickHandler implements MenuItem.OnMenuItemClickListener {
    public final int action;
    public final Object target;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.action) {
            case 0:
                // For action 0 the target must be an OverrideTweaksActivity, although the
                // constructor only types it as BaseActivity.
                OverrideTweaksActivity overrideTweaksActivity = (OverrideTweaksActivity) this.target;
                InputTypeResolver inputTypeResolver = overrideTweaksActivity.tweakStore;
                Objects.requireNonNull(inputTypeResolver);
                // An empty map replaces the stored overrides, and then every row is rebound so
                // that none shows an old override.
                inputTypeResolver.saveOverrides(new HashMap<>());
                OverrideTweaksAdapter overrideTweaksAdapter = overrideTweaksActivity.tweaksAdapter;
                overrideTweaksAdapter.notifyItemRangeChanged(0, overrideTweaksAdapter.getItemCount());
                return true;
            default:
                BaseActivity resultActivity = (BaseActivity) this.target;
                // -1 is Activity.RESULT_OK; the result is set before finishing so the caller
                // receives it.
                resultActivity.setResult(-1);
                resultActivity.finish();
                resultActivity.supportFinishAfterTransition();
                return true;
        }
    }

    public MenuClickHandler(BaseActivity baseActivity, int action) {
        this.action = action;
        this.target = baseActivity;
    }
}
