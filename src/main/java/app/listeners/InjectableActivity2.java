/*
 * Base activity that injects its dependencies once a context is available, through a listener
 * registered in the constructor. The injected flag makes any repeated inject call do nothing.
 */
package app.listeners;

import com.soltator.activities.BaseActivity;
import com.soltator.activities.BaseFragmentActivity;

public abstract class InjectableActivity2 extends BaseActivity {
    public boolean injected = false;

    public InjectableActivity2() {
        addOnContextAvailableListener(new ActivityContextListener(this));
    }

    @Override
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((DbHelper) generatedComponent()).inject((BaseFragmentActivity) this);
        }
    }
}
