package com.soltator.fragments;

import androidx.fragment.app.Fragment;

import com.soltator.retrofit.SoltatorGoRestInterface;

import app.network2.ApiProvider;

/**
 * Base of the app's content fragments: gives them the backend's REST interface.
 */
public abstract class BaseFragment extends Fragment {

    public SoltatorGoRestInterface getGoSoltatorRestInterface() {
        return ApiProvider.getInstance().getApi();
    }

    /** The app's preferences. (W3: TopListsDetailsFragment) */
    public android.content.SharedPreferences getSharedPreferences() {
        return com.soltator.CoreApplication.instance.getPreferences();
    }
}
