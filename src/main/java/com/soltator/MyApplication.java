/*
 * Sets up the process-wide application object. It starts remote config, analytics, Adjust
 * attribution, background work, the EventBus subscriptions and the app locale, and it serves the
 * callbacks the base application uses for logging, errors and event tracking. onCreate must finish
 * these steps in order: the Adjust handler is assigned before any activity callback or tracked
 * event reaches it, and LocaleHolder.instance is set only once. Every Adjust event flows through
 * onEventWithValues, which adds user and country parameters and attaches revenue only when it
 * passes validation.
 */
package com.soltator;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import adjust.AddSessionCallbackParameterAction;
import adjust.AddSessionPartnerParameterAction;
import adjust.AdjustActivityHandler;
import adjust.AdjustLogging;
import adjust.AdjustSdk;
import adjust.AdjustSdkEvent;
import adjust.AdjustSdkInstance;
import adjust.AdjustSettings;
import adjust.AdjustUtils;
import adjust.InitializeTask;

import analytics.AnalyticsTracker;

import app.network2.ApiProvider;

import background.BackgroundTasks;

import app.callbacks4.CursorReader;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.internal.a_2;
import com.soltator.android.R;
import com.soltator.databasemanager.vivinomodels.PriceAvailability;
import com.soltator.databasemanager.vivinomodels.PriceAvailabilityDao;
import com.soltator.databasemanager.vivinomodels.Vintage;

import remoteconfig.RemoteConfig;

import app.core.InjectedApplication;
import app.core.LanguageUtils;
import app.core.OrientationLockCallbacks;
import app.core.SessionCounter;

import crash.CrashReporter;

import database.DaoProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;

import types.CensusTrigger;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import com.birbit.android.jobqueue.JobManager;

import jobs.ScheduleJob;

import localehelper.LocaleActivityCallbacks;
import localehelper.LocaleActivityHelper;
import localehelper.LocaleComponentCallbacks;
import localehelper.LocaleComponentHelper;
import localehelper.LocaleHolder;

import localestore.LocaleSettings;

import localeupdate.LocaleUpdater;

import messages.NotificationCancelEvent;
import messages.ScheduleEvent;
import app.holder.StringDoublePair;
import app.holder.ThrowableHolder;

import org.greenrobot.eventbus.ThreadMode;

import preferences.PreferenceListener;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import remoteconfig.ApplySettingsTask;
import remoteconfig.RemoteConfig;
import remoteconfig.RemoteConfigSettings;

import app.util2.AnalyticsEvents;
import app.util2.EngagementCardRepository;
import services.EventLogger;
import app.util2.FacebookPermissions;
import app.util2.ImageUrls;
import services.UserAnalytics;

import session.SessionManager;

import com.google.android.gms.tasks.Tasks;

import analytics.Analytics;
import tracking.EventParameter;
import tracking.EventType;

import app.ui.HomePagerAdapter;

import util.LocaleCodeUtils;

/**
 * Application subclass. It publishes itself in appInstance and takes EventBus events once onCreate
 * has registered it.
 */
public class MyApplication extends InjectedApplication {

    /**
     * Assigned at the start of onCreate, so it is null until the process has created the
     * application.
     */
    public static MyApplication appInstance;
    /**
     * recordSession is skipped in reportAppState while this is null. Nothing in this class assigns
     * it.
     */
    public UserAnalytics userAnalytics;
    /**
     * Must be assigned before a ScheduleEvent is posted, because the main-thread handler calls it
     * without a null check.
     */
    public JobManager eventDispatcher;

    /**
     * Forwards plain log text to the crash reporter's log rather than recording it as an error.
     */
    @Override
    public void onLogEvent(String message) {
        CrashReporter.getInstance().logMessage(message);
    }

    @Override
    public void onError(Throwable t) {
        CrashReporter.getInstance().recordException(t);
    }

    /**
     * Sends a category and action pair through the crash reporter's event logger.
     */
    @Override
    public void onTrackEvent(String category, String action) {
        CrashReporter.getInstance().eventLogger.logEvent(category, action);
    }

    /**
     * Delegates to ApiProvider, so locale, token and base URL always reflect whatever ApiProvider
     * currently holds.
     */
    @Override
    public Locale getLocale() {
        return ApiProvider.getLocale();
    }

    @Override
    public String getAuthToken() {
        return ApiProvider.getAuthToken();
    }

    @Override
    public String getBaseUrl() {
        return ApiProvider.getBaseUrl();
    }

    @Override
    public boolean isConnected() {
        return HomePagerAdapter.showsMerchTab();
    }

    /**
     * Set in onCreate before the EventBus registration, so the NotificationCancelEvent handler can
     * use it.
     */
    public NotificationManager notificationManager;

    /**
     * Runs once per process. A second pass would hit the "Already initialized" locale check and
     * throw.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        String brand = Build.BRAND;
        String model = Build.MODEL;
        String device = Build.DEVICE;
        String androidVersionName = Build.VERSION.RELEASE;

        // Published first so any code started later in this method can reach the application
        // through the static field.
        MyApplication.appInstance = this;
        EngagementCardRepository appServices = EngagementCardRepository.getInstance();
        // Catches Error as well as Exception. A failure in remote config or Firebase setup skips
        // only the remaining steps of this block.
        try {
            appServices.configProvider = RemoteConfig.getInstance();
            appServices.analytics = FirebaseAnalytics.getInstance(this);
            RemoteConfigSettings.Builder settingsBuilder = new RemoteConfigSettings.Builder();
            settingsBuilder.setMinimumFetchInterval(a_2.i);
            RemoteConfigSettings remoteConfigSettings = new RemoteConfigSettings(settingsBuilder, null);
            RemoteConfig remoteConfig = RemoteConfig.getInstance();
            // Applies the fetch-interval settings on remote config's own executor through
            // Tasks.call, so the call returns before the settings are applied.
            Tasks.call(remoteConfig.executor, new ApplySettingsTask(remoteConfig, remoteConfigSettings));
            // Sets the XML defaults, which stand in for any keys the fetch below has not yet
            // supplied.
            RemoteConfig.getInstance().setDefaults(R.xml.remote_config_defaults);
            appServices.fetchRemoteConfig(false);
        } catch (Exception | Error e) {
            // Startup goes on without these services if their setup fails.
        }
        // Runs before userAnalytics is assigned anywhere in this class, so it records nothing
        // unless that field was set earlier.
        reportAppState();
        registerActivityLifecycleCallbacks(new OrientationLockCallbacks());
        AnalyticsEvents.initialize();

        // Starts the shared BackgroundTasks runnable on a new, unnamed thread, outside the main
        // thread.
        new Thread(BackgroundTasks.task).start();

        ImageUrls.enabled = false;

        // Kept for the NotificationCancelEvent handler, which cancels notification id 8475 through
        // it.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Adjust SDK
        AdjustSettings adjustConfig = new AdjustSettings(this, "ADJUST_APP_TOKEN", "production");

        // Adds the "Operating System" = "Android" session callback parameter. It is applied at
        // once when the Adjust handler exists; otherwise it is queued as a pre-launch action.
        AdjustSdkInstance addAdjustSessionCallbacks = AdjustSdk.getDefaultInstance();

        if (addAdjustSessionCallbacks.checkHandler("adding session callback parameter")) {
            addAdjustSessionCallbacks.handler.addSessionCallbackParameter("Operating System", "Android");
        } else {
            addAdjustSessionCallbacks.preLaunchActions.actions.add(new AddSessionCallbackParameterAction(addAdjustSessionCallbacks, "Operating System", "Android"));
        }

        // Same pattern as above for the partner parameter. The two checks are independent, so each
        // parameter is either applied or queued on its own.
        AdjustSdkInstance addAdjustSessionPartnerParameters = AdjustSdk.getDefaultInstance();

        if (addAdjustSessionPartnerParameters.checkHandler("adding session partner parameter")) {
            addAdjustSessionPartnerParameters.handler.addSessionPartnerParameter("Operating System", "Android");
        } else {
            addAdjustSessionPartnerParameters.preLaunchActions.actions.add(new AddSessionPartnerParameterAction(addAdjustSessionPartnerParameters, "Operating System", "Android"));
        }

        adjustConfig.listener = CursorReader.SIXTH_READER;

        AdjustSdkInstance initAdjust = AdjustSdk.getDefaultInstance();

        // Initialization happens only for a valid config and only when no handler exists yet. A
        // second call logs "Adjust already initialized" and changes nothing.
        if (!adjustConfig.isValid()) {
            AdjustLogging.getLogger().error("AdjustConfig not initialized correctly");
        } else if (initAdjust.handler != null) {
            AdjustLogging.getLogger().error("Adjust already initialized");
        } else {
            // Hands the actions queued above, such as the session parameters, to the config used
            // to build the handler.
            adjustConfig.preLaunchActions = initAdjust.preLaunchActions;
            AdjustActivityHandler activityHandler;
            if (!adjustConfig.isValid()) {
                AdjustLogging.getLogger().error("AdjustConfig not initialized correctly");
                activityHandler = null;
            } else {
                activityHandler = new AdjustActivityHandler(adjustConfig);
            }
            // The handler is assigned synchronously, before the background InitializeTask runs, so
            // later hasHandler checks can see it as soon as this line has run.
            initAdjust.handler = activityHandler;
            Context context = adjustConfig.context;

            AdjustUtils.runInBackground(new InitializeTask(initAdjust, context));
        }

        // Forwards activity resume and pause to Adjust. It is registered after the handler has
        // been created.
        registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        // Subscribes the @Subscribe methods below. This must follow the notificationManager
        // assignment that the cancel handler uses.
        EventBus.getDefault().register(this);
        // Forces '.' as the decimal separator whatever the device locale is, so 3.5 is formatted
        // as "3.5" and not "3,5".
        FacebookPermissions.decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.ENGLISH));
        // Resets the stored coordinates and the campaign status on every launch, so values from a
        // previous run do not carry over.
        getPreferences().edit().putString("lat", "0.0").apply();
        getPreferences().edit().putString("lng", "0.0").apply();
        instance.getPreferences().edit().putInt("MERCHANDIZING_CAMPAIGN_FLURP_STATUS", 0).apply();


        // A positive id means a signed-in user. Zero or below means no user is identified for
        // analytics.
        long userId = getAppUserId();

        if (userId > 0) {
            AnalyticsTracker.identifyUser(userId);
        }


        EventLogger logger = EventLogger.getInstance();
        logger.logEvent(CensusTrigger.APP_LAUNCH);

        // Detaches the previous listener from both EventBus and preference changes before
        // replacing it, so two listeners never react to the same change.
        if (PreferenceListener.instance != null) {
            EventBus.getDefault().unregister(PreferenceListener.instance);
            instance.getPreferences().unregisterOnSharedPreferenceChangeListener(PreferenceListener.instance);
        }

        PreferenceListener.instance = new PreferenceListener(this);

        Locale defaultLocale = LocaleHolder.defaultLocale;
        Locale systemLocale = Locale.getDefault();
        LocaleSettings settings = new LocaleSettings(this, systemLocale);
        // Guards against a second initialization. The holder is published only at the end of the
        // else branch, after its callbacks are registered and its locale is applied.
        if (!(LocaleHolder.instance == null)) {
            throw new IllegalStateException("Already initialized".toString());
        } else {
            LocaleUpdater uppdater = new LocaleUpdater();
            LocaleHolder holder = new LocaleHolder(settings, uppdater);
            this.registerActivityLifecycleCallbacks(new LocaleActivityCallbacks(new LocaleActivityHelper(holder)));
            this.registerComponentCallbacks(new LocaleComponentCallbacks(new LocaleComponentHelper(holder, this)));
            // Uses the holder's locale when settings report a stored one, otherwise the settings'
            // own locale. The choice is saved and then applied to this context through the
            // updater.
            Locale locale = settings.hasStoredLocale() ? holder.locale : settings.getLocale();
            settings.setLocale(locale);
            uppdater.update(this, locale);
            LocaleHolder.instance = holder;

            // First launch without a saved code. Saves the current locale, with any English
            // variant shortened, and marks it as stored.
            if (!getPreferences().contains("localeCode")) {
                String currentLanguage = LocaleHolder.getInstance().getLocale().toString();

                // Collapses English variants only. For example, "en_GB" becomes "en", while
                // "pt_BR" stays "pt_BR".
                String formatCurrentLanguage = currentLanguage.startsWith("en_") ? "en" : currentLanguage;

                getPreferences().edit().putString("localeCode", formatCurrentLanguage).apply();

                LocaleHolder localeHolder = LocaleHolder.getInstance();
                localeHolder.settings.setStoredLocale(true);
                locale = localeHolder.locale;
                localeHolder.settings.setLocale(locale);
                localeHolder.updater.update(this, locale);
            } else {
                // Reconciles the saved code with the current language. The saved code is first
                // passed through fixMalformedLocaleCode.
                String language = LanguageUtils.getCurrentLanguage();
                String lang = LocaleCodeUtils.fixMalformedLocaleCode(instance.getPreferences().getString("localeCode", ""));

                // A differing stored code is only kept for signed-in users.
                if (!lang.equals(language) && getAppUserId() <= 0) {
                    lang = language;
                }

                // Only two-character codes are written back. For example, a signed-out user with
                // "fr" saved and current language "de" ends with "de" saved.
                if (lang.length() == 2) {
                    instance.getPreferences().edit().putString("localeCode", lang).apply();
                }

                // For any other length, the raw saved preference is used instead of the fixed
                // code.
                if (lang.length() != 2) {
                    lang = getPreferences().getString("localeCode", "");
                }

                // "pt_BR" splits into language "pt" and country "BR" and goes to setLocale. "fr"
                // has no underscore and goes to setLanguage. Any split other than exactly two
                // parts also uses only the first part.
                String[] localeSplit = lang.split("_");

                if (localeSplit.length == 2) {
                    LocaleHolder.getInstance().setLocale(this, localeSplit[0], localeSplit[1]);
                } else {
                    LocaleHolder.getInstance().setLanguage(this, localeSplit[0]);
                }
            }
        }
    }



    /**
     * Records exceptions thrown inside other EventBus subscribers. It runs on the posting thread,
     * which is EventBus's default mode.
     */
    @Subscribe
    public void onEvent(SubscriberExceptionEvent log) {
        CrashReporter.getInstance().recordException(log.throwable);
    }

    /**
     * Runs on the main thread and cancels only the notification with id 8475.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NotificationCancelEvent event) {
        notificationManager.cancel(8475);
    }



    /**
     * Builds an ADD_TO_CART event from the vintage and the first price row whose market price id
     * matches. The null revenue and currency arguments mean revenue travels only as a parameter,
     * never as Adjust event revenue.
     */
    @Override
    public void onSessionEvent(Long vintage_id, int quantity, Long marketPriceId) {
        // load returns null for an unknown id. The style id then stays null and is sent as the
        // string "null", because String.valueOf is given a null String.
        Vintage vintage = DaoProvider.getVintageDao().load(vintage_id);
        String wineStyleId = null;

        if (vintage != null && vintage.getLocal_wine() != null) {
            wineStyleId = String.valueOf(vintage.getLocal_wine().getStyle_id());
        }

        QueryBuilder<PriceAvailability> queryBuilder = DaoProvider.getPriceAvailabilityDao().queryBuilder();
        WhereCondition condition = PriceAvailabilityDao.Properties.Market_price_id.eq(marketPriceId);
        WhereCondition[] moreConditions = new WhereCondition[0];
        queryBuilder.where(condition, moreConditions);
        // Only the first matching row is used. With no rows, currency, price and revenue all stay
        // null.
        List<PriceAvailability> list = queryBuilder.list();

        String currency = null;
        String price = null;
        String revenue = null;

        if (!list.isEmpty()) {
            PriceAvailability priceAvailability = list.get(0);

            currency = String.valueOf(priceAvailability.getCurrency());
            // Revenue is the unit amount times quantity. For example, an amount of 10.0 and a
            // quantity of 3 give price "10.0" and revenue "30.0".
            if (priceAvailability.getMarketPrice() != null) {
                price = String.valueOf(priceAvailability.getMarketPrice().getAmount());
                revenue = String.valueOf(priceAvailability.getMarketPrice().getAmount() * quantity);
            }
        }

        // Price is the one parameter whose third flag is false, so its routing differs from the
        // others in the loop of onEventWithValues.
        onEventWithValues(EventType.ADD_TO_CART, null, null, new EventParameter(
                "Vintage ID",
                String.valueOf(vintage_id),
                true,
                true
        ), new EventParameter(
                "Wine Style ID",
                String.valueOf(wineStyleId),
                true,
                true
        ), new EventParameter(
                "Quantity",
                String.valueOf(quantity),
                true,
                true
        ), new EventParameter(
                "Price",
                price,
                false,
                true
        ), new EventParameter(
                "Currency",
                currency,
                true,
                true
        ), new EventParameter(
                "Revenue",
                revenue,
                true,
                true
        ), new EventParameter(
                "fb_content_type",
                "product",
                true,
                true
        ));
    }

    /**
     * Builds an Adjust event for the event type's token. It adds each parameter to the partner
     * map, the callback map or both according to its flags, attaches revenue if valid, and tracks
     * the event only when a handler exists. Otherwise the event is dropped.
     */
    @Override
    public void onEventWithValues(EventType eventType, Double revenue, String currency, EventParameter... attributes) {
        AdjustSdkEvent adjustEvent = new AdjustSdkEvent(eventType.token);

        // A country that was never saved gives a null value here, which goes through the same
        // isValidParameter check as every other value.
        String country = getPreferences().getString("pref_key_country", null);
        EventParameter eventParameterCountry = new EventParameter(
                "Country",
                country,
                true,
                true
        );
        EventParameter eventParameterUserId = new EventParameter(
                "User ID",
                String.valueOf(getAppUserId()),
                true,
                true
        );


        // User ID and Country are appended after the caller's attributes. If a caller passes a
        // parameter with either name, it is overwritten and a warning is logged.
        ArrayList<EventParameter> attributesList = new ArrayList(Arrays.asList(attributes));
        attributesList.add(eventParameterUserId);
        attributesList.add(eventParameterCountry);


        // Each map is created lazily on its first valid entry. LinkedHashMap keeps the order in
        // which parameters were added, and pairs rejected by isValidParameter are left out.
        for (EventParameter attribute : attributesList) {
            if (attribute.partner) {
                String key = attribute.name;
                String value = attribute.value;
                if (AdjustUtils.isValidParameter(key, "key", "Partner") && AdjustUtils.isValidParameter(value, "value", "Partner")) {
                    if (adjustEvent.partnerParameters == null) {
                        adjustEvent.partnerParameters = new LinkedHashMap();
                    }

                    if (adjustEvent.partnerParameters.put(key, value) != null) {
                        AdjustSdkEvent.logger.warn("Key %s was overwritten", new Object[]{key});
                    }
                }
            }

            if (attribute.callback) {
                String key = attribute.name;
                String value = attribute.value;
                if (AdjustUtils.isValidParameter(key, "key", "Callback") && AdjustUtils.isValidParameter(value, "value", "Callback")) {
                    if (adjustEvent.callbackParameters == null) {
                        adjustEvent.callbackParameters = new LinkedHashMap();
                    }

                    if (adjustEvent.callbackParameters.put(key, value) != null) {
                        AdjustSdkEvent.logger.warn("Key %s was overwritten", new Object[]{key});
                    }
                }
            }
        }

        Double amount = revenue;
        String revenueCurrency = currency;
        boolean validRevenue = true;
        // Revenue is considered only when both amount and currency are given. For example, 12.5
        // with "EUR" is attached, while -1.0 or an empty currency logs an error and the event is
        // sent without revenue.
        if (amount != null && revenueCurrency != null) {
            if (amount != null) {
                if (amount < 0.0D) {
                    AdjustSdkEvent.logger.error("Invalid amount %.5f", new Object[]{amount});
                    validRevenue = false;
                } else if (revenueCurrency.equals("")) {
                    AdjustSdkEvent.logger.error("Currency is empty", new Object[0]);
                    validRevenue = false;
                }
            } else {
                AdjustSdkEvent.logger.error("Revenue must be set with currency", new Object[0]);
                validRevenue = false;
            }
            if (validRevenue) {
                adjustEvent.revenue = amount;
                adjustEvent.currency = revenueCurrency;
            }
        }
        // Without a handler, for example before initialization or after an invalid config, nothing
        // is tracked and nothing is queued.
        AdjustSdkInstance e = AdjustSdk.getDefaultInstance();
        if (e.hasHandler()) {
            e.handler.trackEvent(adjustEvent);
            return;
        }
    }

    /**
     * Convenience form with no revenue, so only parameters reach Adjust.
     */
    @Override
    public void trackEvent(EventType eventType, EventParameter... attributes) {
        onEventWithValues(eventType, null, null, attributes);
    }

    /**
     * Payload events bypass Adjust and go only to AnalyticsTracker.
     */
    @Override
    public void onPayloadEvent(Analytics.AnalyticsEvent type, Serializable[] payload) {
        AnalyticsTracker.getInstance().trackEvent(type, payload);
    }

    /**
     * Sends one snapshot of session state to userAnalytics, including ids, auth and session
     * tokens, country, a session bucket, the last scan, the median price, the wine count and the
     * registration date.
     */
    public void reportAppState() {
        // Counts as a first session only when the user id is exactly 0.
        boolean firstTime = getAppUserId() == 0;

        if (userAnalytics != null) {
            userAnalytics.recordSession(
                    this,
                    getAppUserId(),
                    getDeviceUuid(),
                    firstTime,
                    SessionManager.getInstance() != null ? SessionManager.getInstance().toUserAnalysis() : null,
                    ApiProvider.getAuthToken(),
                    ApiProvider.getSessionId(),
                    ApiProvider.getCountryCode(),
                    SessionCounter.getSessionBuckets()[1],
                    AnalyticsTracker.getDaysSinceLastScan(),
                    getPreferences().getFloat("median_bottle_price", 0f),
                    (int) DaoProvider.getWineDao().count(),
                    getPreferences().getLong("prefs_registration_date", 0L),
                    "2022.16.1"
            );
        }
    }

    /**
     * Runs on the posting thread. It passes the name and amount on only when Analytics.mixpanel is
     * set; otherwise the pair is ignored.
     */
    @Subscribe
    public void onEvent(StringDoublePair log) {
        String name = log.name;

        double amount = log.amount;

        DateFormat dateFormat = AnalyticsTracker.timeFormat;
        com.mixpanel.android.mpmetrics.m_2 mixpanel = Analytics.mixpanel;
        if (mixpanel != null) {
            mixpanel.e.e(name, amount);
        }
    }

    /**
     * Runs on the main thread and queues a ScheduleJob built from the event's name, delay,
     * interval and payload. The job is added in the background, so this call does not wait.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScheduleEvent event) {
        eventDispatcher.addJobInBackground(new ScheduleJob(event.jobName, event.delayMillis, event.intervalMillis, event.payload));
    }

    /**
     * Records throwables posted directly on the bus, the same way onError records them.
     */
    @Subscribe
    public void onEvent(ThrowableHolder log) {
        CrashReporter.getInstance().recordException(log.error);
    }

    /**
     * Only resume and pause do anything. They notify the Adjust handler when one exists, and all
     * other lifecycle callbacks are empty.
     */
    public static final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        /**
         * The hasHandler check keeps this a no-op when Adjust initialization was skipped.
         */
        @Override
        public void onActivityResumed(Activity activity) {
            AdjustSdkInstance onResume = AdjustSdk.getDefaultInstance();
            if (onResume.hasHandler()) {
                onResume.handler.onResume();
            }

        }

        /**
         * Mirrors the resume callback: the pause is forwarded only when a handler exists.
         */
        @Override
        public void onActivityPaused(Activity activity) {
            AdjustSdkInstance onPause = AdjustSdk.getDefaultInstance();
            if (onPause.hasHandler()) {
                onPause.handler.onPause();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
