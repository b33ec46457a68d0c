package com.soltator.settings;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soltator.activities.BaseActivity;

import app.util2.CustomTabLauncher;
import mn.TermsHost;
import soltator.web.app.R;

/**
 * The settings screen: hosts SettingsFragment2, and the sub-screens it opens in place (a nested
 * preference screen, or a fragment in sub_fragment such as the rating reminder). Back first
 * leaves such a sub-screen. Legal pages open in its Custom Tab.
 */
public class SettingsActivity extends BaseActivity implements TermsHost {
    public CustomTabLauncher tabLauncher;
    public SettingsFragment2 settingsFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitle(R.string.settings);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.settings_container);
        if (existing instanceof SettingsFragment2) {
            settingsFragment = (SettingsFragment2) existing;
        } else {
            settingsFragment = new SettingsFragment2();
            getSupportFragmentManager().beginTransaction().replace(R.id.settings_container, settingsFragment).commit();
        }
    }

    @Override
    public CustomTabLauncher getTabLauncher() {
        if (tabLauncher == null) {
            tabLauncher = new CustomTabLauncher(this);
        }
        return tabLauncher;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        View subFragment = findViewById(R.id.sub_fragment);
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            subFragment.setVisibility(View.GONE);
            setTitle(R.string.settings);
            return;
        }
        if (settingsFragment != null && settingsFragment.parentScreen != null) {
            // A nested preference screen is shown in place of the root one: go back to the root.
            settingsFragment.setPreferenceScreen(settingsFragment.parentScreen);
            settingsFragment.parentScreen = null;
            setTitle(R.string.settings);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (tabLauncher != null) {
            tabLauncher.disconnect();
        }
        super.onDestroy();
    }
}
