/*
 * Application base that owns the Hilt singleton component and injects the application from it when
 * the application is created.
 */
package app.core;

import com.soltator.BaseApplication;
import com.soltator.MyApplication;

public abstract class InjectedApplication extends BaseApplication implements dagger.hilt.internal.GeneratedComponentManager {

    /**
     * The supplier builds a SingletonComponentImpl for this application when the manager first
     * asks for the component.
     */
    public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager =
            new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() {
                @Override
                public Object get() {
                    return new SingletonComponentImpl(InjectedApplication.this);
                }
            });


    @Override
    public void onCreate() {
        ((ApplicationInjector) generatedComponent()).injectApplication((MyApplication) this);
        super.onCreate();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }
}
