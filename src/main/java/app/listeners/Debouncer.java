package app.listeners;

import com.soltator.activities.MainActivity;

/**
 * Activity-component injector for MainActivity; InjectingShoppingCartActivity calls it once per
 * instance.
 */
public interface Debouncer {
    void injectMainActivity(MainActivity activity);
}
