package com.soltator.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

/**
 * A social network entry of the settings (Facebook, Twitter): opens a
 * SocialMediaDialogFragmentCompat that leads to the network's link screen.
 */
public class SocialMediaDialogPreference extends DialogPreference {

    public SocialMediaDialogPreference(Context context) {
        super(context);
    }

    public SocialMediaDialogPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
