/*
 * Screen for overriding feature flag values. Opened with a data URI, it stores each query
 * parameter as an override in the tweak store and restarts the app from the splash screen without
 * showing its own layout. Opened without one, it lists every FeatureFlag value in an adapter
 * backed by the same store, and a search field filters that list. The last filter text is kept in
 * preferences under "latest filter" and reapplied on the next visit, both to the list in onCreate
 * and to the search field when the menu is built.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;
import com.soltator.activities.SplashActivity;

import java.util.Map;
import java.util.Objects;

import app.ui.OverrideTweaksAdapter;
import app.ui.OverrideTweaksFilter;
import app.util2.FeatureFlag;
import app.util2.InputTypeResolver;

import soltator.web.app.R;

public class OverrideTweaksActivity extends BaseActivity {

    /**
     * Not assigned in this class; onCreate dereferences it when a data URI is present and hands it
     * to the adapter otherwise.
     */
    public InputTypeResolver tweakStore;
    public OverrideTweaksAdapter tweaksAdapter;
    /**
     * Filter text restored from preferences; onCreateOptionsMenu uses it to reopen the search
     * field with the same query.
     */
    public String latestFilter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        if (data != null) {
            // A URI ending in "?a=1&b=2" stores overrides a=1 and b=2; the map is read, changed
            // and written back once per key.
            for(String key : data.getQueryParameterNames()) {
                String value = data.getQueryParameter(key);
                InputTypeResolver store = tweakStore;
                Map<String, String> overrides = store.getOverrides();
                overrides.put(key, value);
                store.setOverrides(overrides);
            }
            // After storing overrides the app restarts at the splash screen and this activity
            // finishes before inflating its layout.
            Intent intent = new Intent(OverrideTweaksActivity.this, SplashActivity.class);
            intent.addFlags(268468224);
            OverrideTweaksActivity.this.startActivity(intent);
            supportFinishAfterTransition();
            return;
        }

        setContentView(R.layout.activity_override_tweaks);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        RecyclerView list = findViewById(R.id.override_tweaks_recyclerview);
        list.setAdapter(this.tweaksAdapter = new OverrideTweaksAdapter(FeatureFlag.values(), tweakStore));
        if (CoreApplication.instance.getPreferences().contains("latest filter")) {
            this.latestFilter = CoreApplication.instance.getPreferences().getString("latest filter", null);
            // A saved empty filter is skipped, so the list starts unfiltered.
            if (!TextUtils.isEmpty(this.latestFilter)) {
                OverrideTweaksAdapter adapter = this.tweaksAdapter;
                Objects.requireNonNull(adapter);
                new OverrideTweaksFilter(adapter).filter(this.latestFilter);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.override_tweaks_menu, menu);
        menu.findItem(R.id.action_reset_all).setOnMenuItemClickListener(new MenuClickHandler(this, 0));
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setQueryHint("Filter key");
        if (!TextUtils.isEmpty(this.latestFilter)) {
            // The search field is expanded and prefilled without submitting, matching the filter
            // already applied in onCreate.
            searchView.onActionViewExpanded();
            searchView.setQuery(this.latestFilter, false);
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Every change saves the query before refiltering, so the filter is there again
                // when the screen is reopened.
                CoreApplication.instance.getPreferences().edit().putString("latest filter", query).apply();
                OverrideTweaksAdapter adapter = OverrideTweaksActivity.this.tweaksAdapter;
                Objects.requireNonNull(adapter);
                new OverrideTweaksFilter(adapter).filter(query);
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up item closes this screen.
        if (item.getItemId() == android.R.id.home) {
            supportFinishAfterTransition();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
