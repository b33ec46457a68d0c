/*
 * Builds and runs the settings screen: onCreatePreferences binds R.xml.settings to the "wine_list"
 * preferences and fills the US state, language and country lists. It shows either the profile rows
 * or only the contact row, depending on "profile_modified", and wires the click handlers.
 * appPrefsListener handles writes that have effects beyond the screen (start screen, country,
 * rating prompt, dark mode), and preferenceListener copies stored values back into the widgets.
 * The listeners are registered in onCreatePreferences and dropped in onDestroy or on
 * UserStateEvent. EventBus delivers events only between onStart and onStop. PromptTask shows the
 * rating dialogs from a Timer thread.
 */
package com.soltator.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.CheckBoxPreference;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.ExistingWorkPolicy;

import com.soltator.CoreApplication;
import com.soltator.camera.ImportProfilePictureActivity;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.dialogfragments.HowToImproveDialogFragment;
import com.soltator.dialogfragments.ShareRatingDialogFragment;
import com.soltator.jsonModels.UserRole;
import com.soltator.viewModels.SettingsViewModel;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.UpdateUserBackgroundImageWorker;

import eo.ProfileSync;

import java.io.Serializable;
import java.text.Collator;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import app.util2.AppComponent;
import app.util2.CountryUtils;
import app.util2.UiMessages;

import checkout.LegalTermsHelper;

import app.jobs.OauthFirstUpdater;
import app.jobs.PromoterScoreTask;
import dagger.hilt.android.EntryPointAccessors;
import di.JobManagerEntryPoint;

import app.listeners.ShowcaseClickListener;

import app.network2.ApiProvider;

import app.holder.ProfileUpdatedEvent;
import app.holder.PromoterScoreEvent;
import app.holder.SettingsUpdatedEvent;
import app.holder.UserStateEvent;

import mn.TermsHost;

import network.NetworkUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import soltator.web.app.R;

import vo.AuthStateListener;
import vo.ProfileListener;
import vo.ReminderInterval;
import vo.ScrollToAnchor;

import app.listeners2.UiCallbacks;
import app.listeners2.UiEventListener;

import app.callbacks4.CallbackDispatcher;
import app.callbacks4.OrderHistoryCallbacks;

import app.clicklisteners.ClickDispatcher;

import app.core.LanguageUtils;

import app.util.AppUtils;

import preferences.PreferenceUtils;

import androidx.work.Data;

import localehelper.LocaleHolder;

import types.RegionTypes;

import database.DaoProvider;

import analytics.Analytics;

import z.CountryChangedEvent;

public class SettingsFragment2 extends PreferenceFragmentCompat
        implements PreferenceFragmentCompat.OnPreferenceStartScreenCallback, PreferenceFragmentCompat
        .OnPreferenceStartFragmentCallback, ShareRatingDialogFragment.Callback {

    /**
     * Character limits handed to the text edit dialogs in onPreferenceStartFragment: the alias
     * gets 50 and the bio and website get 100.
     */
    public static final Integer MAX_SHORT_LENGTH = 50;
    public static final Integer MAX_LONG_LENGTH = 100;
    /**
     * The first and last name share the short limit, so changing MAX_SHORT_LENGTH also changes the
     * name limit.
     */
    public static final Integer MAX_NAME_LENGTH = MAX_SHORT_LENGTH;
    /** Default request code of the screens this one starts. */
    public static final int DEFAULT_CODE = 0;

    /** The REST API (Facebook sharing of the profile uses it). */
    public com.soltator.retrofit.SoltatorGoRestInterface api = ApiProvider.getInstance().getRestInterface();
    /**
     * Keys whose widgets preferenceListener refreshes whenever their stored value changes, so a
     * value written outside the screen appears without reopening it.
     */
    public static final List<String> PROFILE_PREF_KEYS = Arrays.asList(
            "pref_key_logo",
            "pref_key_first_name",
            "pref_key_last_name",
            "pref_key_bio",
            "pref_key_website",
            "pref_key_alias",
            "pref_key_country",
            "pref_key_state");

    /**
     * Created in onAttach from the host, which must be an AppCompatActivity for the cast to pass,
     * and registered in onCreatePreferences. It is set to null once it has been unregistered.
     */
    public AuthStateListener authListener;
    /**
     * Created and registered in onCreatePreferences. onDestroy and UserStateEvent unregister and
     * release it, and the field keeps its reference afterwards.
     */
    public ProfileListener profileListener;
    /**
     * Main-thread handler for the delayed anchor scroll and the delayed dark-mode action.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Runs PromptTask on the Timer's own background thread. onDestroy cancels it, after which
     * Timer.schedule throws IllegalStateException.
     */
    public Timer timer = new Timer();
    /**
     * Assigned only when the profile rows are shown. Otherwise it stays null and
     * updateProfileBackground does nothing.
     */
    public ProfileBackgroundPreference profileBackgroundPref;
    /**
     * The pending rating prompt. A TimerTask can be scheduled only once, so each new prompt needs
     * a fresh instance.
     */
    public PromptTask promptTask = new PromptTask();
    /**
     * These three boxes behave as one radio group through visibilityListener. They stay null when
     * the profile rows are hidden.
     */
    public CheckBoxPreference visibilityAllPref;
    public CheckBoxPreference visibilityAuthorizedPref;
    public CheckBoxPreference visibilityNonePref;
    /**
     * The root screen, saved before a nested screen replaces it in onPreferenceStartScreen.
     */
    public PreferenceScreen parentScreen;
    /**
     * Set in onCreatePreferences. updateProfileBackground, updateAppStartsInEntries, PromptTask
     * and onRequestPermissionsResult read it, so they need that method to have run first.
     */
    public SharedPreferences sharedPrefs;

    /**
     * Reacts to writes that need more than a widget update. It is registered after the dark-mode
     * value is synced in onCreatePreferences, so that startup write does not reach it.
     */
    public SharedPreferences.OnSharedPreferenceChangeListener appPrefsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
            // Clears the guide flag, records the old and new start screens, then copies the choice
            // into "app_starts_in". For example, stored X and picked Y gives an event with old X
            // and new Y, and app_starts_in becomes Y.
            if ("pref_key_app_starts_in".equals(key)) {
                PreferenceUtils.putBoolean(sp, "show_start_direct_guide", false);
                // Read before the put below, because after it the old value is gone.
                String oldValue = sp.getString("app_starts_in", "");
                String newValue = sp.getString("pref_key_app_starts_in", "");
                Serializable[] properties = {
                        "Old value:", oldValue, "New value",
                        newValue};

                Analytics.getInstance().track(
                        Analytics.AnalyticsEvent.SETTINGS_START_IN_CHANGE,
                        properties);
                // This write notifies the listener again with key "app_starts_in", which no branch
                // handles.
                sp.edit()
                        .putString(
                                "app_starts_in",
                                sp.getString("pref_key_app_starts_in",
                                        null)).apply();
            } else if ("pref_key_country".equals(key)) {
                // A new country clears the cached price availability, top list and market settings
                // tables.
                DaoProvider.getPriceAvailabilityDao().deleteAll();
                DaoProvider.getTopListDao().deleteAll();
                DaoProvider.getMarketSettingsDao().deleteAll();
                // The state row applies only when the country is "us". For any other country the
                // row is hidden and its summary cleared, so a stale state name is not left on it.
                Preference statePref = findPreference("pref_key_state");
                if ("us".equals(sp.getString("pref_key_country", null))) {
                    statePref.setEnabled(true);
                    statePref.setVisible(true);
                } else {
                    try {
                        statePref.setEnabled(false);
                        statePref.setVisible(false);
                        statePref.setSummary(null);
                    } catch (Exception e) {
                        Log.e("SettingsBaseFragment", "Exception: " + e);
                    }
                }
                // After the country event is posted, the start screen choices and the
                // terms-of-sale row are recomputed for whether the new country is a shop market.
                EventBus.getDefault().post(new CountryChangedEvent());
                updateAppStartsInEntries();
                Preference termsOfSalePref = findPreference("pref_legal_terms_of_sale");
                if (CountryUtils.isInShopMarkets()) {
                    termsOfSalePref.setEnabled(true);
                    termsOfSalePref.setVisible(true);
                } else {
                    termsOfSalePref.setEnabled(false);
                    termsOfSalePref.setVisible(false);
                }
                ProfileSync.refresh();
            } else if ("pref_show_popup".equals(key)) {
                // Used as a one-shot trigger. Resetting the flag to false fires this listener
                // again with false, which does nothing. The prompt is then scheduled 1000 ms later
                // on the Timer thread.
                if (sp.getBoolean("pref_show_popup", false)) {
                    PreferenceUtils.putBoolean(sp, "pref_show_popup", false);
                    if (promptTask != null) {
                        // A scheduled TimerTask cannot be rescheduled, so the old one is cancelled
                        // and replaced before scheduling.
                        promptTask.cancel();
                        promptTask = new PromptTask();
                        timer.schedule(promptTask, 1000L);
                    } else {
                        timer.schedule(promptTask, 1000L);
                    }
                }
            } else if ("pref_key_dark_mode".equals(key)) {
                // Applies the night mode to the whole app first, then posts a further action on
                // the main thread 500 ms later.
                CoreApplication.applyDarkModePreference();
                handler.postDelayed(new androidx.core.widget.c_2(SettingsFragment2.this, 20), 500L);
            }
        }
    };

    /**
     * Keeps widgets in step with stored values. The isAdded check is needed because findPreference
     * and getString need the fragment to be attached.
     */
    public SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sp, String key) {

            if (!isAdded()) return;

            if ("pref_key_activity_visibility".equals(key)) {
                updateActivityVisibility();
            } else if ("pref_key_rating_reminder".equals(key)) {
                updateRatingReminderSummary();
            } else if (PROFILE_PREF_KEYS.contains(key)) {
                Preference pref = findPreference(key);
                if (pref instanceof EditTextPreference) {
                    ((EditTextPreference) pref).setText(sp.getString(key, null));
                    if (!(pref instanceof LogoPreference)) {
                        pref.setSummary(sp.getString(key, null));
                    }
                } else if (pref instanceof ListPreference) {
                    ((ListPreference) pref).setValue(sp.getString(key, null));
                }
            } else if ("user_name".equals(key)) {
                // Shows the signed-in name on the sign-out row. A missing name gives an empty
                // argument.
                findPreference("pref_signout").setSummary(getString(R.string.signed_in_as, sp.getString(key, "")));
            } else if ("save_photo".equals(key)) {
                // Turning photo saving on asks for storage permission with request code 1.
                // onRequestPermissionsResult matches on that code.
                if (sp.getBoolean("save_photo", false)) {
                    if (ContextCompat.checkSelfPermission(getActivity(),
                            "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED) {

                        shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE");
                        requestPermissions(
                                new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);

                    }

                }
            } else if ("localeCode".equals(key)) {
                // Splits on "_": "pt_BR" gives setLocale(activity, "pt", "BR"), and "fr" gives
                // setLanguage(activity, "fr"). A value with three parts also takes the setLanguage
                // path with the first part.
                String[] parts = sp.getString(key, "en").split("_");

                if (parts.length == 2) {
                    {
                        LocaleHolder.getInstance()
                                .setLocale(getActivity(), parts[0], parts[1]);
                    }
                } else {
                    {
                        LocaleHolder.getInstance().setLanguage(getActivity(), parts[0]);
                    }
                }
                {
                    // After any language change the cached wine styles and countries are deleted.
                    DaoProvider.getWineStyleDao().deleteAll();
                }
                {
                    DaoProvider.getCountryDao().deleteAll();
                }
            }

            // Runs for every key, including those above. Any CheckBoxPreference with that key is
            // set to the stored boolean, and an IllegalArgumentException from the lookup is
            // ignored.
            try {

                Preference pref = findPreference(key);
                if (pref instanceof CheckBoxPreference) {

                    ((CheckBoxPreference) pref).setChecked(sp.getBoolean
                            (key, false));
                }
            } catch (IllegalArgumentException e) {

            }
        }
    };

    /**
     * Returning this sends the framework's start-screen and start-fragment callbacks to this
     * fragment.
     */
    @Override
    public Fragment getCallbackFragment() {
        return this;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created here rather than in onCreatePreferences because that method registers it and
        // needs it to be non-null.
        authListener = new AuthStateListener((AppCompatActivity) context);
    }

    /**
     * The OAuth update runs only on a fresh creation. After recreation, such as a rotation, the
     * saved bundle holds REMAKE=true from onSaveInstanceState and the update is skipped.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (savedInstanceState == null || !savedInstanceState.containsKey
                ("REMAKE") || !savedInstanceState.getBoolean("REMAKE")) {
            if (getActivity() != null) {
                OauthFirstUpdater.update(getActivity().getApplicationContext(), false);
            }
        }
        // The net promoter question and the user's last score, for its preference; the list
        // redraws on PromoterScoreEvent.
        ((JobManagerEntryPoint) EntryPointAccessors.fromApplication(CoreApplication.instance, JobManagerEntryPoint.class))
                .jobManager().addJobInBackground(new PromoterScoreTask());
    }

    /**
     * Unregisters all four listeners from the same preferences they were registered on. Three of
     * the fields are nulled. The timer is cancelled so a pending prompt cannot fire after the
     * fragment is gone.
     */
    @Override
    public void onDestroy() {
        if (authListener != null) {
            {
                getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener
                        (authListener);
            }
            authListener = null;
        }

        if (profileListener != null) {
            {
                getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener
                        (profileListener);
            }
            {
                profileListener.release();
            }
        }

        if (preferenceListener != null) {
            {
                getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener
                        (preferenceListener);
            }
            preferenceListener = null;
        }

        if (appPrefsListener != null) {
            {
                getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(appPrefsListener);
            }
            appPrefsListener = null;
        }

        if (null != timer) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Refreshes the background row's fields, then rebinds every row of the list so the new profile
     * values are drawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ProfileUpdatedEvent evt) {
        {
            updateProfileBackground();
        }

        RecyclerView list = getListView();
        if (list != null) {
            if (list.getAdapter() != null) {
                list.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Logs the static score that PromoterScoreTask left and rebinds the list, so the promoter row
     * shows it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PromoterScoreEvent event) {
        Log.w("SettingsBaseFragment", "EVENT" + PromoterScoreTask.promoterScore);
        RecyclerView list = getListView();
        if (list != null) {
            if (list.getAdapter() != null) {
                list.getAdapter().notifyDataSetChanged();

            }
        }
    }

    /**
     * Rebinds every row so settings changed elsewhere are shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SettingsUpdatedEvent evt) {
        RecyclerView list = getListView();
        if (list != null) {
            if (list.getAdapter() != null) {
                list.getAdapter().notifyDataSetChanged();
            }
        }
    }

    /**
     * Has no thread mode, so it runs on the thread that posted the event. It unregisters every
     * listener, and from then on this screen stops reacting to preference writes.
     */
    @Subscribe
    public void onEvent(UserStateEvent evt) {
        if (authListener != null) {
            {
                getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener
                        (authListener);
            }
            authListener = null;
        }
        if (profileListener != null) {
            {
                getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener
                        (profileListener);
            }
            {
                profileListener.release();
            }
        }

        if (preferenceListener != null) {
            {
                getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener
                        (preferenceListener);
            }
            preferenceListener = null;
        }
        if (appPrefsListener != null) {
            {
                getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(appPrefsListener);
            }
            appPrefsListener = null;
        }
        // Syncs the app language only when the event value matches region type 2, and only when
        // the current language and the stored "localeCode" differ or either one is empty.
        if (RegionTypes.matches(evt.value, 2)) {
            FragmentActivity activity = getActivity();
            String currentLanguage = LanguageUtils.getCurrentLanguage();
            String previousLocalInPreference =
                    AppUtils.toFullLocale(CoreApplication.instance.getPreferences().getString("localeCode", ""));
            if (TextUtils.isEmpty(currentLanguage)
                    || TextUtils.isEmpty(previousLocalInPreference)
                    || TextUtils.isEmpty(previousLocalInPreference) || !currentLanguage
                    .equals(previousLocalInPreference)) {
                // "fr_FR" becomes setLocale(activity, "fr", "FR"), and "fr" becomes
                // setLanguage(activity, "fr"). The value is then stored, so the next event finds
                // both sides equal and skips this step.
                String[] parts = currentLanguage.split("_");
                if (activity != null && parts.length > 0) {
                    if (parts.length == 2) {
                        {
                            LocaleHolder.getInstance()
                                    .setLocale(activity, parts[0], parts[1]);
                        }
                    } else {
                        {
                            LocaleHolder.getInstance().setLanguage(activity, parts[0]);
                        }
                    }

                    CoreApplication.instance.getPreferences().edit().putString("localeCode", currentLanguage).apply();
                }
            }
        }
    }

    /**
     * The privacy screen and the notification group screens replace the current screen in place,
     * with the root saved in parentScreen. Any other screen returns false, which lets the
     * framework pass it on to the host's callbacks. In every case the sub_fragment container is
     * hidden.
     */
    @Override
    public boolean onPreferenceStartScreen(PreferenceFragmentCompat preferenceFragmentCompat,
                     PreferenceScreen preferenceScreen) {
        // Nested screens are shown inside this fragment; the sub-fragment container stays hidden
        if ("pref_key_activity_visibility_screen".equals(preferenceScreen.getKey())) {
            parentScreen = getPreferenceScreen();
            getActivity().setTitle(R.string.privacy);
            setPreferenceScreen(preferenceScreen);
            getActivity().findViewById(R.id.sub_fragment).setVisibility
                    (View.GONE);
            return true;
        } else if (preferenceScreen.getKey().contains("pref_key_prefix_notification_group_id_")) {
            parentScreen = getPreferenceScreen();
            getActivity().setTitle(R.string.notification_settings);
            setPreferenceScreen(preferenceScreen);
            getActivity().findViewById(R.id.sub_fragment).setVisibility
                    (View.GONE);
            return true;
        }
        getActivity().findViewById(R.id.sub_fragment).setVisibility
                (View.GONE);
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Cancels a pending rating prompt so no dialog opens after the screen is left. The field still
     * holds the cancelled task until the next trigger replaces it.
     */
    @Override
    public void onPause() {
        super.onPause();
        TimerTask task = promptTask;
        if (task != null) {
            task.cancel();
        }
    }

    /**
     * Installs summaryProvider and calls it once with the stored string, so the summary is correct
     * before any change. The key must hold a String, or getString throws ClassCastException. The
     * entries must be set first for list rows.
     */
    public final void bindSummary(final Preference p) {
        p.setOnPreferenceChangeListener(summaryProvider);
        summaryProvider.onPreferenceChange(p, getPreferenceManager().getSharedPreferences().getString(p.getKey(), ""));
    }

    /**
     * Opens the terms through LegalTermsHelper only when the host implements TermsHost. Otherwise
     * the call does nothing.
     */
    public final void openWebLink(final String policyName) {
        if (getActivity() instanceof TermsHost) {
            LegalTermsHelper.openTermsOfSale(
                    (TermsHost) getActivity(),
                    policyName);
        }
    }

    /**
     * On first creation, a launching URI with both "settings" and "anchor" query parameters, such
     * as ?settings=1&anchor=pref_key_country, posts a ScrollToAnchor for that key 2000 ms later.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            boolean profileUnmodified = !getPreferenceManager().getSharedPreferences().getBoolean("profile_modified", true);

            Uri dataUri = getActivity().getIntent().getData();
            if (dataUri != null) {
                String settingsQueryParam = dataUri.getQueryParameter("settings");
                if (settingsQueryParam != null) {
                    final String anchor = dataUri.getQueryParameter("anchor");
                    if (anchor != null) {
                        handler.postDelayed(new ScrollToAnchor(this, anchor, profileUnmodified), 2000L);
                    }
                }
            }
        }

        // Throws NullPointerException if the app component has not been set up yet.
        Objects.requireNonNull(AppComponent.getInstance());
        SettingsViewModel vml
                = new ViewModelProvider(this)
                .get(SettingsViewModel.class);

        // The observer is tied to the view lifecycle, so it is removed when the view is destroyed.
        vml.notificationsData.observe(
                getViewLifecycleOwner(),
                new com.stripe.android.b_2(this, 15));

    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        PreferenceManager manager = getPreferenceManager();
        // The file name must be set before getSharedPreferences and addPreferencesFromResource, so
        // that every row reads and writes "wine_list".
        manager.setSharedPreferencesName("wine_list");
        SharedPreferences prefs = manager.getSharedPreferences();

        SharedPreferences sp = sharedPrefs = prefs;

        sp.registerOnSharedPreferenceChangeListener(authListener);

        // A missing "profile_modified" defaults to true, which makes this false, so the profile
        // rows are shown.
        boolean profileUnmodified = !prefs.getBoolean("profile_modified", true);

        profileListener = new ProfileListener();

        prefs.registerOnSharedPreferenceChangeListener(profileListener);

        addPreferencesFromResource(R.xml.settings);

        ListPreference darkModePref = (ListPreference) findPreference("pref_key_dark_mode");
        int mode = AppCompatDelegate.getDefaultNightMode();
        // Maps the current night mode to a list index: MODE_NIGHT_YES gives 1, MODE_NIGHT_NO gives
        // 2, and any other mode, such as follow-system, gives 0.
        darkModePref.setValueIndex( mode == AppCompatDelegate.MODE_NIGHT_YES ? 1
                : mode == AppCompatDelegate.MODE_NIGHT_NO ? 2
                        : 0);

        {
            prefs.registerOnSharedPreferenceChangeListener(preferenceListener);
        }

        // Registered after the dark-mode sync above, so that write does not trigger
        // applyDarkModePreference.
        prefs.registerOnSharedPreferenceChangeListener(appPrefsListener);

        // An unmodified profile shows only the contact row. Otherwise the background, logo, name,
        // alias, bio, website and sign-out rows are made visible.
        if (profileUnmodified) {
            Preference contact = findPreference("pref_contact");
            contact.setVisible(true);
        } else {

            Preference background = findPreference("preference_profile_background");
            background.setVisible(true);
            profileBackgroundPref = (ProfileBackgroundPreference) findPreference
                    ("preference_profile_background");
            updateProfileBackground();

            Preference logo = findPreference("pref_key_logo");
            logo.setVisible(true);

            Preference firstName = findPreference("pref_key_first_name");
            firstName.setVisible(true);

            Preference lastName = findPreference("pref_key_last_name");
            lastName.setVisible(true);

            Preference alias = findPreference("pref_key_alias");
            alias.setVisible(true);

            Preference bio = findPreference("pref_key_bio");
            bio.setVisible(true);

            Preference website = findPreference("pref_key_website");
            website.setVisible(true);

            Preference pref_signout = findPreference("pref_signout");
            pref_signout.setVisible(true);
        }

        // The same state names are used as entries and values, so the stored value is the display
        // name itself.
        String[] usStateNames = getResources().getStringArray(R.array.us_states);

        CharSequence[] csList = new CharSequence[usStateNames.length];

        ListPreference statePref = (ListPreference) findPreference("pref_key_state");

        for (int i = 0; i < usStateNames.length; i++) {
            csList[i] = usStateNames[i];
        }

        statePref.setEntryValues(csList);
        statePref.setEntries(csList);

        // Language rows follow the iteration order of languageResIds. Each entry is the name of
        // its code as shown by LanguageUtils.
        Map<String, Integer> languageCodes = LanguageUtils.languageResIds;

        CharSequence[] entries = new CharSequence[languageCodes.size()];
        CharSequence[] entryValues = new CharSequence[languageCodes.size()];
        final List<Country> dbCountryInfos;
        int i = 0;

        for (Map.Entry<String, Integer> languageEntry : languageCodes.entrySet()) {
            String langName = LanguageUtils.getLanguageName(getContext(), languageEntry.getKey());
            entries[i] = langName;
            entryValues[i] = languageEntry.getKey();
            i++;
        }

        {
            dbCountryInfos = DaoProvider.getCountryDao()
                    .queryBuilder().list();
        }

        ListPreference localePref = (ListPreference) findPreference("localeCode");
        final String selectedLocale = localePref.getValue();
        String langCode = selectedLocale;
        // A language not in the API's supported list falls back to "en" for both the collator and
        // the country names.
        if (!ApiProvider.supportedLanguages.contains(langCode)) {
            langCode = "en";
        }

        // Strength 0 is primary strength, so case and accents are ignored when sorting. Names that
        // are equal at that strength share one TreeMap key, and the later country replaces the
        // earlier one.
        final Collator collator = Collator.getInstance(new Locale(langCode));
        collator.setStrength(0);
        Map<String, String> countriesToCodes = new TreeMap<String, String>(collator);

        for (int c = 0; c < dbCountryInfos.size(); ++c) {
            final Country country = dbCountryInfos.get(
                    c);
            // Country names are shown in the app language: language "de" with code "FR" gives the
            // German name of France, keyed to "FR".
            final Locale displayLocale = new Locale(langCode);
            final Locale pickerLocale = new Locale(langCode, country.getCode());
            final String displayCountry = pickerLocale.getDisplayCountry(displayLocale);
            countriesToCodes.put(displayCountry, country.getCode());
        }

        ListPreference countryPref = (ListPreference) findPreference("pref_key_country");

        // keySet and values of the same TreeMap iterate in the same sorted order, so each name
        // stays paired with its code.
        countryPref.setEntries((CharSequence[]) countriesToCodes.keySet().toArray(new
                String[countriesToCodes.size()]));
        countryPref.setEntryValues((CharSequence[]) countriesToCodes.values().toArray
                (new String[countriesToCodes.size()]));

        ListPreference langPref = (ListPreference) findPreference("localeCode");
        langPref.setEntries(entries);
        langPref.setEntryValues(entryValues);

        // Must come after setEntries, because summaryProvider looks up the localeCode entries to
        // build the summary.
        bindSummary(langPref);
        if (!profileUnmodified) {

            Preference aliasPref = findPreference("pref_key_alias");
            bindSummary(aliasPref);

            Preference firstNamePref = findPreference("pref_key_first_name");
            bindSummary(firstNamePref);

            Preference lastNamePref = findPreference("pref_key_last_name");
            bindSummary(lastNamePref);

            Preference bioPref = findPreference("pref_key_bio");
            bindSummary(bioPref);

            bioPref = findPreference("pref_key_website");
            bindSummary(bioPref);

            Preference signoutPref = findPreference("pref_signout");
            String userName = prefs.getString("user_name", "");
            // The signed-in summary is set only for a non-empty name that does not end with that
            // suffix.
            if (!userName.endsWith("@mail.example") && !TextUtils.isEmpty(userName)) {
                signoutPref.setSummary(getString(R.string.signed_in_as, prefs.getString("user_name", "")));
            }
            // Returning false lets the framework go on with the row's own default handling after
            // tracking the tap.
            signoutPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.SETTINGS_BUTTON_SIGN_OUT);
                    return false;
                }
            });

            // Checking one box clears the other two and stores the matching UserVisibility
            // ordinal. That write reaches preferenceListener, which calls
            // updateActivityVisibility. A click that leaves the box unchecked writes nothing.
            Preference.OnPreferenceClickListener visibilityListener = new Preference
                    .OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    UserVisibility visibility = null;
                    if (((CheckBoxPreference) preference).isChecked()) {

                        if (preference == visibilityAllPref) {

                            visibilityAuthorizedPref.setChecked(false);

                            visibilityNonePref.setChecked(false);

                            visibility = UserVisibility.all;
                        }

                        if (preference == visibilityAuthorizedPref) {

                            visibilityAllPref.setChecked(false);

                            visibilityNonePref.setChecked(false);

                            visibility = UserVisibility.authorized;
                        }

                        if (preference == visibilityNonePref) {

                            visibilityAllPref.setChecked(false);

                            visibilityAuthorizedPref.setChecked(false);

                            visibility = UserVisibility.none;
                        }

                        // updateActivityVisibility reads the value back through values()[ordinal],
                        // so the enum order must stay fixed.
                        prefs.edit().putInt
                                ("pref_key_activity_visibility", visibility.ordinal())
                                .apply();

                    }
                    return true;
                }
            };

            visibilityAllPref = (CheckBoxPreference) findPreference
                    ("pref_key_activity_visibility_all");
            visibilityAllPref.setOnPreferenceClickListener(visibilityListener);

            visibilityAuthorizedPref = (CheckBoxPreference) findPreference
                    ("pref_key_activity_visibility_authorized");
            visibilityAuthorizedPref.setOnPreferenceClickListener(visibilityListener);

            visibilityNonePref = (CheckBoxPreference) findPreference
                    ("pref_key_activity_visibility_none");
            visibilityNonePref.setOnPreferenceClickListener(visibilityListener);

            // Checks the box that matches the stored value before the user opens the screen.
            updateActivityVisibility();

        }

        updateRatingReminderSummary();

        Preference deleteAccount = findPreference("pref_delete_account");
        deleteAccount.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                Analytics.getInstance().track(Analytics.AnalyticsEvent.SETTINGS_BUTTON_DELETE);
                return false;
            }
        });

        // Adds RateReminderSettingsFragment to the sub_fragment container and puts it on the back
        // stack, then makes the container visible. onPreferenceStartScreen hides the container
        // again.
        Preference rateReminderPreference = findPreference("pref_key_rating_reminder_screen");

        rateReminderPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                getActivity().setTitle(R.string.rating_reminder);

                Analytics.getInstance()
                        .track(
                                Analytics.AnalyticsEvent.SETTINGS_RATING_REMINDER_SHOW,
                                "user taps on the Rating reminder cell in Settings");

                FragmentManager fm = getFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.sub_fragment,
                        new RateReminderSettingsFragment(),
                        "pref_key_rating_reminder_screen");
                ft.addToBackStack("pref_key_rating_reminder_screen");
                ft.commit();
                getActivity().findViewById(R.id.sub_fragment).setVisibility
                        (View.VISIBLE);
                return true;
            }
        });


        updateAppStartsInEntries();
        Preference countryPref2 = findPreference("pref_key_country");
        bindSummary(countryPref2);


        statePref = findPreference("pref_key_state");

        // Bound once, then the same rule as the country branch of appPrefsListener decides whether
        // the state row shows.
        bindSummary(statePref);
        statePref = findPreference("pref_key_state");
        if ("us".equals(getPreferenceManager().getSharedPreferences().getString("pref_key_country", null))) {
            statePref.setEnabled(true);
            statePref.setVisible(true);
        } else {
            statePref.setEnabled(false);
            statePref.setVisible(false);
            statePref.setSummary(null);
        }

        // The variable now holds the contact row. Its title depends on whether the roles saved by
        // saveUserRoles include BETA.
        countryPref2 = findPreference("pref_contact");
        if (countryPref2 != null) {
            Set<String> roles = prefs.getStringSet("prefs_user_roles", null);
            if (roles != null && roles.contains(UserRole.Role.BETA.name())) {
                countryPref2.setTitle(getString(R.string.beta_tester_support));
            } else {
                countryPref2.setTitle(getString(R.string.contact_support));
            }
            // The support chat, with the pre-chat fields that the app fills (navigation.CartNavigator.KEYS).
            countryPref2.setOnPreferenceClickListener(preference -> {
                Map<String, String> fields = new HashMap<>();
                fields.put("Email", prefs.getString("prefs_email", null));
                fields.put("User ID", String.valueOf(CoreApplication.getAppUserId()));
                new OrderHistoryCallbacks(getActivity(), 0).onResult(fields);
                return true;
            });
        }

        Preference legalTermsOfUse = findPreference("pref_legal_terms_of_use");
        legalTermsOfUse.setOnPreferenceClickListener(new app.listeners2.CallbackAdapter(this, 20));

        Preference legalPrivacyPolicy = findPreference("pref_legal_privacy_policy");
        legalPrivacyPolicy.setOnPreferenceClickListener(new UiEventListener(this));

        Preference legalContentPolicy = findPreference("pref_legal_content_policy");
        legalContentPolicy.setOnPreferenceClickListener(new app.callbacks3.CallbackAdapter(this, 16));

        Preference legalRankingPolicy = findPreference("pref_legal_ranking_policy");
        legalRankingPolicy.setOnPreferenceClickListener(new OrderHistoryCallbacks(this,
                11));

        Preference legalTermsOfSale = findPreference("pref_legal_terms_of_sale");
        legalTermsOfSale.setOnPreferenceClickListener(new UiCallbacks(this));

        // Terms of sale appear only in shop markets, and the ranking policy only when the API
        // country code is "fr".
        if (!CountryUtils.isInShopMarkets()) {
            legalTermsOfSale.setVisible(false);
        }

        if (!"fr".equals(ApiProvider.getCountryCode())) {
            legalRankingPolicy.setVisible(false);
        }


        Preference darkModePreference = findPreference("pref_key_dark_mode");
        darkModePreference.setVisible(true);

        Preference shareAppPreference = findPreference("pref_share_app");
        shareAppPreference.setOnPreferenceClickListener(new CallbackDispatcher(this, 17));
    }

    /**
     * Matches request code 1 from the save_photo branch. A denial stores false and unchecks the
     * switch. An empty result, as when the request is cancelled, leaves the switch on.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                sharedPrefs.edit().putBoolean("save_photo", false).apply();
                ((SwitchPreferenceCompat) findPreference("save_photo")).setChecked(false);
            }
        }
    }

    /**
     * Also reached from onDisplayPreferenceDialog. The logo row opens picture import when online
     * and shows a toast otherwise. Text rows open their own edit dialog with a length limit, which
     * stays null for keys with no limit. Returning true marks the row as handled.
     */
    @Override
    public boolean onPreferenceStartFragment(PreferenceFragmentCompat caller, Preference pref) {

        if (pref instanceof LogoPreference) {

            if (NetworkUtils.isOnline()) {
                Intent intent = new Intent(getActivity(), ImportProfilePictureActivity.class);
                startActivity(intent);
            } else {
                CoreApplication.showToast(R.string.not_online_message);
            }
            return true;

        } else if (pref instanceof NonEmptyEditTextPreference) {

            Integer length = null;

            // Only the alias, first name and last name keys get a limit here. Any other
            // NonEmptyEditTextPreference key is passed a null length.
            if (pref.getKey().equalsIgnoreCase("pref_key_alias")) {

                length = MAX_SHORT_LENGTH;

            } else if (pref.getKey().equalsIgnoreCase("pref_key_first_name") ||
                    pref.getKey().equalsIgnoreCase("pref_key_last_name")) {

                length = MAX_NAME_LENGTH;

            }

            SoltatorEditTextPrefsDialogFragment fragment =
                    NonEmptyEditTextPrefsDialogFragment.newInstance(pref.getKey(), length, false, false);

            // The target fragment lets the dialog reach this fragment once it is shown.
            fragment.setTargetFragment(this, 0);
            fragment.show(getFragmentManager(), "android.support.v7.preference.PreferenceFragment"
                    + ".DIALOG");

            return true;

        } else if (pref instanceof SoltatorEditTextPreference) {

            Integer length = null;

            // Only bio and website get the long limit. The last argument is true only for the
            // website key.
            if (pref.getKey().equalsIgnoreCase("pref_key_bio") ||
                    pref.getKey().equalsIgnoreCase("pref_key_website")) {

                length = MAX_LONG_LENGTH;

            }

            SoltatorEditTextPrefsDialogFragment fragment =
                    SoltatorEditTextPrefsDialogFragment
                            .newInstance(pref.getKey(), length, true, pref.getKey()
                                    .equalsIgnoreCase("pref_key_website"));

            fragment.setTargetFragment(this, 0);
            fragment.show(getFragmentManager(), "android.support.v7.preference.PreferenceFragment"
                    + ".DIALOG");

            return true;
        }

        return false;
    }

    /**
     * Social media rows get their own dialog with their key in the arguments, but only when
     * online. Offline, a toast is shown and nothing opens. Any other row is tried in
     * onPreferenceStartFragment, and only if that does not handle it does the framework's default
     * dialog open.
     */
    @Override
    public void onDisplayPreferenceDialog(Preference preference) {
        SocialMediaDialogFragmentCompat f = null;

        if (preference instanceof SocialMediaDialogPreference) {

            if (NetworkUtils.isOnline()) {

                String key = preference.getKey();
                SocialMediaDialogFragmentCompat smdf =
                        new SocialMediaDialogFragmentCompat();

                Bundle bundle = new Bundle(1);
                bundle.putString("key", key);
                smdf.setArguments(bundle);
                f = smdf;
            } else {
                CoreApplication.showToast(R.string.not_online_message);
                return;
            }

        }

        // The profile texts and the picture open their own dialog or screen (onPreferenceStartFragment).
        if (f == null && onPreferenceStartFragment(this, preference)) {
            return;
        }
        if (f != null) {
            f.setTargetFragment(this, 0);
            f.show(getFragmentManager(), "android.support.v7.preference.PreferenceFragment"
                    + ".DIALOG");
        } else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Marks the bundle so onCreate can tell a recreation from a first creation.
        bundle.putBoolean("REMAKE", true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 9009 with a data URI counts. The URI path is enqueued as
        // unique work "queue_background_image" with REPLACE, so a new pick replaces an upload that
        // has not finished.
        if (resultCode == Activity.RESULT_OK && requestCode == 9009 && data != null && data
                .getData() != null) {
            String imagePath = data.getData().getPath();
            HashMap<String, Object> map = new HashMap<>();
            map.put("BACKGROUND_IMAGE_URI_PATH", imagePath);

            ConnectedWorker.enqueueUnique("queue_background_image", new Data.Builder().putAll(map).build(),
                    UpdateUserBackgroundImageWorker.class, ExistingWorkPolicy.REPLACE);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Chooses the "add" title when the stored URL is null or empty, and the "change" title
     * otherwise. The fields are set directly, so a bound row needs a list rebind to show them, as
     * the ProfileUpdatedEvent handler does.
     */
    public final void updateProfileBackground() {
        if (profileBackgroundPref != null) {

            SharedPreferences sp = sharedPrefs;
            String backgroundImageUrl = sp.getString
                    ("preference_profile_background", null);

            ProfileBackgroundPreference backgroundPreference = profileBackgroundPref;
            int titleRes = (TextUtils.isEmpty(backgroundImageUrl)) ?
                    R.string.add_background : R.string.change_background;

            ClickDispatcher imageUploadAction =
                    new ClickDispatcher(this, 10);
            ShowcaseClickListener imageRemoveAction =
                    ShowcaseClickListener.deleteBackgroundAction;
            backgroundPreference.titleRes = titleRes;
            backgroundPreference.imageUrl = backgroundImageUrl;
            backgroundPreference.uploadAction = imageUploadAction;
            backgroundPreference.removeAction = imageRemoveAction;

        }
    }

    public final void updateAppStartsInEntries() {
        sharedPrefs.getString("pref_key_app_starts_in", null);

        // Only the entries are swapped, and the entry values from the XML stay. Both arrays must
        // therefore line up with those values in length and order.
        ListPreference startPref = (ListPreference) findPreference("pref_key_app_starts_in");

        if (CountryUtils.isInShopMarkets()) {
            startPref.setEntries(CoreApplication.instance.getResources()
                .getStringArray(R.array.pref_app_starts_in_entries_market));
        } else {
            startPref.setEntries(CoreApplication.instance.getResources().getStringArray(R.array
                .pref_app_starts_in_entries));
        }
    }

    /**
     * Runs on the Timer thread. It removes any open rating dialogs, then picks the next dialog by
     * the stored promoter score. A score of 7 or less, including the default 0, opens the
     * how-to-improve dialog with the score. A score of 8 or more, such as 9, opens the share
     * dialog with this fragment as its callback.
     */
    public class PromptTask extends TimerTask {

        public PromptTask() {
            super();
        }

        @Override
        public synchronized void run() {

            androidx.fragment.app.FragmentManager fm = getActivity().getSupportFragmentManager();
            androidx.fragment.app.FragmentTransaction ft = fm.beginTransaction();

            androidx.fragment.app.Fragment prev = getActivity().getSupportFragmentManager()
                    .findFragmentByTag("HowToImproveDialog");

            if (prev != null) ft.remove(prev);

            prev = getActivity().getSupportFragmentManager()
                    .findFragmentByTag("ShareRatingDialog");

            if (prev != null) ft.remove
                    (prev);

            // The dialog is added to the back stack, so Back dismisses it. Any exception thrown by
            // show is ignored.
            ft.addToBackStack(null);
            int score = sharedPrefs.getInt("pref_net_promoter_score", 0);

            if (score <= 7) {
                Bundle bundle = new Bundle();
                bundle.putInt("score", score);
                HowToImproveDialogFragment howToImproveDialogFragment =
                        new HowToImproveDialogFragment();
                howToImproveDialogFragment.setArguments(bundle);
                try {
                    howToImproveDialogFragment.show(ft, "HowToImproveDialog");
                } catch (Exception e) {

                }
            } else {

                Bundle bundle = new Bundle();

                ShareRatingDialogFragment shareRatingDialogFragment =
                        new ShareRatingDialogFragment();
                shareRatingDialogFragment.setArguments(bundle);
                shareRatingDialogFragment.callback = SettingsFragment2.this;

                try {

                    shareRatingDialogFragment.show(ft, "ShareRatingDialog");

                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Turns the stored ordinal into a UserVisibility. A missing key gives 0, the first constant,
     * and an ordinal outside the enum throws ArrayIndexOutOfBoundsException. The privacy row is
     * always made visible, but its summary and boxes change only when all three boxes exist.
     */
    public void updateActivityVisibility() {
        UserVisibility activityVisibility = UserVisibility.values()[getPreferenceManager()
                .getSharedPreferences().getInt("pref_key_activity_visibility", 0)];

        Preference listPref = findPreference("pref_key_activity_visibility_screen");
        listPref.setVisible(true);

        if (visibilityAllPref != null
                && visibilityNonePref != null && visibilityAuthorizedPref != null) {

            // All three boxes are cleared first so exactly one ends up checked.
            visibilityAllPref.setChecked(false);
            visibilityNonePref.setChecked(false);
            visibilityAuthorizedPref.setChecked(false);

            switch (activityVisibility) {
                case all:
                    listPref.setSummary(getString(R.string.anyone));
                    visibilityAllPref.setChecked(true);
                    break;
                case none:
                    listPref.setSummary(getString(R.string.no_one));
                    visibilityNonePref.setChecked(true);
                    break;
                case authorized:
                    listPref.setSummary(getString(R.string.people_i_authorize));
                    visibilityAuthorizedPref.setChecked(true);
                    break;
            }
        }
    }

    public void updateRatingReminderSummary() {
        Preference listPref = findPreference("pref_key_rating_reminder_screen");

        // A missing value falls back to the TWENTYFOUR_HOURS ordinal. The summary is that
        // interval's label.
        int reminderint = getPreferenceManager().getSharedPreferences().getInt("pref_key_rating_reminder",
                ReminderInterval.TWENTYFOUR_HOURS.ordinal());

        listPref.setSummary(ReminderInterval
                .values()[reminderint].label);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Removes the divider lines between rows.
        setDivider(null);
    }

    /**
     * Stores the names of the non-null role ids as a set, so duplicate roles collapse into one. A
     * null or empty list removes the key, and the contact row then shows the plain support title.
     */
    public static void saveUserRoles(List<UserRole> roles) {
        if (roles != null && !roles.isEmpty()) {
            Set<String> strings = new HashSet<>();

            for (UserRole role : roles) {
                UserRole.Role id = role.id;
                if (id != null) {
                    strings.add(id.name());
                }
            }

            CoreApplication.instance.getPreferences().edit()
                    .putStringSet("prefs_user_roles", strings).apply();
        } else {
            CoreApplication.instance.getPreferences().edit()
                    .remove("prefs_user_roles").apply();
        }

    }

    /**
     * Sets a row's summary from its new value and returns true, so the change is always kept. Most
     * list rows show the entry for the value, or no summary when the value is unknown. Other rows
     * show the raw string.
     */
    public Preference.OnPreferenceChangeListener summaryProvider = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(final Preference preference, final Object value) {
            final String stringValue = value.toString();
            if (preference instanceof ListPreference) {
                final ListPreference listPreference = (ListPreference) preference;

                // The language row matches only the language part: a stored "pt_BR" gives "pt",
                // and the first entry value that starts with "pt" supplies the summary. If nothing
                // matches, the summary is left as it was.
                if (preference.getKey().equals("localeCode")) {

                    CharSequence[] values = listPreference.getEntryValues();

                    String language = stringValue.split("_")[0];

                    for (int j = 0; j < values.length; j++) {

                        if (values[j].toString().split("_")[0].equals(language)) {

                            preference.setSummary(((ListPreference)
                                    preference).getEntries()[j]);

                            break;
                        }
                    }
                } else {

                    final int index = listPreference.findIndexOfValue(stringValue);

                    preference.setSummary(
                            index >= 0 ? listPreference.getEntries()[index] : null);
                }

            } else {
                preference.setSummary(stringValue);
            }
            return true;
        }
    };
}
