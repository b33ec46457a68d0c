package app.listeners;

import com.soltator.activities.NotificationsActivity;

/**
 * Activity-component injector for NotificationsActivity; InjectableActivity3 calls it once per
 * instance.
 */
public interface MarketBandSource {
    void injectNotificationsActivity(NotificationsActivity activity);
}
