package app.discovery;

import com.soltator.fragments.DecimalReviewFragment;

import controls.Toggles;
import widgets.Switches;

/**
 * Holds the DecimalReviewFragment reference for the listener interfaces it implements.
 */
public final class DecimalReviewFragmentHolder implements Switches.ToggleListener, Toggles.ToggleListener, app.ui.FlavorAdapter.Listener {
    /**
     * Set once in the constructor and never reassigned; the listener callbacks act on this
     * fragment.
     */
    public final DecimalReviewFragment fragment;

    public DecimalReviewFragmentHolder(DecimalReviewFragment fragment) {
        this.fragment = fragment;
    }
}
