package com.soltator.activities.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.soltator.activities.ProductShowcaseAdapter;

import soltator.web.app.R;

/**
 * Last intro slide when the intro was not opened as "try us out": continue with Facebook, Google
 * or e-mail. Clicks go to the showcase screen through ProductShowcaseAdapter.listener.
 */
public class ContinueAccountSlide extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.productshowcase_continue_item, container, false);
        view.findViewById(R.id.continue_with_facebook).setOnClickListener(v -> ProductShowcaseAdapter.listener.onFacebookClick());
        view.findViewById(R.id.continue_with_google).setOnClickListener(v -> ProductShowcaseAdapter.listener.onGoogleClick());
        view.findViewById(R.id.continue_with_email).setOnClickListener(v -> ProductShowcaseAdapter.listener.onEmailClick());
        return view;
    }
}
