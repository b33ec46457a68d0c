/*
 * Gathers a snapshot of the signed-in user's activity and settings, then pushes it as user
 * properties to the analytics backends and, when enabled, the in-app tracking log. run first fills
 * values that may need the network. The price preference is fetched only for users with orders.
 * Days since the last order are requested only until one purchase-order call has succeeded or a
 * created-at time is stored. Local counts, permissions, language, dark mode and state code follow,
 * all as strings, so a missing value is sent as "null".
 */
package analytics;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.jsonModels.PurchaseOrder;
import com.soltator.restmanager.vivinomodels.WinePreferenceProfileBackend;

import database.DaoProvider;

import http.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import localehelper.LocaleHolder;

import app.network2.ApiProvider;

import orders.LastOrderStore;

import session.SessionManager;

import app.core.SessionCounter;

import analytics.Analytics;

import app.util2.EngagementCardRepository;
import app.util2.NotificationPermissions;
import app.util2.ImageUriHelper;

public final class UserPropertiesUpdater implements Runnable {
    public final long userId;

    @Override
    public final void run() {
        long userId = this.userId;
        SharedPreferences preferences = CoreApplication.instance.getPreferences();
        // Defaults to "us". It is also used for the state code and sent to Firebase as
        // soltator_app_country.
        String country = preferences.getString("pref_key_country", "us");
        Float price = null;
        // Null when no scanned vintage exists, and then sent as the text "null" through
        // String.valueOf.
        Integer daysSinceLastScan = AnalyticsTracker.getDaysSinceLastScan();
        User user = SessionManager.getCurrentUser();
        int numberOfOrders = 0; //Set correctly below
        // A missing user or count leaves zero, which also skips the profile request below.
        if (user != null && user.getPurchase_order_count() != null) {
            numberOfOrders = user.getPurchase_order_count();
        }
        if (numberOfOrders > 0) {
            try {
                // The request runs inline and its response is read on this same thread.
                ApiResponse<WinePreferenceProfileBackend> response = ApiProvider.getInstance().getService().getWinePreferenceProfile(userId).execute();
                if (response.isSuccessful()) {
                    try {
                        WinePreferenceProfileBackend winePreferenceProfileBackend = response.body;
                        app.util2.WinePreferenceProfileSync.saveProfile(userId, winePreferenceProfileBackend);
                        // The profile's mean is saved and sent under the name median_bottle_price.
                        // If mean is null, price stays null, unboxing in putFloat throws, the
                        // catch logs it and "null" is sent.
                        price = winePreferenceProfileBackend.pricePreferences.mean;
                        CoreApplication.instance.getPreferences().edit().putFloat("median_bottle_price", price).apply();
                    } catch (Exception exception) {
                        Log.e("c", "Exception", exception);
                    }
                }
            } catch (Exception exception) {
                Log.e("c", "Exception", exception);
            }
        }
        boolean lastOrderCallSuccessful = CoreApplication.instance.getPreferences().getBoolean("LAST_ORDER_CALL_SUCCESSFUL", false);
        long diffInMillis = CoreApplication.instance.getPreferences().getLong("LAST_ORDER_CREATED_AT_IN_MILLIS", -1);
        Long daysSinceLastOrder = null;
        // Either flag means order data was fetched before, so the stored value is used with no
        // request; -1 is the preference default meaning no time is stored.
        if (lastOrderCallSuccessful || diffInMillis != -1L) {
            daysSinceLastOrder = LastOrderStore.getDaysSinceLastOrder();
        }
        else {
            try {
                ApiResponse<ArrayList<PurchaseOrder>> response2 = ApiProvider.getInstance().getService().getPurchaseOrders(userId, 0, 1).execute();
                if (response2.isSuccessful()) {
                    // The flag is set before the body is read, so a user with no orders is not
                    // queried again and daysSinceLastOrder stays null.
                    CoreApplication.instance.getPreferences().edit().putBoolean("LAST_ORDER_CALL_SUCCESSFUL", true).apply();
                    try {
                        ArrayList<PurchaseOrder> purchaseOrders = response2.body;
                        if (purchaseOrders != null && !purchaseOrders.isEmpty()) {
                            LastOrderStore.storeLastOrder(purchaseOrders.get(0));
                            daysSinceLastOrder = LastOrderStore.getDaysSinceLastOrder();
                        }
                    } catch (Exception exception) {
                        Log.e("c", "Exception", exception);
                    }
                }
            } catch (Exception exception) {
                Log.e("c", "Exception", exception);
            }
        }
        int numberOfVintages = ImageUriHelper.countUserVintages(CoreApplication.getAppUserId());
        int numberOfRatings = SessionCounter.getRatingsCount();
        int numberOfWishlistedWines = SessionCounter.getWishlistCount();
        int numberOfCellaredWines = SessionCounter.getCellarCounts()[1];
        // Counts every row of the preference table, narrowed from long to int.
        int numberOfWinePrefs = (int)DaoProvider.getUserWinePreferenceDao().count();

        Map<String, String> properties = new HashMap<String, String>();

        properties.put("days_since_last_scan", String.valueOf(daysSinceLastScan));
        properties.put("number_of_orders", String.valueOf(numberOfOrders));
        properties.put("median_bottle_price", String.valueOf(price));
        properties.put("number_of_vintages", String.valueOf(numberOfVintages));
        properties.put("number_of_ratings", String.valueOf(numberOfRatings));
        properties.put("number_of_wish_wines", String.valueOf(numberOfWishlistedWines));
        properties.put("number_of_cellared_wines", String.valueOf(numberOfCellaredWines));
        properties.put("number_of_wine_prefs", String.valueOf(numberOfWinePrefs));
        properties.put("app language", LocaleHolder.getInstance().getLanguage());
        properties.put("days_since_last_order", daysSinceLastOrder != null ? String.valueOf(daysSinceLastOrder) : "null");
        properties.put("Push notifications enabled", String.valueOf(NotificationPermissions.areNotificationsEnabled(CoreApplication.instance)));
        properties.put("Geolocation tracking enabled", String.valueOf(CoreApplication.instance.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED));
        // Reflects the night bit of the configuration currently in effect, whatever set it.
        boolean darkModeEnabled = (CoreApplication.instance.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        properties.put("dark mode enabled", String.valueOf(darkModeEnabled));
        String darkModeSetting = "none";
        // AppCompat night modes: -1 follows the system and reuses darkModeEnabled, 1 forces light,
        // 2 forces dark; any other mode, such as the unspecified default, is reported as "none".
        int nightMode = AppCompatDelegate.getDefaultNightMode();
        if (-1 == nightMode) {
            darkModeSetting = String.valueOf(darkModeEnabled);
        } else if (1 == nightMode) {
            darkModeSetting = String.valueOf(false);
        } else if (2 == nightMode) {
            darkModeSetting = String.valueOf(true);
        }
        properties.put("app dark mode enabled", darkModeSetting);

        // The state preference defaults to null here, unlike the empty default in trackEvent; a
        // state code is sent only when non-empty.
        String stateCode = Address.getStateCode(
                CoreApplication.instance.getPreferences().getString("pref_key_state", null),
                country,
                CoreApplication.instance.getResources()
        );
        if (!TextUtils.isEmpty(stateCode)) {
            properties.put("soltator_app_state", stateCode);
        }

        // Holding the Analytics class lock sends the whole batch without interleaving with other
        // code synchronized on that class.
        synchronized (Analytics.class) {
            for (Map.Entry<String, String> prop : properties.entrySet()) {
                Analytics.sendUserProperty(prop.getKey(), prop.getValue());
            }
        }
        
        
        //Firebase
        EngagementCardRepository instance = EngagementCardRepository.getInstance();
        // Falls back to an empty string when no email was saved.
        String prefsEmail = CoreApplication.instance.getPreferences().getString("prefs_email", "");
        // Firebase also gets the user id, email and country; the whole block is skipped when no
        // FirebaseAnalytics exists.
        if (instance.analytics != null) {
            instance.analytics.setUserId(String.valueOf(userId));
            instance.analytics.setUserProperty("soltator_user_id", String.valueOf(userId));
            instance.analytics.setUserProperty("soltator_email", prefsEmail);
            instance.analytics.setUserProperty("soltator_app_country", country);
            for (Map.Entry<String, String> prop : properties.entrySet()) {
                instance.analytics.setUserProperty(prop.getKey(), prop.getValue());
            }
        }

        // Writes one log entry holding every property as a "key: value" line, in the HashMap's
        // unspecified order.
        if (CoreApplication.instance.getPreferences().getBoolean("pref_is_tracking_enabled", false)) {
            StringBuilder builder = new StringBuilder();
            for (Map.Entry<String, String> prop : properties.entrySet()) {
                builder.append(prop.getKey());
                builder.append(": ");
                builder.append(prop.getValue());
                builder.append("\n");
            }
            TrackingLogAdapter.addEntry(Analytics.AnalyticsEvent.FIREBASE_USER_PROPERTIES, new String[]{builder.toString()});
        }
    }

    public UserPropertiesUpdater(long userId) {
        this.userId = userId;
    }
}
