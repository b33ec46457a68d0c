/*
 * Builds and runs the app's main screen: a four-page view pager tied to a tab layout, plus a
 * toolbar, a floating action button and a set of dialogs. `onCreate` sends deep links and logout
 * requests elsewhere, schedules background workers, inflates the layout into `binding`, and wires
 * page, tab and preference listeners before reading the launch extras. Intent extras from
 * `onCreate` and `onNewIntent` pass through `handleIntentExtras`, which turns keys into page
 * changes or new screens. `currentTab`, `pagerAdapter`, `binding` and `feedTab` are shared by the
 * lifecycle methods and the EventBus handlers, and each of them expects `onCreate` to have set up
 * `binding`. Listeners that `onCreate` adds to static lists and to the preferences are removed
 * again in `onDestroy`.
 */
package com.soltator.activities;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import androidx.work.ExistingWorkPolicy;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.UserVintageDao;
import com.soltator.fragments.HomeFeedFragment;
import com.soltator.fragments.ProfileFragment;
import com.soltator.fragments.TopListsFragment;
import com.soltator.jsonModels.Banner;
import com.soltator.marketsection.MerchandizingFragment;
import com.soltator.models.Band;
import com.soltator.models.TakeoverBanner;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.ContentWidget;
import com.soltator.retrofit.SoltatorGoRestInterface;
import com.soltator.settings.SettingsActivity;
import com.soltator.viewModels.MainViewModel;
import com.soltator.views.BottomNavigationBehavior;
import com.soltator.views.CustomViewPager;
import com.soltator.views.PicassoHelper;
import com.soltator.views.ViewUtils;
import com.soltator.wineexplorer.fragments.WineExplorerFragment;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.DownloadPriceAvailabilityWorker;
import com.soltator.workers.LoadCompetitionsWorker;
import com.soltator.workers.LoadPriceRangeWorker;
import com.soltator.workers.LoadUserNotificationsWorker;
import com.soltator.workers.LoadWineCriticsWorker;

import analytics.Analytics;
import app.callbacks.OnCopyCompleteListener;
import analytics.AnalyticsTracker;
import query.QueryConditions;
import database.DaoProvider;
import app.discovery.BaseFeedFragment;
import app.discovery.ProfileContentFragment;
import eo.TabsController;
import app.events.FeedRefreshEvent;
import app.signals.SignalTypesHolder;
import app.feed.FeedUtils;
import app.holder.ActivityFeed;
import app.holder.FeedPositionEvent;
import app.holder.UpdateMessageEvent;
import app.holder.UserStateChangedEvent;
import app.jobs.SyncUserVintagesJob;
import app.listeners.DialogClickListener2;
import app.listeners.InjectingShoppingCartActivity;
import app.listeners.KillSwitchCallback;
import app.listeners.LogoLongClickListener;
import app.listeners.MainActivityCallback;
import app.listeners.MainTabsListener;
import app.market.adapters.AddMoreCallback;
import app.market.adapters.ImageLoadTask;
import app.market.adapters.MerchandizingAdapter;
import app.market.band.LoadMerchantWinesTask;
import app.market.band.MerchantAdapter;
import bands.BandType;
import app.navigation.TabSwitchEvent;
import app.network2.ApiProvider;
import app.prefs.PrefChangeListener;
import app.prefs.SettingsChangeListener;
import app.screens.AnnouncementCallback;
import app.screens.TakeoverCallback;
import session.SessionManager;
import app.tasks.DemoImageCopier;
import analytics.Analytics;
import app.ui.HomePagerAdapter;
import app.ui.binding.MotionTabBinding;
import app.ui.dialog.ActionClickListener;
import app.ui.dialog.OnClickDispatcher;
import app.ui.events.PagingEvent;
import app.ui.events.RefreshTabsEvent;
import app.ui.listeners.ClickActionHandler;
import app.ui.util.ViewTreeUtils;
import preferences.PreferenceUtils;
import app.util2.ActionCallbacks;
import app.util2.AppComponent;
import app.util2.EngagementCardRepository;
import app.util2.BadgeUpdater;
import app.util2.ContentRepository;
import app.util2.CountryUtils;
import app.util2.LogActionLauncher;
import app.util2.PushTokenListener;
import app.util2.ScreenSource;
import app.util2.UrlUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;
import org.json.JSONObject;

import soltator.web.app.R;

/**
 * Main tabbed activity; implements the blur callback interface and leaves `onJsonResult` empty.
 */
public class MainActivity extends InjectingShoppingCartActivity implements PicassoHelper.BlurCallback {
    /**
     * Finishes this activity when the local broadcast "goto_home_screen" arrives; `onCreate`
     * registers it and `onDestroy` unregisters it and sets it to null.
     */
    public BroadcastReceiver homeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            MainActivity.this.finish();
        }
    };
    /**
     * Registered on the shared preferences in `onCreate`, and unregistered and set to null in
     * `onDestroy` so it is not removed twice.
     */
    public PrefChangeListener prefListener = new PrefChangeListener(this);
    /**
     * Registered and unregistered together with `prefListener`, following the same rules.
     */
    public SettingsChangeListener settingsListener = new SettingsChangeListener(this);
    /**
     * Set in `onCreate` once every required view is found; its fields are cast to the pager, tab
     * layout, FAB and toolbar types wherever they are used.
     */
    public MotionTabBinding binding;
    /**
     * Index (0-3) of the selected page; it drives `updateTabState` and is set from page selection,
     * the "selected_tab" extra and `onCreate`.
     */
    public int currentTab;
    /**
     * Last feed position received from a `FeedPositionEvent`; request 1008 in `onActivityResult`
     * inserts the merchant band one position below it.
     */
    public int feedPosition;
    /**
     * Built in `onCreate` with an OK button and an update-now button; `UpdateMessageEvent` fills
     * in its message and shows it.
     */
    public AlertDialog updateDialog;
    /**
     * Used in `onCreate` for the kill-switch request and the takeover banner request.
     */
    public SoltatorGoRestInterface apiInterface;
    /**
     * View of the third tab in the strip, captured in `onCreate`; it holds the feed badge that
     * `ActivityFeed` events update.
     */
    public View feedTab;
    /**
     * Top of the window's view tree, refreshed through `ViewTreeUtils` on each resume.
     */
    public ViewGroup rootView;
    /**
     * Created in `onCreate` and set to null in both `onDestroy` and `onDetachedFromWindow`.
     */
    public HomePagerAdapter pagerAdapter;

    /**
     * Static, so it outlives the activity: it becomes true once the launch takeover requests are
     * made in `onCreate` and goes back to false on back press, so the next `onCreate` makes them
     * again.
     */
    public static boolean launchHandled;
    /** Extra key of the search text that a wine list passes on to the filters screen. */
    public static final String QUERY_PARAM = "query";
    /**
     * Holds the announcements, the takeover banner live data, the repository, the preferences and
     * the dark-mode choice index read by `onCreate`.
     */
    public MainViewModel viewModel;
    /**
     * Kept so `onDestroy` can remove this exact listener from the static `TabsController` list.
     */
    private MainTabsListener mainTabsListener;
    /**
     * Kept so `onDestroy` can remove this exact callback from the static `SignalTypesHolder` list.
     */
    private MainActivityCallback mainActivityCallback;

    public MainActivity() {
        new HashMap<>();
    }

    /**
     * Treats an offset of 0 from `AppBarLayout.Behavior` as fully expanded. Any other offset, or a
     * behavior of another type, schedules an animated expand after a 1000 ms delay.
     */
    public static void expandAppBarIfCollapsed(MainActivity mainActivity) {
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) ((AppBarLayout) mainActivity.binding.appBar).getLayoutParams()).getBehavior();
        boolean isAppBarExpanded = (behavior instanceof AppBarLayout.Behavior) && ((AppBarLayout.Behavior) behavior).getTopAndBottomOffset() == 0;
        if (!isAppBarExpanded) {
            ((AppBarLayout) mainActivity.binding.appBar).postDelayed(
                    () -> ((AppBarLayout) mainActivity.binding.appBar).setExpanded(true, true), 1000L);
        }
    }

    /**
     * Sends both banners to the takeover screen as extras; any exception thrown while starting it
     * is recorded by the tracker instead of being thrown on.
     */
    public static void openTakeover(MainActivity mainActivity, TakeoverBanner takeoverBanner, Banner serverBanner) {
        try {
            Intent intent = new Intent(mainActivity, TakeoverActivity.class);
            intent.addFlags(604045312);
            intent.putExtra("takeover_banner", takeoverBanner);
            intent.putExtra("server_banner", serverBanner);
            mainActivity.startActivity(intent);
        } catch (Exception e) {
            AnalyticsTracker.getInstance().recordException(e);
        }
    }

    /**
     * Maps the class of the fragment on the current page to a fixed number. Any other page,
     * including a position where the adapter returns no fragment, falls through to 27.
     */
    @Override
    public int getSource() {
        Fragment currentPage = pagerAdapter.getFragmentAt(((CustomViewPager) binding.pager).getCurrentItem());

        if (currentPage instanceof HomeFeedFragment) {
            return 11;
        }
        if (currentPage instanceof MerchandizingFragment) {
            return 6;
        }
        if (currentPage instanceof TopListsFragment) {
            return 7;
        }
        if (currentPage instanceof WineExplorerFragment) {
            return 17;
        }
        if (currentPage instanceof ProfileFragment) {
            return 14;
        }

        return 27;
    }

    /**
     * Uses the "profile_modified" preference as the registration test. It tracks the add-friends
     * event with the matching type and then opens sign-up for unregistered users or friend search
     * for registered ones.
     */
    public final void openAddFriends() {
        Analytics.AnalyticsEvent eventType = Analytics.AnalyticsEvent.ADD_FRIENDS_SCREEN_SHOW;
        if (!CoreApplication.instance.getPreferences().getBoolean("profile_modified", false)) {
            Analytics.getInstance().track(eventType, "Type", "Unregistered User");
            startActivity(new Intent(this, RegisterActivity.class));
        } else {
            Analytics.getInstance().track(eventType, "Type", "Registered User");
            startActivity(new Intent(this, FindFriendsActivity.class));
        }
    }

    /**
     * Moves to page 1 with smooth scrolling and hides the FAB; the deep-link and event paths share
     * this method.
     */
    public void showExploreTab() {
        ((CustomViewPager) binding.pager).setCurrentItem(1, true);
        setFabVisible(false);
    }

    /**
     * A null bundle does nothing. Otherwise only the first key found is handled, in this order:
     * show_tab, show_my_wines, show_friends, show_add_friends, show_settings, winelist_showcase,
     * the two last-vintage keys, then offer_subscription. Both `onCreate` and `onNewIntent` call
     * it.
     */
    public final void handleIntentExtras(Bundle bundle) {
        if (bundle != null) {
            if (bundle.containsKey("show_tab")) {
                bundle.getInt("show_tab");
                int tab = bundle.getInt("show_tab");
                // show_tab is one-based: 1 goes to page 0 unless the pager is already there, 2 to
                // page 1, 3 to page 2 and 4 to page 3. Other values are ignored. For example,
                // show_tab=4 selects the profile page at index 3.
                if (tab == 1 && ((CustomViewPager) binding.pager).getCurrentItem() != 0) {
                    ((CustomViewPager) binding.pager).setCurrentItem(0, true);
                } else if (tab == 2) {
                    showExploreTab();
                } else if (tab == 3) {
                    ((CustomViewPager) binding.pager).setCurrentItem(2, true);
                } else if (tab == 4) {
                    ((CustomViewPager) binding.pager).setCurrentItem(3, true);
                }
            } else if (bundle.containsKey("show_my_wines")) {
                Intent intent = new Intent(this, MyWinesActivity.class);
                startActivity(intent);
                // Queues a vintage sync after opening My Wines so the list catches up with the
                // server.
                jobManager.addJobInBackground(new SyncUserVintagesJob());
            } else if (bundle.containsKey("show_friends")) {
                ((CustomViewPager) binding.pager).setCurrentItem(2, true);
            } else if (bundle.containsKey("show_add_friends")) {
                openAddFriends();
            } else if (bundle.containsKey("show_settings")) {
                Intent intent = new Intent(this, SettingsActivity.class);
                intent.setFlags(268435456);
                startActivity(intent);
            } else if (bundle.containsKey("winelist_showcase")) {
                // `DemoImageCopier` writes the demo image to this cache file first; only its
                // completion listener starts the scanner, with the file passed as
                // "high_res_image".
                final File demoFile = new File(getCacheDir(), "demoWinelistFull.jpg");
                new DemoImageCopier(this, new OnCopyCompleteListener() {
                    @Override
                    public void onComplete() {
                        Intent intent = new Intent(MainActivity.this, ScanningWineListImageActivity.class);
                        intent.putExtra("from", "AboutWineListScannerActivity");
                        intent.putExtra("high_res_image", demoFile);
                        MainActivity.this.startActivity(intent);
                    }
                }).execute(new File[]{demoFile});
            } else if (!bundle.containsKey("last_scanned_vintage") && !bundle.containsKey("last_rated_wine")) {
                if (bundle.containsKey("offer_subscription")) {
                    ((CustomViewPager) binding.pager).setCurrentItem(0, true);
                    PreferenceUtils.putBoolean(preferences, "SHOW_OFFER_SUBSCRIPTION", true);
                }
            } else {
                // For either last-vintage key, opens the explore page first and then looks up the
                // current user's newest vintage.
                showExploreTab();
                UserVintage vintage;
                if (bundle.containsKey("last_scanned_vintage")) {
                    // Most recent vintage of the current user
                    QueryBuilder queryBuilder = DaoProvider.getUserVintageDao().queryBuilder();
                    WhereCondition userCondition = QueryConditions.forCurrentUser(UserVintageDao.Properties.User_id);
                    // No extra conditions, so only the current-user condition filters the rows.
                    WhereCondition[] moreConditions = new WhereCondition[0];
                    queryBuilder.where(userCondition, moreConditions);
                    // Sorting by creation time descending with a limit of 1 gives the newest row,
                    // or null when the user has none.
                    vintage = (UserVintage) queryBuilder.orderDesc(UserVintageDao.Properties.Created_at).limit(1).unique();
                } else {
                    // Most recent vintage of the current user that has a review
                    QueryBuilder queryBuilder = DaoProvider.getUserVintageDao().queryBuilder();
                    WhereCondition userCondition = QueryConditions.forCurrentUser(UserVintageDao.Properties.User_id);
                    // The extra condition keeps only vintages that have a review, so "last rated"
                    // skips wines that were only scanned.
                    WhereCondition[] moreConditions = {UserVintageDao.Properties.Review_id.isNotNull()};
                    queryBuilder.where(userCondition, moreConditions);
                    vintage = (UserVintage) queryBuilder.orderDesc(UserVintageDao.Properties.Created_at).limit(1).unique();
                }
                // When no vintage matches, the explore page switch is the only effect.
                if (vintage != null) {
                    LogActionLauncher logActionLauncher = new LogActionLauncher(this);
                    logActionLauncher.setUserVintage(vintage);
                    logActionLauncher.screenSource = ScreenSource.DEEP_LINK;
                    logActionLauncher.launch();
                }
            }
        }
    }

    /**
     * Setting the adapter again makes the pager rebuild its pages after `refreshFragments`.
     */
    public final void applyPagerAdapter() {
        ((CustomViewPager) binding.pager).setAdapter(pagerAdapter);
    }

    /**
     * Title for page 0 depends on whether the merch tab is shown. The typeface is reapplied even
     * when there is no action bar.
     */
    public final void updateActionBarTitle(int position) {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            int titleRes = 0;
            switch (position) {
                case 0:
                    titleRes = HomePagerAdapter.showsMerchTab() ? R.string.for_you : R.string.top_lists;
                    break;
                case 1:
                    titleRes = R.string.search;
                    break;
                case 2:
                    titleRes = R.string.friends;
                    break;
                case 3:
                    titleRes = R.string.my_profile;
                    break;
            }
            supportActionBar.setTitle(titleRes);
        }
        ViewUtils.setActionBarTypeface(this);
    }

    /**
     * Showing sets VISIBLE before fading alpha up to 1. Hiding starts the fade to 0 and sets GONE
     * in the same call, so alpha is left at 0 and the next show fades in from transparent.
     */
    public final void setFabVisible(boolean visible) {
        if (visible) {
            ((FloatingActionButton) binding.fab).setVisibility(View.VISIBLE);
            ((FloatingActionButton) binding.fab).animate().alpha(1.0f);
        } else {
            ((FloatingActionButton) binding.fab).animate().alpha(0.0f);
            ((FloatingActionButton) binding.fab).setVisibility(View.GONE);
        }
    }

    /**
     * Hides the FAB, tracks the tab-bar event for tabs 1-3 (tab 0 sends none), and shows the FAB
     * again only for tab 2. With `force` true the pager is not moved, which suits
     * `onPageSelected`, where the pager is already on `currentTab`; with false and an adapter
     * present, it moves to `currentTab`.
     */
    public final void updateTabState(boolean force) {
        setFabVisible(false);
        int tab = this.currentTab;
        if (tab == 0) {
            if (!force && this.pagerAdapter != null) {
                ((CustomViewPager) binding.pager).setCurrentItem(0);
            }
        } else if (tab == 1) {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.TAB_BAR_BUTTON_RECOMMENDATIONS);
            if (!force && this.pagerAdapter != null) {
                showExploreTab();
            }
        } else if (tab == 2) {
            Analytics.getInstance().track(Analytics.AnalyticsEvent.TAB_BAR_BUTTON_HOME);
            if (!force && this.pagerAdapter != null) {
                ((CustomViewPager) binding.pager).setCurrentItem(2);
            }
            setFabVisible(true);
        } else if (tab == 3) {
            String userType = preferences.getBoolean("profile_modified", false) ? "Registered" : "Unregistered";
            Analytics.getInstance().track(Analytics.AnalyticsEvent.TAB_BAR_BUTTON_MY_WINES, "User type", userType);
            if (!force && this.pagerAdapter != null) {
                ((CustomViewPager) binding.pager).setCurrentItem(3);
            }
        }
    }

    /**
     * Visits tab positions 0-3 and skips any tab that does not exist. Tab 0 gets a merch or
     * top-lists icon, tab 1 the explorer icon, tab 2 a badge layout and tab 3 a user-image layout
     * loaded from the "pref_key_logo" URL.
     */
    public final void updateTabIcons() {
        int i = 0;
        while (true) {
            if (i >= 4) {
                return;
            }
            TabLayout.Tab pagerTab = ((TabLayout) binding.tabs).getTabAt(i);
            if (pagerTab != null) {
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            if (i == 3) {
                                // The custom layout is inflated only once, so repeated calls such
                                // as `refreshTabs` reuse the same image view.
                                if (pagerTab.getCustomView() == null) {
                                    pagerTab.setCustomView(R.layout.tab_user_image);
                                }
                                ImageView userImageView = (ImageView) pagerTab.getCustomView().findViewById(R.id.user_image);
                                String logoUrl = CoreApplication.instance.getPreferences().getString("pref_key_logo", null);

                                // With a logo URL, Picasso loads it with the profile and bordered
                                // transformations and the tint is cleared so the photo keeps its
                                // colors. Without one, the placeholder icon gets the tab tint.
                                if (!TextUtils.isEmpty(logoUrl)) {
                                    RequestCreator imageRequest = Picasso.get().load(logoUrl);
                                    Transformation profileImageTransformation = PicassoHelper.profileImageTransformation;
                                    imageRequest.transform(profileImageTransformation);
                                    imageRequest.fit();
                                    imageRequest.centerCrop();
                                    Transformation borderedProfileImageTransformation = PicassoHelper.borderedProfileImageTransformation;
                                    imageRequest.transform(borderedProfileImageTransformation);
                                    imageRequest.into(userImageView, null);
                                    userImageView.setImageTintList(null);
                                } else {
                                    userImageView.setImageResource(R.drawable.ic_profile_icon);
                                    userImageView.setImageTintList(androidx.core.content.ContextCompat.getColorStateList(userImageView.getContext(), R.color.main_tab));
                                }
                            }
                        } else if (pagerTab.getCustomView() == null) {
                            // The friends tab badge layout is set once; `BadgeUpdater` later fills
                            // it through `feedTab`.
                            pagerTab.setCustomView(R.layout.friends_tab_with_badge);
                        }
                    } else {
                        pagerTab.setIcon(R.drawable.tab_icon_wine_explorer_new);
                    }
                } else if (HomePagerAdapter.showsMerchTab()) {
                    pagerTab.setIcon(R.drawable.ic_foryou_24dp);
                } else {
                    pagerTab.setIcon(R.drawable.tab_icon_toplists_new);
                }
            }
            i++;
        }
    }

    /**
     * Opens onboarding in sign-in mode unless the "account_deleted" preference is set, then
     * finishes this screen.
     */
    public final void restartToOnboarding() {
        Intent intent = new Intent(this, OOTB.class);
        if (!preferences.getBoolean("account_deleted", false)) {
            intent.putExtra("start_sign_in", true);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Rebuilds the tab icons and the title after tabs or the adapter change.
     */
    public final void refreshTabs() {
        updateTabIcons();
        updateActionBarTitle(((CustomViewPager) binding.pager).getCurrentItem());
    }

    /**
     * Handles request codes 6000, 1008 and 7653. `super.onActivityResult` runs at the end for
     * every code, so fragments still receive their results.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 6000) {
            // "FROM_SCREEN" is optional; its screen name, or null, goes to the same handler the
            // EventBus uses, which acts only while `localeChanged` is set.
            if (resultCode == RESULT_OK && intent != null && intent.getBooleanExtra("ARG_USER_STATE_UPDATED", false)) {
                ScreenSource fromScreen = intent.hasExtra("FROM_SCREEN")
                        ? (ScreenSource) intent.getSerializableExtra("FROM_SCREEN") : null;
                onEventMainThread(new UserStateChangedEvent(fromScreen != null ? fromScreen.screenName : null));
            }
        } else if (requestCode == 1008) {
            // -1 marks a missing merchant id, so a result without the extra does nothing.
            if (resultCode == RESULT_OK && intent != null && intent.getLongExtra("ARG_WINE_ADDED_CART_MERCHANT", -1L) != -1L) {
                long merchantId = intent.getLongExtra("ARG_WINE_ADDED_CART_MERCHANT", -1L);
                CartBackend cartBackend = ActionCallbacks.getCartForMerchant(merchantId);
                // Needs an existing cart for the merchant, a shipping country equal to the current
                // country code, and either no shipping state on the cart or a current state equal
                // to it ignoring case. For example, cart state "ny" matches current state "NY"; an
                // empty cart state matches any state.
                if (cartBackend != null
                        && ApiProvider.getCountryCode().equals(cartBackend.shipping_country)
                        && (TextUtils.isEmpty(cartBackend.shipping_state) || (!TextUtils.isEmpty(ApiProvider.getStateCode()) && TextUtils.equals(ApiProvider.getStateCode().toLowerCase(), cartBackend.shipping_state.toLowerCase())))
                ) {
                    Fragment fragment = pagerAdapter.getFragmentAt(0);
                    if (fragment instanceof MerchandizingFragment) {
                        MerchandizingFragment section = (MerchandizingFragment) fragment;
                        // The band goes directly below the last feed position; for example, a
                        // `feedPosition` of 5 inserts at 6.
                        int position = feedPosition + 1;
                        MerchandizingAdapter adapter = section.adapter;
                        // Locks the adapter while reading its band map; the wine loading itself
                        // runs on a new single-thread executor, and `AddMoreCallback` inserts the
                        // results.
                        synchronized (adapter) {
                            BandType bandType = BandType.ADD_MORE_FROM_MERCHANT;
                            MerchantAdapter merchantAdapter = (MerchantAdapter) adapter.bands.get(bandType);
                            if (merchantAdapter != null) {
                                AddMoreCallback callback = new AddMoreCallback(adapter, position, merchantAdapter);
                                Executors.newSingleThreadExecutor().execute(new LoadMerchantWinesTask(merchantAdapter, merchantId, callback));
                            }
                        }
                    }
                }
            }
        } else if (requestCode == 7653) {
            // Request 7653 reloads the market page for any result code.
            Fragment fragment = pagerAdapter.getFragmentAt(0);
            if (fragment instanceof MerchandizingFragment) {
                ((MerchandizingFragment) fragment).reloadMarket();
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // Clearing the static flag means the next `onCreate` requests the launch takeover content
        // again.
        launchHandled = false;
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateActionBarTitle(((CustomViewPager) binding.pager).getCurrentItem());
        ViewUtils.setActionBarTypeface(this);
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        ExistingWorkPolicy replacePolicy = ExistingWorkPolicy.REPLACE;
        super.onCreate(paramBundle);
        // A deep link without a signed-in session is forwarded with its data to the splash screen
        // (when an app user id exists) or to sign-in onboarding. This activity then finishes
        // before any UI is built. With a session, the redirect screen handles the link and setup
        // here continues.
        Uri data = getIntent().getData();
        if (data != null) {
            if (SessionManager.getUser() == null) {
                if (CoreApplication.getAppUserId() != 0L) {
                    Intent intent = new Intent(this, SplashActivity.class);
                    intent.setData(data);
                    intent.addFlags(268533760);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, OOTB.class);
                    intent.putExtra("start_sign_in", true);
                    intent.setData(data);
                    intent.addFlags(268533760);
                    startActivity(intent);
                }
                supportFinishAfterTransition();
                return;
            }
            Intent intent = new Intent(this, RedirectActivity.class);
            intent.setData(data);
            startActivity(intent);
        }

        // Logout requests leave for onboarding before the pager or listeners are set up.
        if (getIntent().getBooleanExtra("logout", false)) {
            restartToOnboarding();
            return;
        }

        // Runs only with a positive app user id: a stored push token is sent directly, otherwise
        // one is requested and `PushTokenListener` receives it. The user-notification worker is
        // queued as well.
        if (CoreApplication.getAppUserId() > 0L) {
            if (preferences.getString("push_token", null) != null) {
                ApiProvider.sendPushToken(preferences.getString("push_token", null));
            } else {
                FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new PushTokenListener());
            }

            ConnectedWorker.enqueueUnique("LoadUserNotificationsWorker", androidx.work.Data.EMPTY, LoadUserNotificationsWorker.class, replacePolicy);
        }

        // These workers are queued on every creation; REPLACE swaps out any pending unique work of
        // the same name.
        LoadPriceRangeWorker.schedule(false);
        ConnectedWorker.enqueueUnique("LoadWineCriticsWorker", androidx.work.Data.EMPTY, LoadWineCriticsWorker.class, replacePolicy);
        ConnectedWorker.enqueueUnique("LoadCompetitionsWorker", androidx.work.Data.EMPTY, LoadCompetitionsWorker.class, replacePolicy);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setNeutralButton(android.R.string.ok, null);
        // The positive button runs the update action; the neutral OK button only dismisses the
        // dialog.
        builder.setPositiveButton(R.string.update_now, new OnClickDispatcher(this, 2));

        updateDialog = builder.create();
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager());
        Bundle localBundle = getIntent().getExtras();
        if (localBundle != null) {
            if (localBundle.getBoolean("logout", false)) {
                Intent intent = new Intent(this, SignInActivity.class);
                intent.putExtra("showSplash", false);
                startActivity(intent);
                finish();
                return;
            }
            // Opens the camera with the requested scan mode; setup here continues underneath it.
            if (localBundle.containsKey("scan_mode")) {
                Intent intent = new Intent(this, CaptureCameraActivity.class);
                intent.putExtra("scan_mode", localBundle.getString("scan_mode"));
                startActivity(intent);
            }

            if (localBundle.containsKey("top_shop_item")) {
                // The shop item is stored on the adapter before the pager is attached, so the
                // first page can read it.
                pagerAdapter.topShopItem = (MerchandizingFragment.TopShopItem) localBundle.getSerializable("top_shop_item");
            }
        }

        Objects.requireNonNull(AppComponent.getInstance());
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);

        // Looks up each required view in turn. Before each lookup `missingId` is set to the id
        // being sought, so the exception after the block names the first view that was absent; for
        // example, a missing pager reports R.id.pager.
        View view = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        int missingId = R.id.appBar;
        AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(view, R.id.appBar);
        if (appBarLayout != null) {
            missingId = R.id.fab_add_friends;
            FloatingActionButton fabButton = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.fab_add_friends);
            if (fabButton != null) {
                missingId = R.id.fab_container;
                FrameLayout fabFrame = (FrameLayout) ViewBindings.findChildViewById(view, R.id.fab_container);
                if (fabFrame != null) {
                    missingId = R.id.pager;
                    CustomViewPager viewPager = (CustomViewPager) ViewBindings.findChildViewById(view, R.id.pager);
                    if (viewPager != null) {
                        // The root view is a coordinator layout and is passed as both the binding
                        // root and its coordinator field.
                        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) view;
                        missingId = R.id.tabanim_toolbar;
                        Toolbar toolbarView = (Toolbar) ViewBindings.findChildViewById(view, R.id.tabanim_toolbar);
                        if (toolbarView != null) {
                            missingId = R.id.tabs;
                            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, R.id.tabs);
                            if (tabLayout != null) {
                                binding = new MotionTabBinding(coordinatorLayout, appBarLayout, fabButton, fabFrame,
                                        viewPager, coordinatorLayout, toolbarView, tabLayout);
                                setContentView(binding.getRoot());
                                rootView = (ViewGroup) findViewById(android.R.id.content).getRootView();
                                ((FloatingActionButton) binding.fab).setOnClickListener(new ClickActionHandler(this, 4));

                                ((CoordinatorLayout.LayoutParams) ((FrameLayout) binding.frame).getLayoutParams())
                                        .setBehavior(new BottomNavigationBehavior<>());
                                // Starts on page 0 and resets the follow-stream timestamp and tab
                                // flags stored in preferences.
                                currentTab = 0;
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putLong("last_follow_stream_update_time", 0L);
                                editor.putBoolean("isTabChanged", false);
                                editor.putBoolean("my_home", true);
                                editor.apply();

                                setSupportActionBar((Toolbar) binding.toolbar);

                                ActionBar localActionBar = getSupportActionBar();
                                if (localActionBar != null) {
                                    localActionBar.setTitle("");
                                    localActionBar.setDisplayOptions(27);
                                    localActionBar.setDisplayShowCustomEnabled(false);
                                    localActionBar.setLogo(R.drawable.actionbar_logo_padded);
                                }

                                // Find the logo view through a temporary content description to make it long-clickable
                                Toolbar toolbar = (Toolbar) binding.toolbar;
                                // When the toolbar has no logo description, a temporary one is set
                                // so `findViewsWithText` can match the logo view, and it is
                                // cleared again right after. An existing description is searched
                                // for as is and left in place.
                                boolean isDescriptionEmpty = TextUtils.isEmpty(toolbar.getLogoDescription());
                                final String logoDescription = String.valueOf(!isDescriptionEmpty
                                        ? toolbar.getLogoDescription() : "soltatorLogoContentDescription");
                                toolbar.setLogoDescription(logoDescription);
                                ArrayList<View> outViews = new ArrayList<>();
                                toolbar.findViewsWithText(outViews, logoDescription, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);

                                View logoView = null;
                                // The first matching view is taken; with no match the logo gets no
                                // long-click handler.
                                if (outViews.size() > 0) {
                                    logoView = outViews.get(0);
                                }
                                if (isDescriptionEmpty) {
                                    toolbar.setLogoDescription((CharSequence) null);
                                }

                                if (logoView != null) {
                                    logoView.setLongClickable(true);
                                    logoView.setOnLongClickListener(new LogoLongClickListener(this));
                                }

                                ((CustomViewPager) binding.pager).addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                                    @Override
                                    public void onPageScrollStateChanged(int state) {
                                        ((CustomViewPager) MainActivity.this.binding.pager).getCurrentItem();
                                    }

                                    @Override
                                    public void onPageSelected(int position) {
                                        setFabVisible(false);
                                        if (position == 0) {
                                            expandAppBarIfCollapsed(MainActivity.this);
                                        } else if (position == 1) {
                                            Analytics.getInstance().track(Analytics.AnalyticsEvent.TAB_BAR_BUTTON_EXPLORE);
                                        } else if (position == 2) {
                                            Analytics.getInstance().track(Analytics.AnalyticsEvent.TAB_BAR_BUTTON_HOME);
                                            setFabVisible(true);

                                            if (feedTab != null) {
                                                View badge = feedTab.findViewById(R.id.badge);
                                                if (badge != null) {
                                                    badge.setVisibility(View.GONE);
                                                }
                                            }
                                        } else if (position == 3) {
                                            String userType = preferences.getBoolean("profile_modified", false)
                                                    ? "Registered" : "Unregistered";
                                            Analytics.getInstance().track(Analytics.AnalyticsEvent.TAB_BAR_BUTTON_MY_WINES, "User type", userType);
                                            expandAppBarIfCollapsed(MainActivity.this);
                                        }
                                        updateActionBarTitle(position);
                                        currentTab = position;
                                        updateTabState(true);
                                    }
                                });

                                ((CustomViewPager) binding.pager).setAdapter(pagerAdapter);

                                // Added to the static `TabsController` list, where it outlives
                                // this call; `onDestroy` removes it.
                                MainTabsListener listener = new MainTabsListener(this);
                                mainTabsListener = listener;
                                ((ArrayList) TabsController.listeners).add(listener);

                                // `currentTab` is 0 here, so with force this only hides the FAB.
                                updateTabState(true);
                                LocalBroadcastManager.getInstance(this).registerReceiver(this.homeReceiver, new IntentFilter("goto_home_screen"));
                                // Runs after the adapter is attached, so the page changes
                                // requested by the extras land on real pages.
                                handleIntentExtras(getIntent().getExtras());

                                preferences.registerOnSharedPreferenceChangeListener(this.prefListener);
                                preferences.registerOnSharedPreferenceChangeListener(this.settingsListener);
                                ((TabLayout) binding.tabs).setupWithViewPager((CustomViewPager) binding.pager);

                                // Must follow `setupWithViewPager`, which creates the tabs from
                                // the adapter; before that `getTabAt` finds no tabs.
                                updateTabIcons();
                                TabLayout tabs = (TabLayout) binding.tabs;
                                tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                    @Override
                                    public void onTabReselected(TabLayout.Tab tab) {
                                        // Reselecting the feed tab calls the feed fragment's
                                        // `onReclick` 200 ms later through its root layout; it
                                        // does nothing if that layout is not yet created.
                                        if (tab.getPosition() == 2) {
                                            Fragment fragment = pagerAdapter.getFragmentAt(2);
                                            if (fragment instanceof HomeFeedFragment) {
                                                BaseFeedFragment feedFragment = (HomeFeedFragment) fragment;
                                                ViewGroup container = feedFragment.rootLayout;
                                                if (container != null) {
                                                    container.postDelayed(() -> feedFragment.onReclick(), 200L);
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onTabSelected(TabLayout.Tab tab) {
                                        ((CustomViewPager) binding.pager).setCurrentItem(tab.getPosition());
                                    }

                                    @Override
                                    public void onTabUnselected(TabLayout.Tab tab) {
                                    }
                                });
                                // The tab layout's first child is the strip of tab views. Fixed
                                // ids go to the views at positions 0-3: position 0 is used without
                                // a null check, the others only when present, and position 2 is
                                // kept as `feedTab`.
                                LinearLayout tabStrip = (LinearLayout) ((TabLayout) binding.tabs).getChildAt(0);
                                tabStrip.getChildAt(0).setId(R.id.top_list_tab);
                                View explorerTab = tabStrip.getChildAt(1);
                                if (explorerTab != null) {
                                    explorerTab.setId(R.id.wine_explorer_tab);
                                }
                                View feedTabView = tabStrip.getChildAt(2);
                                this.feedTab = feedTabView;
                                if (feedTabView != null) {
                                    feedTabView.setId(R.id.feed_tab);
                                }
                                View myWinesTab = tabStrip.getChildAt(3);
                                if (myWinesTab != null) {
                                    myWinesTab.setId(R.id.my_profile_tab);
                                }
                                // Opens the announcements screen whenever the observed list is
                                // non-empty; `AnnouncementCallback` fills this data from the
                                // request queued just below.
                                viewModel.announcements.observe(this, list -> {
                                    if (list != null && list.size() > 0) {
                                        AnnouncementsActivity.startActivity(this, null);
                                    }
                                });
                                MainViewModel announcementsViewModel = this.viewModel;
                                announcementsViewModel.api.getAnnouncements().enqueue(new AnnouncementCallback(announcementsViewModel));
                                // Defaults to true, so the kill-switch request is made unless the
                                // preference was stored as false. The trace is started before the
                                // request and handed to the callback.
                                if (preferences.getBoolean("kill_switch_2022.16.1", true)) {
                                    Trace killSwitchTrace = FirebasePerformance.getInstance().newTrace("kill_switch");
                                    killSwitchTrace.start();
                                    apiInterface.instruct().enqueue(new KillSwitchCallback(this, killSwitchTrace));
                                }

                                MainViewModel darkModeViewModel = this.viewModel;
                                Resources resources = getResources();
                                // Night mode is active and the dark mode hint has not been shown yet
                                if ((resources.getConfiguration().uiMode & 0x30) == 32
                                        && darkModeViewModel.preferences.getBoolean("dark_mode_alert", true)) {
                                    Analytics.getInstance().track(Analytics.AnalyticsEvent.App_Banner_Show, "Banner", "Dark mode popup");
                                    // The preference is cleared before the dialog is shown, so the
                                    // dark-mode prompt appears once even if the user leaves
                                    // without choosing.
                                    preferences.edit().putBoolean("dark_mode_alert", false).apply();

                                    AlertDialog.Builder darkModeBuilder = new AlertDialog.Builder(this);
                                    darkModeBuilder.setTitle(R.string.soltator_in_dark_mode);

                                    MainViewModel selectionViewModel = this.viewModel;
                                    int nightMode = AppCompatDelegate.getDefaultNightMode();
                                    // Maps the default night mode to the checked item: 1 gives
                                    // item 2, 2 gives item 1 and anything else gives 0. For
                                    // example, a default mode of 2 checks item 1.
                                    selectionViewModel.pendingRequests = nightMode != 1 ? nightMode != 2 ? 0 : 1 : 2;
                                    int mode = this.viewModel.pendingRequests;

                                    ActionClickListener onClickListener = new ActionClickListener(this, 1);
                                    darkModeBuilder.setSingleChoiceItems(R.array.pref_dark_mode_entries, mode, onClickListener);
                                    darkModeBuilder.setPositiveButton(android.R.string.ok, new DialogClickListener2(this, 0));
                                    Dialog alert = darkModeBuilder.create();

                                    // Neither an outside touch nor back dismisses the dialog, so
                                    // it closes only through its OK button.
                                    alert.setCanceledOnTouchOutside(false);
                                    alert.setCancelable(false);
                                    alert.show();
                                }
                                jobManager.addJobInBackground(new SyncUserVintagesJob());
                                // Added to the static `SignalTypesHolder` list, where it outlives
                                // this call; `onDestroy` removes it.
                                MainActivityCallback callback = new MainActivityCallback(this);
                                mainActivityCallback = callback;
                                Objects.requireNonNull(SignalTypesHolder.getInstance());
                                ((ArrayList) SignalTypesHolder.listeners).add(callback);

                                // Requests the launch takeover widget and banner once per process:
                                // `launchHandled` becomes true below and only a back press resets
                                // it.
                                if (!launchHandled) {
                                    MainViewModel takeoverViewModel = this.viewModel;
                                    List list = Collections.singletonList(ContentWidget.CampaignType.editorial_card_take_over);
                                    ContentRepository contentSource = takeoverViewModel.repository;
                                    // The widget request is skipped when the view model has no
                                    // repository; the banner request and the observer are set up
                                    // in either case.
                                    if (contentSource != null) {
                                        TakeoverCallback takeoverCallback = new TakeoverCallback(takeoverViewModel);
                                        ((ContentRepository) contentSource).loadWidgets("app_launch", list, null, takeoverCallback);
                                    }
                                    apiInterface.getBanner().enqueue(new TakeoverBannerCallback(this));
                                    // Expects the payload to be a `TakeoverBanner` and the derived
                                    // content to be the server `Banner`; the takeover opens only
                                    // when the payload is non-null.
                                    takeoverViewModel.takeoverBanner.observe(this, banner -> {
                                        final TakeoverBanner takeoverBanner = (TakeoverBanner) banner.payload;

                                        if (takeoverBanner != null) {
                                            openTakeover(MainActivity.this, takeoverBanner, (Banner) banner.derivedContent);
                                        }
                                    });
                                    launchHandled = true;
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view lookup failed; the message names the resource id
        // stored in `missingId`.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroy() {
        // Resets the download flag to "N" and the stored coordinates to "0.0" when the screen is
        // destroyed.
        preferences.edit().putString("file_downloaded", "N").apply();
        preferences.edit().putString("lat", "0.0").apply();
        preferences.edit().putString("lng", "0.0").apply();
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
        if (homeReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(homeReceiver);
        }
        homeReceiver = null;

        if (prefListener != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(prefListener);
            prefListener = null;
        }
        if (settingsListener != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(settingsListener);
            settingsListener = null;
        }
        ((ArrayList) TabsController.listeners).remove(mainTabsListener);

        Objects.requireNonNull(SignalTypesHolder.getInstance());
        ((ArrayList) SignalTypesHolder.listeners).remove(mainActivityCallback);

        super.onDestroy();
    }

    @Override
    public void onDetachedFromWindow() {
        // Drops the adapter reference once the window is detached.
        super.onDetachedFromWindow();
        if (pagerAdapter != null) {
            pagerAdapter = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ActivityFeed activityFeed) {
        if (this.feedTab == null || 2 == currentTab) {
            return;
        }
        int numberOfStories = FeedUtils.countTopStories(activityFeed.topStories);
        Analytics.getInstance().track(Analytics.AnalyticsEvent.FEED_TOP_STORIES_CALCULATED, "count", numberOfStories);
        if (numberOfStories > 2) {
            BadgeUpdater.updateBadge(numberOfStories, feedTab, true);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A missing extras bundle is replaced by an empty one so the key checks below need no null
        // tests. Handled in order: restart, logout, takeover band, top shop item, URI, then the
        // shared extras handler and a feed refresh.
        super.onNewIntent(intent);
        Bundle localBundle = intent.getExtras();
        if (localBundle == null) {
            localBundle = new Bundle();
        }
        if (localBundle.getBoolean("restart_activity", false)) {
            // Finishes this instance and starts a fresh one, so the new instance runs `onCreate`
            // again from the start.
            supportFinishAfterTransition();
            startActivity(new Intent(this, MainActivity.class));
            return;
        }
        if (localBundle.getBoolean("logout", false)) {
            restartToOnboarding();
            return;
        }
        // Selects page 0 and acts only if that page is the merchandizing fragment; a band received
        // while another fragment is there only changes the page.
        if (localBundle.containsKey("takeover band")) {
            Band band = (Band) localBundle.getSerializable("takeover band");
            ((CustomViewPager) binding.pager).setCurrentItem(0, true);
            Fragment fragment = this.pagerAdapter.getFragmentAt(0);
            if (fragment instanceof MerchandizingFragment) {
                if (band.explore_query != null) {
                    String state = ApiProvider.getStateCode();
                    // Adds a state parameter when a state code is known. For example,
                    // explore_query "x?a=1" with state "ca" becomes "x?a=1&state=ca" before
                    // normalizing.
                    String query = state != null ? "&state=" + state : "";
                    MerchandizingFragment section = (MerchandizingFragment) fragment;
                    Uri uri = Uri.parse(UrlUtils.normalizeUrl(band.explore_query + query));
                    String image = band.image;
                    String description = band.description;
                    MerchandizingAdapter adapter = section.adapter;
                    // The image and band load run on the adapter's own executor rather than the
                    // main thread.
                    adapter.executor.execute(new ImageLoadTask(adapter, uri, image, description));
                } else {
                    MerchandizingFragment merchandizingFragment = (MerchandizingFragment) fragment;
                    Band.Type bandType = band.type;
                    FragmentActivity activity = merchandizingFragment.getActivity();
                    BandType type;
                    // Band types without a case here give a null band type to the new adapter.
                    switch (bandType) {
                        case computational:
                            type = BandType.COMPUTATIONAL_TOP_LISTS;
                            break;
                        case offers:
                            type = BandType.HANDPICKED_SOLTATOR_OFFERS;
                            break;
                        case price_agent:
                            type = BandType.PRICE_AGENT_TOP_LIST;
                            break;
                        case MIXED_CASES:
                            type = BandType.MIXED_CASES;
                            break;
                        default:
                            type = null;
                            break;
                    }
                    // Replaces the fragment's adapter with one built for the band type and reloads
                    // its bands.
                    merchandizingFragment.adapter = new MerchandizingAdapter(activity, type);
                    merchandizingFragment.recyclerView.setAdapter(merchandizingFragment.adapter);
                    merchandizingFragment.loadBands();
                }
            }
        }
        // A shop item restarts the screen with show_tab 1 and the item, which `onCreate` stores on
        // the new adapter; the `return` skips the remaining handling.
        if (localBundle.containsKey("top_shop_item")) {
            finish();
            Intent newIntent = new Intent(this, MainActivity.class);
            newIntent.putExtra("show_tab", 1);
            newIntent.putExtra("top_shop_item", localBundle.getSerializable("top_shop_item"));
            startActivity(newIntent);
            return;
        }
        Uri uri = intent.getData();
        if (uri != null) {
            // Both URI checks are independent substring tests: "market" adds show_tab 1 (page 0),
            // and "wine-news" opens the full URL in a web view.
            if (uri.toString().contains("market")) {
                localBundle.putInt("show_tab", 1);
            }
            if (uri.toString().contains("wine-news")) {
                Intent intent2 = new Intent(this, WebViewActivity.class);
                intent2.putExtra("web_url", uri.toString());
                startActivity(intent2);
            }
        }

        handleIntentExtras(localBundle);

        // Resetting the follow-stream timestamp forces the next feed load to refresh; the event
        // asks the feed to reload now.
        preferences.edit().putLong("last_follow_stream_update_time", 0L).apply();
        EventBus.getDefault().post(new FeedRefreshEvent(false));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paging is enabled again in case a `PagingEvent` left it off.
        EngagementCardRepository.getInstance().fetchRemoteConfig(false);
        ((CustomViewPager) binding.pager).setPagingEnabled(true);
        invalidateOptionsMenu();

        // Marks the registration flow as completed (step 4) whenever this screen resumes.
        preferences.edit().putInt("registration_step", 4).apply();
        try {
            // Failures to activate the app-events logger are logged and do not stop the resume.
            AppEventsLogger.activateApp(getApplication(), "FACEBOOK_APP_ID");
        } catch (Exception e) {
            Log.e("MainActivity", "Exception: ", e);
        }
        cameraLaunchPending = false;
        // A stored redirect is used once: for the comment-like and stream types the value is
        // parsed as an activity id and a parse failure is ignored. Both preferences are cleared
        // for any non-empty type.
        String redirectType = preferences.getString("REDIRECT_TYPE", "");
        if (!TextUtils.isEmpty(redirectType)) {
            String redirectValue = preferences.getString("REDIRECT_VAL", "");
            if ("REDIRECT_TYPE_COMMENT_LIKE".equals(redirectType) || "deeplinked_stream".equals(redirectType)) {
                try {
                    long activityId = Long.parseLong(redirectValue);
                    Intent commentFeedIntent = new Intent(this, CommentFeedActivity.class);
                    commentFeedIntent.putExtra("activity_id", activityId);
                    commentFeedIntent.setFlags(335544320);
                    startActivity(commentFeedIntent);
                } catch (Exception e2) {
                }
            }
            preferences.edit().putString("REDIRECT_TYPE", "").apply();
            preferences.edit().putString("REDIRECT_VAL", "").apply();
        }
        long userId = CoreApplication.getAppUserId();
        // The key is specific to each user; for example, user id 42 reads "new_user_my_wines42".
        // It jumps to page 3 once and then clears the flag.
        if (preferences.getBoolean("new_user_my_wines" + userId, false)) {
            ((CustomViewPager) binding.pager).setCurrentItem(3);
            preferences.edit().putBoolean("new_user_my_wines" + userId, false).apply();
        }

        // Clears the news-badge flag once the user is on tab 0.
        if (preferences.getBoolean("IS_NEWS_BADGE_TO_BE_SHOWED_FOR_NEW_USER", false) && currentTab == 0) {
            PreferenceUtils.putBoolean(preferences, "IS_NEWS_BADGE_TO_BE_SHOWED_FOR_NEW_USER", false);
        }

        updateActionBarTitle(((CustomViewPager) binding.pager).getCurrentItem());

        // After the taste band was shown, fragments are rebuilt and the adapter reattached.
        // `updateTabState(false)` then moves the pager back to `currentTab`, which reattaching
        // would otherwise not keep.
        if (ProfileContentFragment.sHasShownTasteBand) {
            pagerAdapter.refreshFragments((CustomViewPager) binding.pager);
            applyPagerAdapter();
            ProfileContentFragment.sHasShownTasteBand = false;
            updateTabState(false);
        } else if (currentTab == 0) {
            Fragment fragment = pagerAdapter.getFragmentAt(0);
            if (!HomePagerAdapter.showsMerchTab()) {
                if (fragment instanceof TopListsFragment) {
                    synchronized (pagerAdapter) {
                        pagerAdapter.notifyDataSetChanged();
                    }
                }
            } else if (fragment instanceof MerchandizingFragment) {
                synchronized (pagerAdapter) {
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        }

        updateTabIcons();

        // The "selected_tab" extra is applied once; writing -1 back keeps later resumes from
        // reapplying it.
        if (getIntent().getIntExtra("selected_tab", -1) != -1) {
            currentTab = getIntent().getIntExtra("selected_tab", 0);
            updateTabState(false);
            getIntent().putExtra("selected_tab", -1);
        }

        if (rootView != null) {
            ViewTreeUtils.refresh(rootView);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final UserStateChangedEvent event) {
        if (localeChanged) {
            ExistingWorkPolicy replacePolicy = ExistingWorkPolicy.REPLACE;
            ConnectedWorker.enqueueUnique("DownloadPriceAvailabilityWorker", androidx.work.Data.EMPTY,
                    DownloadPriceAvailabilityWorker.class, replacePolicy);
            ((ArrayList) TabsController.listeners).clear();
            pagerAdapter.refreshFragments((CustomViewPager) binding.pager);
            applyPagerAdapter();
            if ("Market".equals(event.screenName)) {
                ((CustomViewPager) binding.pager).setCurrentItem(0, false);
            } else if ("Wine-Explorer".equals(event.screenName)) {
                ((CustomViewPager) binding.pager).setCurrentItem(1, false);
            }

            refreshTabs();

            LoadPriceRangeWorker.schedule(true);
            localeChanged = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final UpdateMessageEvent event) {
        updateDialog.setMessage(event.message);
        if (!updateDialog.isShowing()) {
            updateDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final TabSwitchEvent event) {
        ((CustomViewPager) binding.pager).setCurrentItem(1, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final PagingEvent event) {
        boolean enabled = event.enabled;
        ((CustomViewPager) binding.pager).setPagingEnabled(enabled);
        if (!event.enabled) {
            ((CustomViewPager) binding.pager).postDelayed(
                    () -> ((CustomViewPager) binding.pager).setPagingEnabled(true), 3000L);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final RefreshTabsEvent refreshTabsEvent) {
        refreshTabs();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final FeedPositionEvent event) {
        feedPosition = event.position;
    }

    /**
     * JSON results are ignored by this screen.
     */
    @Override
    public void onJsonResult(JSONObject response, boolean successful) {
    }
}
