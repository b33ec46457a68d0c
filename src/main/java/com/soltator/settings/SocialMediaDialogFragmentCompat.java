package com.soltator.settings;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceDialogFragmentCompat;

/**
 * Dialog of a social-network preference in the settings (argument "key"): confirming it opens the
 * screen that manages that network's link (ConnectToFacebookActivity, ConnectToTwitterActivity).
 * Network names the networks a user can sign in with.
 */
public class SocialMediaDialogFragmentCompat extends PreferenceDialogFragmentCompat {

    public enum Network {
        FB,
        GOOGLE
    }

    @Override
    public void onDialogClosed(boolean positiveResult) {
        FragmentActivity activity = getActivity();
        if (!positiveResult || activity == null) {
            return;
        }
        String key = getPreference().getKey();
        if (key == null) {
            return;
        }
        if (key.contains("facebook")) {
            activity.startActivity(new Intent(activity, ConnectToFacebookActivity.class));
        } else if (key.contains("twitter")) {
            activity.startActivity(new Intent(activity, ConnectToTwitterActivity.class));
        }
    }
}
