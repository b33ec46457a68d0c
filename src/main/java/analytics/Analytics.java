package analytics;

import android.os.Bundle;
import android.util.Log;

import com.mixpanel.android.mpmetrics.m_2;

import crash.CrashReporter;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.core.OccurrenceTracker;
import app.util2.EngagementCardRepository;
import app.util2.PhotoMode;

/**
 * The app's analytics front: the tracked events, the properties sent with every event and the
 * static entry points. Events are handed to {@link AnalyticsTracker}, which sends them on.
 */
public class Analytics {
    /** The Mixpanel client, set by AnalyticsTracker; null until it has been created. */
    public static m_2 mixpanel;
    /** Properties added to every event (campaign utm parameters, the login method). */
    public static final Map<String, String> commonProperties =
            Collections.synchronizedMap(new HashMap<String, String>());
    /** The user properties stored so far, by name. */
    public static final Map<String, String> userProperties =
            Collections.synchronizedMap(new HashMap<String, String>());

    public static Analytics shared;

    /** The photo mode of the camera flow that the events come from. */
    public PhotoMode photoMode;

    /** The tracked events; eventName is the name the backends receive. */
    public enum AnalyticsEvent {
        ABOUT_WINESTYLES_SCREEN_SHOW, ADD_FRIENDS_SCREEN_SHOW, ADVENTURE_CHAPTER_ACTION,
        ALL_MERCHANTS_BUTTON_OPEN_MERCHANT, ANOTHER_PROFILE_SCREEN_SHOW, API_RESPONSES_ERROR,
        APP_AUDIT_REPORT, APP_CONTENT_REPORT, APP_FLURP_ACTION, APP_LAUNCH, APP_LINK_HANDLE,
        APP_LOGIN_FIX, APP_NAVBAR_SHOPPING_CART, AUTHORIZATION_LAUNCH, App_Banner_Action,
        App_Banner_Show, BUYING_OPTIONS_BUTTON_ONLINE_MERCHANT,
        CAMERA_FLOW_ANALYZING_FEEDBACK_MANUAL_MATCHING, CAMERA_FLOW_ANALYZING_FEEDBACK_RETAKE,
        CAMERA_FLOW_RESPONSE_FIRST_SUCCESSFUL_SCAN, CAMERA_FLOW_SCREEN_SHOW,
        CAMERA_FLOW_SEARCH_SUCCESS, CAMERA_FLOW__BUTTON_CONTINUE, CAMERA_FLOW__BUTTON_DISCARD,
        CAMERA_FLOW__BUTTON_HELP, CAMERA_FLOW__BUTTON_RETAKE, CAMERA_FLOW__BUTTON_SCAN_RESULT,
        CARTS_OVERVIEW_BUTTON_BROWSE_MARKET, CARTS_OVERVIEW_SCREEN_GO_TO_CART,
        CART_BUTTON_REMOVE_WINE, CART_SCREEN_SHOW, CART_UPSELL_BAND,
        CHECKOUT_FLOW_ANDROID_PAY_SUCCESS, CHECKOUT_FLOW_BUTTON_ADD_COUPON,
        CHECKOUT_FLOW_BUTTON_ANDROID_PAY, CHECKOUT_FLOW_BUTTON_APPLY_COUPON,
        CHECKOUT_FLOW_SHIPPING_DETAILS_SCREEN_LOCATION_FOUND,
        CHECKOUT_FLOW_SHOW_REVIEW_ORDER_SCREEN, CHECKOUT_FLOW_SIGN_UP_COMPLETE,
        CHECKOUT_FLOW_SWITCH_SAME_AS_SHIPPING_ADDRESS, COMPARE_CAMERA_FLOW_COMPARE_ADD,
        COMPARE_CAMERA_FLOW_COMPARE_EDIT, COMPARE_CAMERA_FLOW_COMPARE_REMOVE,
        COMPARE_CAMERA_FLOW_COMPARE_RETRY, CREATE_ACCOUNT_BUTTON_BACK, CREATE_ACCOUNT_BUTTON_FB,
        CREATE_ACCOUNT_BUTTON_FORGOT_PWD, CREATE_ACCOUNT_BUTTON_GOOGLE,
        CREATE_ACCOUNT_BUTTON_NEED_HELP, CREATE_ACCOUNT_BUTTON_NEXT,
        CREATE_ACCOUNT_ERROR_EMAIL_EXISTS, CREATE_ACCOUNT_ERROR_EMAIL_INVALID,
        CREATE_ACCOUNT_SCREEN_SHOW, CREATE_ACCOUNT_SOCIAL_FAIL, ENGAGEMENT_CARD_BUTTON_ACTION,
        ENGAGEMENT_CARD_SCREEN_SHOW, EXPLORER_SEARCH_RESULTS_BUTTON_FILTER,
        EXPLORER_SEARCH_RESULTS_SCREEN_SHOW, EXPLORE_BUTTON_FIND_WINES,
        EXPLORE_SEARCH_RESULTS_BUTTON_SORT, FEED_TOP_STORIES_CALCULATED, FEED_TOP_STORIES_OPEN,
        FIREBASE_USER_PROPERTIES, FOLLOW_FRIENDS_ACTIVATIONS_FOLLOW,
        FOLLOW_FRIENDS_ACTIVATIONS_UNFOLLOW, FOLLOW_FRIENDS_INVITE_BUTTON, FRIENDS_FEED_SCROLLED,
        FRIENDS_STORIES_NEW, FULL_FILTERS_LIST_BUTTON_FILTER_VALUE,
        FULL_FILTERS_LIST_BUTTON_FIND_WINES, FULL_FILTERS_LIST_BUTTON_ZERO_MODAL,
        HOME_ACTIVATIONS_COMMENTS, MARKET_ACTION_BAND, MARKET_ONBOARDING_ACTION,
        MARKET_ONBOARDING_SHOW, MARKET_SHOW_BAND, MERCHANT_STOREFRONT_SHOW_BAND,
        MY_WINES_BUTTON_SEARCH, MY_WINES_SWITCH_SORT_ORDER, NEW_PROFILE_BUTTON_COUNTRY,
        NEW_PROFILE_BUTTON_LOGIN, NEW_PROFILE_SWITCH_RECEIVE_WINE_OFFERS,
        ORDER_HISTORY_CANCEL_DONE, ORDER_HISTORY_CARTS_OVERVIEW, ORDER_HISTORY_ORDERS_SHOW,
        ORDER_HISTORY_REORDER_DONE, OVERFLOW_MENU_SHARE_APP, PROFILE_BAND_ACTION,
        PROFILE_BUTTON_LIST_ITEM, PROFILE_BUTTON_REGISTER_NOW, PROFILE_BUTTON_SETTINGS,
        PROFILE_BUTTON_SOCIAL, PROFILE_MENU_BUTTON_NOTIFICATION, PROFILE_ONBOARDING_ACTION,
        PROFILE_ONBOARDING_SHOW, PROFILE_TASTE_ACTION, PROFILE_TASTE_SHOW,
        QUANTITY_PICKER_BUTTON_ADD_TO_CART, REGISTER_BUTTON_BACK, REGISTER_BUTTON_EMAIL,
        REGISTER_BUTTON_FB, REGISTER_BUTTON_GOOGLE, REGISTER_SCREEN_SHOW, REGISTER_SOCIAL_FAIL,
        REGISTER_TEXT_LOGIN, REMINDERS_GUIDE_SHOW, REVIEW_BUTTON_TRANSLATE,
        SEARCH_BUTTON_CHANGE_VIEW, SEARCH_BUTTON_EXPLORE, SEARCH_BUTTON_SEARCH, SEARCH_CARD_SHOW,
        SETTINGS_BUTTON_DELETE, SETTINGS_BUTTON_SIGN_OUT, SETTINGS_RATING_REMINDER_SHOW,
        SETTINGS_SHARE_APP, SETTINGS_START_IN_CHANGE, SET_PASSWORD_BUTTON_CANCEL,
        SET_PASSWORD_BUTTON_DONE, SET_PASSWORD_SCREEN_SHOW, SHOWCASE_SCREEN_BUTTON_CREATE_ACCOUNT,
        SHOWCASE_SCREEN_BUTTON_EMAIL, SHOWCASE_SCREEN_BUTTON_FB, SHOWCASE_SCREEN_BUTTON_GOOGLE,
        SHOWCASE_SCREEN_BUTTON_NO_ACCOUNT, SHOWCASE_SCREEN_SHOW, SHOWCASE_SOCIAL_FAILED,
        SIGN_IN_BUTTON_BACK, SIGN_IN_BUTTON_NEED_HELP, SIGN_IN_BUTTON_SIGN_IN,
        SIGN_IN_ERROR_NON_EXIST_EMAIL, SIGN_IN_ERROR_NON_INVALID_EMAIL, SIGN_IN_SCREEN_SCREEN_SHOW,
        SIGN_IN_SOCIAL_FAIL, SIGN_IN_SUCCESS, SIGN_UP_SUCCESS, SIGN_UP_WITH_EMAIL_BUTTON_BACK,
        SIGN_UP_WITH_EMAIL_BUTTON_NEXT, SOLTATOR_CHECKOUT_ADDRESS_FINDER_SELECT,
        START_SCREEN_BUTTON_SIGN_IN_WITH_FACEBOOK, STATE_CODE_REQUEST_ACTION,
        STORE_HOME_PAGE_EASTER_EGG, TAB_BAR_BUTTON_EXPLORE, TAB_BAR_BUTTON_HOME,
        TAB_BAR_BUTTON_MY_WINES, TAB_BAR_BUTTON_RECOMMENDATIONS, TAKEOVER_BANNER_ACTION,
        TASTE_SUMMARY_EDIT_SUBMIT, TASTE_SUMMARY_STRUCTURE_FEEDBACK_SUBMIT, TOP_LIST_SCREEN_SHOW,
        VERIFY_ACCOUNT_BUTTON_BACK, VERIFY_ACCOUNT_BUTTON_FORGOT_PWD,
        VERIFY_ACCOUNT_BUTTON_SIGN_IN, VERIFY_ACCOUNT_SCREEN_SHOW, WINE_BUTTON_ADD_DRINKING_WINDOW,
        WINE_BUTTON_ADD_FRIENDS, WINE_BUTTON_ADD_PERSONAL_NOTE, WINE_BUTTON_ADD_TO_COLLECTION,
        WINE_BUTTON_BUY, WINE_BUTTON_EDIT, WINE_BUTTON_GRAPES, WINE_BUTTON_TRANSLATE,
        WINE_CLUB_MANAGEMENT_ACTION, WINE_CLUB_MANAGEMENT_SHOW, WINE_CLUB_SIGNUP_ACTION,
        WINE_CLUB_SIGNUP_SHOW, WINE_FEW_RATINGS_ACTIVATED, WINE_LIST_BUTTON_PRESS,
        WINE_LIST_BUTTON_SORT_AND_FILTER, WINE_LIST_SCREEN_SHOW, WINE_MERCHANDIZING_FLURP_ACTION,
        WINE_RATING_ACTION, WINE_RATING_SHOW, WINE_RETAILERS_RESPONSE, WINE_SCREEN_ACTION,
        WINE_STYLE_SWITCH_INTERESTING_FACTS, WINE_SWITCH_RATE, WLS_CAMERA_FLOW_BUTTON_CANCEL,
        WLS_CAMERA_FLOW_BUTTON_DISCARD, WLS_CAMERA_FLOW_BUTTON_RETAKE, WLS_CAMERA_FLOW_BUTTON_USE,
        WLS_CAMERA_FLOW_RESPONSE_SCAN_RESULT, ZIP_CODE_REQUEST_ACTION, ZIP_CODE_REQUEST_SHOW;

        public final String eventName;

        AnalyticsEvent() {
            // WINE_LIST_BUTTON_PRESS is sent as "Wine list button press".
            String words = name().replaceAll("_+", " ").trim().toLowerCase(Locale.US);
            eventName = Character.toUpperCase(words.charAt(0)) + words.substring(1);
        }
    }

    /** How the user signed in or signed up. */
    public enum SignInMethod {
        NONE("None"), EMAIL("Email"), FACEBOOK("Facebook"), GOOGLE("Google"),
        UNREGISTERED("Unregistered");
        public final String value;

        SignInMethod(String value) {
            this.value = value;
        }
    }

    public static synchronized Analytics get() {
        if (shared == null) {
            shared = new Analytics();
        }
        return shared;
    }

    public static Analytics getInstance() {
        return get();
    }

    /** Sends the event with its parameters, given as alternating names and values. */
    public void trackEvent(AnalyticsEvent event, Serializable... params) {
        AnalyticsTracker.getInstance().trackEvent(event, params);
    }

    public void track(AnalyticsEvent event, Serializable... params) {
        trackEvent(event, params);
    }

    /** Logs that the screen was shown (Firebase's screen_view event). */
    public void trackScreen(String screenName) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", screenName);
        EngagementCardRepository.getInstance().logEvent("screen_view", bundle);
    }

    /** Stores the user property and sends it to the analytics backends. */
    public void setUserProperty(String key, String value) {
        AnalyticsTracker.getInstance().setUserProperty(key, value);
    }

    public static void setUserProperty(String key, Serializable value) {
        getInstance().setUserProperty(key, String.valueOf(value));
    }

    public static void storeUserProperty(String key, String value) {
        userProperties.put(key, value);
    }

    /** Sends one user property to Mixpanel's people profile when the client exists. */
    public static void sendUserProperty(String key, String value) {
        m_2 client = mixpanel;
        if (client != null) {
            client.e.set(key, value);
        }
    }

    /** Counts one more occurrence of the event and returns the new count (1 the first time). */
    public static Integer getOccurrences(AnalyticsEvent event) {
        return OccurrenceTracker.incrementOccurrence(event);
    }

    /** Every later event carries the method the user signed in with. */
    public static void setLoginMethod(SignInMethod method) {
        commonProperties.put("Login method", method.value);
    }

    /** Leaves a message in the crash reports. */
    public void log(String message) {
        Log.d("Analytics", message);
        CrashReporter.getInstance().logMessage(message);
    }

    /** Reports a caught exception to the crash reports. */
    public void recordException(Throwable throwable) {
        CrashReporter.getInstance().recordException(throwable);
    }
}
