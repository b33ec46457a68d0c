/*
 * Base activity for the app's fragment screens: it holds the shared setup, menus, camera launch,
 * sharing, login and event handling that subclasses inherit. In onCreate it registers the Facebook
 * login callbacks and a preference listener that copies country and state changes into
 * regionSettings. Each onStart registers with the EventBus and wires the floating action menu, and
 * onStop unregisters it. The options menu's notification view feeds updateNotificationBadge, which
 * onResume and LongBoxU events also call. Camera launch goes from launchCamera through the runtime
 * permission flow to openCamera, with cameraLaunchPending blocking repeat launches until the next
 * onResume.
 */
package com.soltator.activities;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.login.LoginManager;
import com.stripe.android.view.q_2;
import com.stripe.android.view.r_2;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.dialogfragments.TellAFriendDialogFragment;
import com.soltator.fragments.CensusDialogFragment;
import com.soltator.models.CensusSegmentConfig;
import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.settings.SettingsActivity;
import com.soltator.views.BottomNavigationBehavior;
import com.soltator.views.FloatingActionMenu;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

import app.util2.BadgeUpdater;
import app.util2.CensusManager;
import app.util2.FacebookPermissions;
import app.util2.NotificationCounts;
import app.util2.CustomTabLauncher;
import app.util2.MentionUserAdapter;
import app.util2.AnalyticsEvents;
import app.util2.UiMessages;
import app.util2.FacebookLoginHelper;

import app.tasks2.ActionRunnable;

import analytics.Analytics;
import bands.BandType;
import app.core.OccurrenceTracker;
import app.core.LanguageUtils;
import app.events.PriceTappedEvent;
import app.interfaces.CustomTabLauncherProvider;
import navigation.Navigator;
import network.NetworkUtils;
import analytics.AnalyticsTracker;

import me.leolin.shortcutbadger.ShortcutBadgeException;
import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import app.holder.StringHolderH;
import app.holder.CensusSegment2;
import app.holder.LongBoxU;

import app.listeners.InjectableActivity2;
import app.listeners.OverrideTweaksActivity;

import http.Call;
import http.ActivityHolder;
import http.ApiResponse;

import soltator.web.app.R;

/**
 * Subclasses must implement onJsonResult. The preferences field used in onCreate is inherited, not
 * declared here.
 */
public abstract class BaseFragmentActivity extends InjectableActivity2 implements TellAFriendDialogFragment.TellAFriendListener, CustomTabLauncherProvider {
  public final String logTag = "BaseFragmentActivity";
  /**
   * Stays null until onCreateOptionsMenu inflates the menu with showNotificationsMenu true, and
   * updateNotificationBadge does nothing while it is null.
   */
  public View notificationsActionView;
  /**
   * Created lazily by getCustomTabLauncher and disconnected in onDestroy only if it was ever
   * created.
   */
  public CustomTabLauncher shareHelper;
  /**
   * Not assigned in this class, yet the token and logout menu items call it, so it must be set
   * before those items are chosen.
   */
  public SoltatorGoRestInterface goRestInterface;
  /**
   * Set to true by preferenceListener on a country or state change, and never reset in this class.
   */
  public boolean localeChanged = false;
  /**
   * Looked up in onStart and null when the layout has no R.id.fab. launchCamera and
   * onRequestPermissionsResult call toggle on it without a null check.
   */
  public FloatingActionMenu floatingMenu;
  /**
   * Blocks a second camera launch between openCamera and the next onResume.
   */
  public boolean cameraLaunchPending = false;
  /**
   * A subclass clears this before the menu is created to skip the notifications menu and its badge
   * view.
   */
  public boolean showNotificationsMenu = true;
  public final FacebookLoginHelper facebookManager = new FacebookLoginHelper();
  /**
   * Held in a field because SharedPreferences keeps only weak references to registered listeners,
   * so an anonymous listener could be collected and stop firing.
   */
  public final PreferenceChangeListener preferenceListener = new PreferenceChangeListener();

  /** The chosen region, followed by the analytics user properties. */
  public final app.util2.RegionSettings regionSettings = app.util2.RegionSettings.getInstance();

  /**
   * Static, so one value is shared by every instance of every subclass.
   */
  public static UsersFbFriends fbFriends;

  /**
   * Inner class, so it can write localeChanged on the owning activity.
   */
  public class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
      // Only the country and state keys are handled and all other keys are ignored. Removing a key
      // passes null to regionSettings, since null is the default.
      if ("pref_key_country".equals(key)) {
        localeChanged = true;
        regionSettings.setCountry(sharedPreferences.getString(key, null));
      } else if ("pref_key_state".equals(key)) {
        localeChanged = true;
        regionSettings.setState(sharedPreferences.getString(key, null));
      }
    }
  }

  /**
   * Clear facebook prefs.
   */
  public static void clearFacebookPrefs(SharedPreferences preferences) {
    // Ends the SDK login session first, then removes the stored profile keys. apply() writes them
    // asynchronously.
    LoginManager.getInstance().logOut();
    preferences.edit()
        .remove("facebook_user_name")
        .remove("facebook_user_lastname")
        .remove("facebook_user_id")
        .remove("facebook_user_locale")
        .remove("facebook_user_picture")
        .remove("facebook_user_hometown")
        .remove("facebook_email")
        .remove("facebook_publish_permission_allowed")
        .apply();

  }

  /**
   * Never returns null. When nothing is cached it returns a new empty object that is not stored,
   * so changes made to it are not kept.
   */
  public static UsersFbFriends getFbFriends() {
    return fbFriends != null ? fbFriends : new UsersFbFriends();
  }

  public abstract void onJsonResult(JSONObject json, boolean isLogged);

  /**
   * The store URL is built from this app's package name. If no app can open it, the exception is
   * logged and recorded and the user sees nothing.
   */
  public void openPlayStore() {
    try {
      Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
      startActivity(i);
    } catch (Exception ex) {
      Log.e(logTag, ex.getLocalizedMessage());
      AnalyticsTracker.getInstance().recordException(ex);
    }
  }

  /**
   * Refreshes the badge on the menu's action view, then the launcher icon badge. Both steps are
   * skipped until the menu has been created.
   */
  public final void updateNotificationBadge(long numNotifications, boolean lookForNewNotifications) {
    if (notificationsActionView != null) {
      BadgeUpdater.updateBadge(numNotifications, notificationsActionView, lookForNewNotifications);
      try {
        // Narrowing cast: counts above Integer.MAX_VALUE wrap around. A normal count such as 3
        // stays 3.
        int count = (int) numNotifications;
        CoreApplication application = CoreApplication.instance;
        try {
          // Throws ShortcutBadgeException on launchers without badge support. That exception, and
          // any other from this block, is swallowed so the in-app badge still shows.
          ShortcutBadger.applyCountOrThrow(application, count);
        } catch (ShortcutBadgeException badgeException) {
          Log.isLoggable("ShortcutBadger", Log.DEBUG);
        }
      } catch (Exception ignored) {
      }
    }
  }

  /**
   * Removing any dialog with the same tag in the same transaction keeps at most one on screen.
   * addToBackStack makes Back pop the dialog, and show() commits the transaction.
   */
  public void showTellAFriendDialog() {
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    Fragment prev = getSupportFragmentManager().findFragmentByTag(
        "TellAFriendDialogFragment");
    if (prev != null) {
      ft.remove(prev);
    }

    ft.addToBackStack(null);

    TellAFriendDialogFragment newFragment = new TellAFriendDialogFragment();
    newFragment.show(ft, "TellAFriendDialogFragment");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    // setup facebook
    facebookManager.registerCallbacks(this);

    // From here on, country or state changes reach regionSettings and set localeChanged.
    preferences.registerOnSharedPreferenceChangeListener(preferenceListener);

  }

  /**
   * Launch camera.
   */
  public void launchCamera(View v) {
    // With no camera on the device, the floating menu is toggled instead and nothing launches.
    if (Camera.getNumberOfCameras() == 0) {
      floatingMenu.toggle(true);
      return;
    }

    // With the permission held it goes straight to openCamera. Otherwise the request's answer
    // arrives in onRequestPermissionsResult.
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
      openCamera();
    } else {
      // The rationale result is not used; the permission is always requested
      shouldShowRequestPermissionRationale(Manifest.permission.CAMERA);
      // Request code 1 is the only code onRequestPermissionsResult handles.
      ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
              1);
    }
  }

  /**
   * Runs from launchCamera and from the permission result, so it checks the permission again
   * itself.
   */
  public void openCamera() {
    ((HashMap) OccurrenceTracker.eventCounts).put("Retake", "false");

    // A launch started since the last onResume makes further calls return here.
    if (cameraLaunchPending)
      return;
    // Set before any activity starts and cleared only in onResume, so rapid repeat taps launch
    // only once.
    cameraLaunchPending = true;
    // Check for optimized camera devices
    String deviceName = Build.MODEL.toLowerCase(Locale.US);
    // The model is matched by substring, ignoring case. Model "SM-X1" lowercases to "sm-x1", which
    // would match a hypothetical list entry "X1".
    boolean optimizedDevice = false;

    for (String currentDeviceName : LanguageUtils.problematicDevices) {
      if (deviceName.contains(currentDeviceName.toLowerCase(Locale.US))) {
        optimizedDevice = true;
        break;
      }
    }

    // Matched devices get the landscape capture activity directly, with no permission check on
    // this path.
    if (optimizedDevice)
      startActivity(new Intent(this, CaptureCameraActivity_Land.class));
    else {
      if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                1);
      else
        Navigator.openCamera(this);
    }
  }

  @Override
  public boolean onCreateOptionsMenu(final Menu menu) {

    if (showNotificationsMenu) {
      getMenuInflater().inflate(R.menu.main, menu);
      final MenuItem notificationsItem = menu.findItem(R.id.action_notifications);
      // Clicks on a custom action view do not reach onOptionsItemSelected, so the view gets its
      // own listener.
      notificationsActionView = notificationsItem.getActionView();
      notificationsActionView.setOnClickListener(new r_2(this, notificationsItem, 1));
      // Shows the count since the last notifications visit without asking to look for new ones.
      updateNotificationBadge(getLastNotificationVisit(), false);
    }

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    // Each handled item returns true to consume the click, and unknown items go to the superclass.
    switch (item.getItemId()) {
      case android.R.id.home:
        // Finishes the activity, reversing any shared-element transition.
        supportFinishAfterTransition();
        return true;
      case R.id.action_notifications:
        startActivity(new Intent(this, NotificationsActivity.class));
        Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_MENU_BUTTON_NOTIFICATION);
        return true;
      case R.id.action_share:
        Analytics.getInstance().track(Analytics.AnalyticsEvent.OVERFLOW_MENU_SHARE_APP);
        Navigator.shareApp(this);
        return true;
      case R.id.action_faq_help:
        AnalyticsTracker.getInstance().recordException(new RuntimeException("FAQ & Help"));
        MentionUserAdapter.open(this);
        return true;
      case R.id.action_settings:
        Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_BUTTON_SETTINGS);
        startActivity(new Intent(this, SettingsActivity.class));
        return true;
      case R.id.action_compare:
        startActivity(new Intent(this, CompareWinesActivity.class));
        return true;
      case R.id.action_push:
        startActivity(new Intent(this, SecretTestActivity.class));
        return true;
      case R.id.action_address_validation:
        startActivity(new Intent(this, AddressValidationTestActivity.class));
        return true;
      case R.id.action_killswitch:
        // Runs the ActionRunnable on a new background thread, off the UI thread.
        new Thread(new ActionRunnable(this, 2)).start();
        return true;
      case R.id.action_winelist_scanner:
        Intent intent = new Intent(this, WineListResultActivity.class);
        intent.putExtra("demo", "AboutWineListScannerActivity");
        // A File is Serializable, so it travels as a serializable extra.
        intent.putExtra("high_res_image", new File(getCacheDir(), "demoWinelistFull.jpg"));
        startActivity(intent);
        return true;
      case R.id.action_tracking_overview:
        startActivity(new Intent(this, TrackingOverviewActivity.class));
        return true;
      case R.id.action_storefront:
        Intent storefrontIntent = new Intent(this, ExploreResultsActivity.class);
        // Declared as long so the extra is stored as a long. A reader using getLongExtra with an
        // int value would get its default instead.
        long merchantId = 18554;
        storefrontIntent.putExtra("merchant_id", merchantId);
        startActivity(storefrontIntent);
        return true;
      case R.id.action_smart_order_tracking:
        startActivity(new Intent(this, SmartOrderTrackingActivity.class));
        return true;
      case R.id.action_smart_order_weight:
        startActivity(new Intent(this, SmartOrderWeightActivity.class));
        return true;
      case R.id.action_smart_order_change_values:
        startActivity(new Intent(this, SmartOrderChangeValuesActivity.class));
        return true;
      case R.id.action_tweaks_override:
        startActivity(new Intent(this, OverrideTweaksActivity.class));
        return true;
      case R.id.action_expire_access_token:
        // Network failure and a non-success response both show the same failure toast.
        goRestInterface.expireToken(app.network2.ApiProvider.session.getAccessToken(),  null).enqueue(new ActivityHolder<Void>() {
          @Override
          public void onFailure(Call<Void> call, Throwable t) {
            showToast("action_expire_access_and_refresh_token failure!");
          }

          @Override
          public void onResponse(Call<Void> call, ApiResponse<Void> response) {
            if (response.isSuccessful()) {
              showToast("action_expire_access_and_refresh_token success!");
            } else {
              showToast("action_expire_access_and_refresh_token failure!");
            }
          }
        });
        return true;
      case R.id.action_expire:
        // Both callbacks are empty, so the logout result is not reported.
        goRestInterface.logout().enqueue(new ActivityHolder<Void>() {
          @Override
          public void onFailure(Call<Void> call, Throwable t) {
          }
          @Override
          public void onResponse(Call<Void> call, ApiResponse<Void> response) {
          }
        });
        return true;
      case R.id.action_recover:
        Intent recover = new Intent (this, SignInRecoveryActivity.class);
        String email = "recovery.test@company.example";
        recover.putExtra("recovered_email", email);
        startActivity(recover);
        return true;
      case R.id.action_expire_access_and_refresh_token:
        // Shows the success toast for any response, including non-success codes. Only a network
        // failure shows the failure toast.
        goRestInterface.logout().enqueue(new ActivityHolder<Void>() {
          @Override
          public void onFailure(Call<Void> call, Throwable t) {
            showToast("action_expire_access_and_refresh_token failure!");
          }

          @Override
          public void onResponse(Call<Void> call, ApiResponse<Void> response) {
            showToast("action_expire_access_and_refresh_token success!");
          }
        });
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  @Override
  public void shareViaSms() {
    // Tries the sms: VIEW intent first and falls back to a smsto: SENDTO intent. If both fail, the
    // first exception is logged.
    try {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(Uri.parse("sms:"));
      intent.putExtra("sms_body", getResources().getString(R.string.email_sharetext));
      startActivity(intent);
    } catch (Exception ex) {
      Intent smsIntent = new Intent(Intent.ACTION_SENDTO);
      smsIntent.setData(Uri.parse("smsto:"));
      smsIntent.putExtra("sms_body", getResources().getString(R.string.email_sharetext));
      try {
        startActivity(smsIntent);
      } catch (Exception ex2) {
        Log.e(logTag, "error launching sms app", ex);
      }
    }

  }

  @Override
  public void shareViaEmail() {

    // When offline it shows the no-connection toast instead of opening the chooser.
    if (NetworkUtils.isOnline()) {
      Intent emailIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
      emailIntent.setType("text/html");

      emailIntent.putExtra(Intent.EXTRA_EMAIL, "");
      emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.email_subjecttext));
      emailIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.email_sharetext));
      Intent chooseEmailIntent = Intent.createChooser(emailIntent, getResources().getString(R.string.email_sendingtext));
      // The chooser is started in a new task.
      chooseEmailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      startActivity(chooseEmailIntent);
    } else
      showToast(getString(R.string.no_internet_connection));

  }

  @Override
  public void shareViaTwitter() {
    if (NetworkUtils.isOnline()) {
      // The extras are nested inside a bundle stored under "data", so the receiver must unpack
      // that bundle.
      Bundle data = new Bundle();
      data.putString("from", "ShareIntent");
      data.putString("tweetmsg", getString(R.string.tell_a_friend_twitter_message));

      Intent i = new Intent(getApplicationContext(), ShareToTwitterActivity.class);
      i.putExtra("data", data);

      startActivity(i);
    } else
      showToast(getString(R.string.no_internet_connection));
  }

  public void showToast(String message) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
  }

  public void showToastResId(int message) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show();
  }

  /**
   * Without a token, or with a token holding every read permission, it starts a read-permission
   * login. Only a token missing at least one read permission leads to fetchProfile.
   */
  public void loginWithFacebook(boolean requestPublishPermissions, boolean goToDiscover) {
    facebookManager.permissionsRequested = requestPublishPermissions;
    boolean missingPermissions = false;
    // Check if permissions are cool
    if (facebookManager.accessToken != null) {
      Set<String> permissions = facebookManager.accessToken.getPermissions();
      missingPermissions = permissions == null || !permissions.containsAll(Arrays.asList(FacebookPermissions.READ_PERMISSIONS));
    }

    if (missingPermissions) {
      facebookManager.fetchProfile(this);
    } else {
      LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList(FacebookPermissions.READ_PERMISSIONS));
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Forwarded first so Facebook login results reach the SDK callbacks. It is skipped when no
    // callback manager exists.
    if (facebookManager.callbackManager != null) {
      facebookManager.callbackManager.onActivityResult(requestCode, resultCode, data);
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Never returns null, so callers can read extras without checking.
   */
  public Bundle getIntentExtras() {
    Bundle extras = getIntent().getExtras();

    if (extras != null)
      return extras;

    return new Bundle();
  }

  @Override
  public void onBackPressed() {
    // Back first closes an open floating menu and only leaves the screen when the menu is closed.
    if (floatingMenu != null && floatingMenu.isOpened()) {
      floatingMenu.close(true);
    } else {
      try {
        super.onBackPressed();
      } catch (NullPointerException e) {
        // A NullPointerException from the default back handling is recorded instead of crashing.
        AnalyticsTracker.getInstance().recordException(e);
      }
    }
  }

  public final long getLastNotificationVisit() {
    // The default of 0 is the epoch, so a user who has never opened notifications has every
    // notification counted.
    return NotificationCounts.countSince(new Date(CoreApplication.instance.getPreferences().getLong("last_visit_to_notifications", 0)));
  }

  @Override
  public void onResume() {
    super.onResume();

    // Returning to this screen allows the camera to be launched again.
    cameraLaunchPending = false;

    // Update badge count
    updateNotificationBadge(getLastNotificationVisit(), false);

    // A second refresh, this time asking to look for new notifications.
    updateNotificationBadge(getLastNotificationVisit(), true);
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
                                         String permissions[], int[] grantResults) {
    // Only request code 1, the camera request, is handled, and other codes are ignored.
    switch (requestCode) {
      case 1: {

        // If request is cancelled, the result arrays are empty
        if (grantResults.length > 0) {
          if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The permission is checked again and requested once more if it still is not held.
            if (ContextCompat.checkSelfPermission(
                    this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
              ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                      1);
            } else {
              openCamera();
            }
          } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
            // On denial or a cancelled request the floating menu is toggled, as when no camera
            // exists.
            floatingMenu.toggle(true);
          }
        } else {
          floatingMenu.toggle(true);
        }
        break;
      }
    }
  }

  @Override
  public void onStart() {
    super.onStart();

    // EventBus throws if the same subscriber registers twice, so this guards repeated onStart
    // calls.
    if (!EventBus.getDefault().isRegistered(this))
      EventBus.getDefault().register(this);

    // Initialize menu
    floatingMenu = (FloatingActionMenu) findViewById(R.id.fab);
    if (floatingMenu != null) {
      // The bottom-navigation behaviour is attached only when the menu sits in a
      // CoordinatorLayout.
      if (floatingMenu.getLayoutParams() instanceof CoordinatorLayout.LayoutParams) {
        CoordinatorLayout.LayoutParams coordinatorLayoutParams = (CoordinatorLayout.LayoutParams) floatingMenu.getLayoutParams();
        coordinatorLayoutParams.setBehavior(new BottomNavigationBehavior<FloatingActionMenu>());
      }
      floatingMenu.setOnMenuButtonClickListener(new q_2(this, 3));
      floatingMenu.findViewById(R.id.fab_label).setOnClickListener(new com.stripe.android.paymentsheet.ui.b_2(this, 5));
      floatingMenu.findViewById(R.id.fab_winelist).setOnClickListener(new com.stripe.android.paymentsheet.f_2(this, 3));
    }
  }

  @Override
  public void onStop() {

    // Pairs with the registration in onStart, so events arrive only while the activity is started.
    EventBus.getDefault().unregister(this);

    super.onStop();
  }

  /**
   * Sticky, so an event posted before registration is still delivered. Removing it stops a repeat
   * at the next onStart, and the tag check keeps a second census dialog from stacking.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEvent(CensusSegment2 census) {
    EventBus.getDefault().removeStickyEvent(census);
    CensusManager.getInstance();
    FragmentManager fragmentManager = getSupportFragmentManager();
    if (fragmentManager.findFragmentByTag("census tag") == null) {
      CensusSegmentConfig config = census.config;
      String group = census.name;
      Bundle args = new Bundle();
      CensusDialogFragment dialog = new CensusDialogFragment();
      args.putSerializable("census segment config", config);
      args.putString("group", group);
      dialog.setArguments(args);
      dialog.show(fragmentManager, "census tag");
    }
  }

  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void onEvent(final StringHolderH stringHolder) {
    // Removed from the sticky cache so the snackbar shows only once.
    EventBus.getDefault().removeStickyEvent(stringHolder);
    UiMessages.showSnackbarText(this, stringHolder.value);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(final LongBoxU longBox) {
    // The event's content is ignored, and each post just refreshes the badge and asks to look for
    // new notifications.
    updateNotificationBadge(getLastNotificationVisit(), true);
  }

  @Override
  public void onNewIntent(final Intent intent) {
    super.onNewIntent(intent);
    // Makes getIntent, and so getIntentExtras, return the newest intent.
    setIntent(intent);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(PriceTappedEvent event) {
    // The price tap is tracked before the quantity picker opens.
    AnalyticsEvents.AnalyticsAction.PRICE_TAPPED.track(event.bandType);
    CheckoutPriceBackend checkoutPrice = event.checkoutPrice;
    long vintageId = event.vintageId;
    long requestedVintageId = event.requestedVintageId;
    Long merchant = event.merchantId;
    String sourceString = event.source;
    BandType bandType = event.bandType;
    Intent intent = new Intent(this, QuantityPickerBottomSheetActivity.class);
    // Optional fields are added only when non-null, so the picker can tell a missing value from a
    // set one. Both vintage ids are always added.
    if (sourceString != null) {
      intent.putExtra("source_string", sourceString);
    }
    intent.putExtra("vintage_id", vintageId);
    intent.putExtra("requested_vintage_id", requestedVintageId);
    if (checkoutPrice != null) {
      intent.putExtra("checkout_price", checkoutPrice);
    }
    if (merchant != null) {
      intent.putExtra("merchant", merchant);
    }
    if (bandType != null) {
      intent.putExtra("merchandizing_band_view_type", bandType);
    }
    // The picker always opens with these two flags false.
    intent.putExtra("show_change", false);
    intent.putExtra("hide_checkout", false);
    startActivity(intent);
  }

  @Override
  public CustomTabLauncher getCustomTabLauncher() {
    // Created on the first call and reused afterwards.
    if (shareHelper == null)
      shareHelper = new CustomTabLauncher(this);
    return shareHelper;
  }

  @Override
  public void onDestroy() {
    if (shareHelper != null)
      shareHelper.disconnect();
    super.onDestroy();
  }
}
