/*
 * Base activity that registers a context-available listener in its constructor, so the generated
 * component injects the preference profile detail activity when a context first arrives.
 */
package app.clicklisteners;

import com.soltator.marketsection.activities.PreferenceProfileDetailBaseActivity;

public abstract class InjectedPreferenceBase extends PreferenceDetailBaseActivity {
    /**
     * Set before the injection call, so later callbacks skip it. The cast in inject requires every
     * concrete subclass to be a PreferenceProfileDetailBaseActivity.
     */
    public boolean injected = false;
    public InjectedPreferenceBase() {
        addOnContextAvailableListener(new HostContextListener(this));
    }

    // Runs the injection only once, when the context first becomes available
    @Override
    public void inject() {
        if (!injected) {
            injected = true;
            ((PreferenceProfileCallback) generatedComponent()).onPreferenceProfileDetail((PreferenceProfileDetailBaseActivity) this);
        }
    }
}
