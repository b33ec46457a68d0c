/*
 * Registers a context-available listener in the constructor that calls inject, which passes this
 * activity, cast to CompareWinesActivity, to the generated component.
 */
package app.listeners;

import com.soltator.activities.CompareWinesActivity;

public abstract class CompareWinesBaseActivity extends CompareHost {
    public boolean injected = false;

    public CompareWinesBaseActivity() {
        addOnContextAvailableListener( new CompareWinesContextListener( this ) );
    }

    @Override
    public void inject() {
        // The flag keeps repeated context callbacks from injecting twice.
        if (!injected) {
            injected = true;
            ((CompareWinesCallback) generatedComponent()).onCompareWines( (CompareWinesActivity) this );
        }
    }
}
