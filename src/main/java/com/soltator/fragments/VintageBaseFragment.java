package com.soltator.fragments;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.soltator.activities.ShowImageActivity;

import app.ui.listeners.ClickActionHandler;

/**
 * Base of the fragments of a vintage's page: they hold what the page was opened with
 * (navigationData: vintage, prices, merchant, source); their buy button opens the quantity picker
 * for it (ClickActionHandler kind 19).
 */
public abstract class VintageBaseFragment extends Fragment {
    public ShowImageActivity.NavigationData navigationData;

    public VintageBaseFragment() {
    }

    /** With the layout the fragment's view is inflated from. */
    public VintageBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /** Makes the view the fragment's buy button. */
    public void setBuyButton(View button) {
        button.setOnClickListener(new ClickActionHandler(this, 19));
    }
}
