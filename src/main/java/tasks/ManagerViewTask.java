package tasks;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltator.jsonModels.CountryManager;

import app.network2.ApiProvider;
import http.ApiResponse;
import soltator.web.app.R;

/**
 * Background work that fills a view with the country manager of the user's market (kind 10:
 * WinePromoFragment's deal note, "<manager> picked these wines for you"); the text is set on
 * the view's thread, and only while the fragment is shown. Without a manager the view stays
 * hidden.
 */
public final class ManagerViewTask implements Runnable {
    public static final int KIND_MANAGER_LINE = 10;

    public final Object target;
    public final Object view;
    public final int kind;

    public ManagerViewTask(Object target, Object view, int kind) {
        this.target = target;
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != KIND_MANAGER_LINE) {
            throw new IllegalArgumentException("No kind " + kind + " for " + target);
        }
        final Fragment fragment = (Fragment) target;
        final TextView managerView = (TextView) view;
        CountryManager manager = null;
        try {
            String country = ApiProvider.getCountryCode();
            ApiResponse<CountryManager> response = ApiProvider.getInstance().getApi()
                    .getCountryManager(country, country, ApiProvider.getStateCode()).execute();
            if (response.isSuccessful()) {
                manager = response.body;
            }
        } catch (Exception ignored) {
            // no manager line
        }
        final String name = manager != null && manager.user != null ? manager.user.getAlias() : null;
        managerView.post(() -> {
            if (!fragment.isAdded()) {
                return;
            }
            if (TextUtils.isEmpty(name)) {
                managerView.setVisibility(View.GONE);
            } else {
                managerView.setText(fragment.getString(R.string.takeover_manager_description, name));
                managerView.setVisibility(View.VISIBLE);
            }
        });
    }
}
