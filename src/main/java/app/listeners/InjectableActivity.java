/*
 * Base activity that runs its injection once a Context becomes available. The constructor
 * registers a ContextAvailableListener that calls inject(). The injected flag turns every later
 * call into a no-op.
 */
package app.listeners;

import com.soltator.activities.TranslationActivity;

public abstract class InjectableActivity extends ReviewTranslationActivity {
    public boolean injected = false;

    public InjectableActivity() {
        addOnContextAvailableListener(new ContextAvailableListener(this));
    }

    @Override
    public void inject() {
        // The flag is set before injecting, so a repeat call made during injection also returns
        // without injecting again.
        if (!injected) {
            injected = true;
            ((TranslationVisitor) generatedComponent()).visitTranslation((TranslationActivity) this);
        }
    }
}
