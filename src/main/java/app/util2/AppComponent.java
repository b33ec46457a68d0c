package app.util2;

import com.soltator.CoreApplication;

import app.core.SingletonComponentImpl;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * The application's dependency component (the objects shared app-wide), for code that is not
 * injected itself; screens check it exists before they create their view models.
 */
public final class AppComponent {

    private AppComponent() {
    }

    /** The application's component, or null before the application has started. */
    public static SingletonComponentImpl getInstance() {
        Object application = CoreApplication.instance;
        if (application instanceof GeneratedComponentManager) {
            Object component = ((GeneratedComponentManager<?>) application).generatedComponent();
            if (component instanceof SingletonComponentImpl) {
                return (SingletonComponentImpl) component;
            }
        }
        return null;
    }
}
