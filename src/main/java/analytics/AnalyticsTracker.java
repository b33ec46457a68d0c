/*
 * Sends app analytics events to Firebase and Mixpanel and, when a preference is on, to an in-app
 * tracking log. The constructor sets up the shared object in Analytics.mixpanel and stores itself
 * in the static instance. trackEvent builds a Firebase Bundle and a JSON property object from
 * three sources: fixed device facts, Analytics.commonProperties and caller key/value pairs. It
 * appends a log entry when tracking is enabled, then hands the event to both services. The static
 * helpers add Firebase sign-in events, Mixpanel identity and a days-since-last-scan count read
 * from the local database.
 */
package analytics;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.mixpanel.android.mpmetrics.m_2;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.LabelScanDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;

import crash.CrashReporter;


import query.QueryConditions;

import database.DaoProvider;

import events.EventTracker;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import logging.LogConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import analytics.Analytics;

import app.util2.EngagementCardRepository;
import app.util2.NotificationPermissions;
import app.util2.PhotoMode;

public class AnalyticsTracker extends Analytics implements EventTracker {
  /**
   * Uses US formatting symbols; the constructor sets this shared static formatter's zone to UTC,
   * so later uses see UTC once any tracker has been built.
   */
  public static final DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.US);
  public static AnalyticsTracker instance;
  public static long lastEventTime;

  public enum CameraAction {
    OPEN, CAMERA_SCAN, CLICK
  }

  /**
   * A caller param key equal to one of these labels, ignoring case, has its value parsed as a JSON
   * array in trackEvent instead of being stored as a plain string.
   */
  public enum Section {
    HIGHLIGHTS("Highlights"), FILTERS("Filters");
    public String label;

    Section(String label) {
      this.label = label;
    }
  }

  public static TrackingLogAdapter trackingLog = new TrackingLogAdapter();

  /**
   * Must run before identifyUser or trackEvent can reach Mixpanel, since both skip that step while
   * Analytics.mixpanel is null. photoMode is written both to this object and to the object
   * returned by Analytics.get().
   */
  public AnalyticsTracker(Context context, PhotoMode photoMode) {
    this.photoMode = photoMode;
    Analytics.get().photoMode = photoMode;
    timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    LogConfig.minLevel = 6;
    try {
      // On failure the exception is logged and sent to CrashReporter, and Analytics.mixpanel keeps
      // its previous value, so Mixpanel calls stay skipped if it was null.
      Analytics.mixpanel = m_2.k(context,
          "YOUR_MIXPANEL_TOKEN");
    } catch (Exception ex) {
      Log.e("c", "Exception: " + ex);
      CrashReporter.getInstance().recordException(ex);
    }
    // Assigned last, so getInstance on the same thread only returns an object whose setup has
    // finished.
    instance = this;
  }

  /**
   * Records the success event through get() and separately logs a Firebase "login" event carrying
   * the method; the Firebase step is skipped when the repository holds no FirebaseAnalytics.
   */
  public static void logLogin(SignInMethod method) {
    get().trackEvent(AnalyticsEvent.SIGN_IN_SUCCESS,
        "Method", method.value);
    Bundle bundle = new Bundle();
    bundle.putString("method", method.value);
    FirebaseAnalytics instance = EngagementCardRepository.getInstance().analytics;
    if (instance != null) {
      instance.logEvent("login", bundle);
    }
  }

  /**
   * Mirrors logLogin with the sign-up event and a Firebase "sign_up" event.
   */
  public static void logSignUp(SignInMethod method) {
    get().trackEvent(AnalyticsEvent.SIGN_UP_SUCCESS,
        "Method", method.value);
    Bundle bundle = new Bundle();
    bundle.putString("method", method.value);
    FirebaseAnalytics instance = EngagementCardRepository.getInstance().analytics;
    if (instance != null) {
      instance.logEvent("sign_up", bundle);
    }
  }

  /**
   * Joins the current user's vintages to their label scans, keeps rows with a non-null scan id,
   * and takes the highest vintage id as the latest scan. Days are whole and truncated, so a scan
   * created 36 hours ago gives 1. Returns null when the user has no scanned vintage.
   */
  public static Integer getDaysSinceLastScan() {
    QueryBuilder<UserVintage> queryBuilder = DaoProvider.getUserVintageDao()
        .queryBuilder();
    queryBuilder.join(UserVintageDao.Properties.Local_label_id, LabelScan.class)
        .where(LabelScanDao.Properties.Id.isNotNull(), new WhereCondition[0]);
    queryBuilder.where(
        QueryConditions.forCurrentUser(UserVintageDao.Properties.User_id), new WhereCondition[0]);
    UserVintage vintage = queryBuilder.orderDesc(UserVintageDao.Properties.Id).limit(1).unique();

    if (vintage != null) {
      Date date1 = vintage.getCreated_at();
      Date date2 = new Date();
      long days = TimeUnit.DAYS.convert(
          date2.getTime() - date1.getTime(), TimeUnit.MILLISECONDS);
      int daysInt = (int)days;

      return daysInt;
    }
    return null;
  }

  /**
   * Builds a tracker from the application context with a null PhotoMode on first call if none was
   * constructed yet.
   */
  @Deprecated public static AnalyticsTracker getInstance() {
    if (instance == null)
      instance = new AnalyticsTracker(CoreApplication.instance, null);
    return instance;
  }

  /**
   * Does nothing when no Mixpanel object exists or userId is zero or negative; otherwise both
   * calls get the id as a decimal string.
   */
  public static void identifyUser(long userId) {
    m_2 mixpanelAPI = Analytics.mixpanel;
    if (mixpanelAPI != null && userId > 0L) {
      mixpanelAPI.n(Long.toString(userId), true);
      Analytics.mixpanel.e.a(Long.toString(userId));
    }
  }

  @Override

  public void trackEvent(AnalyticsEvent event, Serializable... params) {
    if (event == null) {
      Log.w("c", "No event provided!");
      return;
    }
    Bundle bundle = new Bundle();

    JSONObject json = new JSONObject();
    try {
      // The fixed device facts go in first, so a common property or caller param with the same key
      // replaces them, since JSONObject.put overwrites.
      json.put("Country app",
          CoreApplication.instance.getPreferences().getString("pref_key_country", ""));
      json.put("State app",
          CoreApplication.instance.getPreferences().getString("pref_key_state", ""));
      json.put("Push notifications enabled",
          String.valueOf(NotificationPermissions.areNotificationsEnabled(CoreApplication.instance)));
      json.put("Geolocation tracking enabled",
          String.valueOf(CoreApplication.instance.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED));
    } catch (JSONException ex) {
      ex.printStackTrace();
    }

    Analytics.commonProperties.forEach(new JsonPutConsumer(json));

    if (params != null) {
      for (int i = 0; i < params.length; i += 2) {
        try {
          final int j = i + 1;
          if (j < params.length) {
            final String key = String.valueOf(params[i]);
            final String value = String.valueOf(params[j]);

            // The Bundle gets the pair before the JSON step. A Section value that is not a valid
            // JSON array still reaches Firebase, but after the exception is logged it is left out
            // of the JSON.
            bundle.putString(key, value);

            boolean added = false;
            for (Section section : Section.values()) {
              if (section.label.equalsIgnoreCase(key)) {
                json.put(key, (new JSONArray(value)));
                added = true;
                break;
              }
            }
            if (!added) {
              json.put(key, value);
            }
          }
        } catch (Exception ex) {
          Log.e("c", "Exception : ", ex);
        }
      }
    }

    // With the tracking preference on, the JSON is flattened into key, value, key, value order for
    // one log entry.
    if (CoreApplication.instance.getPreferences().getBoolean("pref_is_tracking_enabled", false)) {
      ArrayList<String> list = new ArrayList<String>(Collections.emptyList());
      Iterator<String> it = json.keys();
      while(it.hasNext()) {
        String k = it.next();
        list.add(k);
        try {
          list.add(json.getString(k));
        } catch (JSONException e) {
          e.printStackTrace();
        }
      }
      TrackingLogAdapter.addEntry(event, list.toArray(new Serializable[0]));
    }

    // log to Firebase
    EngagementCardRepository.getInstance().logEvent(event.eventName, bundle);

    // log to Mixpanel
    String eventName = event.eventName;
    json.toString();
    m_2 mixpanelAPI = Analytics.mixpanel;
    // Mixpanel receives the event only when the object exists and its m() returns false.
    if (mixpanelAPI != null && !mixpanelAPI.m()) {
      mixpanelAPI.r(eventName, json, false);
    }
  }

  /**
   * Goes to Firebase only, and is skipped when the repository holds no FirebaseAnalytics.
   */
  @Override public synchronized void trackViewItem(String category) {
    Bundle bundle = new Bundle();
    bundle.putString("item_category", category);
    FirebaseAnalytics instance = EngagementCardRepository.getInstance().analytics;
    if (instance != null) {
      instance.logEvent("view_item", bundle);
    }
  }

  /**
   * The caller's action becomes the Firebase event name, carrying category, label and value.
   */
  @Override public synchronized void trackItemEvent(String category, String action,
      String label, long value) {
    Bundle bundle = new Bundle();
    bundle.putString("item_category", category);
    bundle.putString("label", label);
    bundle.putLong("value", value);
    FirebaseAnalytics instance = EngagementCardRepository.getInstance().analytics;
    if (instance != null) {
      instance.logEvent(action, bundle);
    }
  }

  /**
   * Stores the property through storeUserProperty before sending it on.
   */
  @Override public void setUserProperty(String key, String value) {
    storeUserProperty(key, value);
    sendUserProperty(key, value);
  }

  public void trackScanResult(String result) {
    AnalyticsEvent event = AnalyticsEvent.WLS_CAMERA_FLOW_RESPONSE_SCAN_RESULT;
    // The count from getOccurrences is sent as "Event occurences"; an exception from tracking is
    // logged so the caller's scan flow continues.
    Integer occurences = getOccurrences(event);
    try {
      trackEvent(event,
          "Result", result,
          "Event occurences", occurences);
    } catch (Exception ex) {
      Log.e("c", "error", ex);
    }
  }
}
