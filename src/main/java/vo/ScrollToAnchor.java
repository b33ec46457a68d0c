package vo;

import androidx.preference.Preference;

import com.soltator.settings.SettingsFragment2;

/**
 * Scrolls the settings list to the preference named by a link's "anchor", if it is shown (the
 * profile entries are hidden while the profile is unmodified).
 */
public class ScrollToAnchor implements Runnable {
    public final SettingsFragment2 fragment;
    public final String anchor;
    public final boolean profileUnmodified;

    public ScrollToAnchor(SettingsFragment2 fragment, String anchor, boolean profileUnmodified) {
        this.fragment = fragment;
        this.anchor = anchor;
        this.profileUnmodified = profileUnmodified;
    }

    @Override
    public void run() {
        if (!fragment.isAdded()) {
            return;
        }
        Preference preference = fragment.findPreference(anchor);
        if (preference != null && preference.isVisible()) {
            fragment.scrollToPreference(preference);
        }
    }
}
