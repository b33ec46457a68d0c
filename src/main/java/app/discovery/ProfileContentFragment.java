/*
 * Builds a profile page as a list whose ItemListAdapter holds the ProfileAdapter header first and
 * the adventures CollectionSection second, with further sections appended by showItems. onCreate
 * reads the arguments, onCreateView wires the list and the onboarding sheet and starts the user
 * and wine club loads, and each onResume of the signed-in user's own profile reloads counts,
 * adventures, follow requests and onboarding work. The user flows through the userData LiveData to
 * UserLiveDataObserver: first the stored copy, then the copy saved from the backend. Network and
 * helper callbacks set the public fields and call refreshProfileAdapter, which redraws the whole
 * list.
 */
package app.discovery;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.fragments.ProfileFragment;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscription;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;

import adventures.AdventureRepository;
import analytics.Analytics;
import app.core.SessionCounter;
import app.network2.ApiProvider;
import app.util2.ImageUrls;
import app.util2.OnboardingTips;
import app.util2.VintageHelper;
import database.DaoProvider;
import http.ActivityHolder;
import http.ApiResponse;
import http.Call;
import sections.ItemListAdapter;
import sections.SectionAdapter;
import session.SessionManager;
import soltator.web.app.R;

/**
 * A user's profile (the signed-in user's on the main screen's last page): the profile header
 * with the user's counts, followed by the profile's bands; for the signed-in user the follow
 * requests awaiting their answer and a bottom sheet with their onboarding progress. The user is shown from the database at once and
 * refreshed from the backend.
 */
public class ProfileContentFragment extends Fragment implements ProfileAdapter.ProfileCallbacks {
    /**
     * When ARG_USER_ID is absent, onCreate falls back to the signed-in user's id.
     */
    public static final String ARG_USER_ID = "arg_user_id";
    public static final String ARG_USER_SEO = "arg_user_seo";
    public static final String ARG_USER_PRIVATE = "ARG_USER_PRIVATE";
    public static final String ARG_USER_BLOCKED = "ARG_USER_BLOCKED";

    /** Set when the taste band was shown elsewhere; the main screen then rebuilds its pages. */
    public static boolean sHasShownTasteBand;

    /** Hands the fragment to the user observer. */
    public static class ProfileCallbacks {
        /**
         * Gives the user observer its way back to this fragment.
         */
        public final ProfileContentFragment fragment;

        public ProfileCallbacks(ProfileContentFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * A value of 0 means no known id: isOwnProfile is false and loadUser asks by userSeo instead;
     * saveUser replaces it with the backend's id.
     */
    public long userId;
    public String userSeo;
    public boolean isPrivate;
    public boolean isBlocked;

    public SharedPreferences prefs;
    public User user;
    /**
     * Holds null first when there is no stored user or the stored one has no featured flag.
     */
    public final MutableLiveData<User> userData = new MutableLiveData<>();

    public View rootView;
    public RecyclerView list;
    /**
     * Both adapters stay null until onCreateView, and showItems and bindUserProfile return early
     * until then.
     */
    public ItemListAdapter sectionsAdapter;
    public ProfileAdapter profileAdapter;

    /** The signed-in user's counts: wines, ratings, wishlist, cellar (null while unknown). */
    public Integer savedBandCount;
    /**
     * Filled by loadCounts: this field with the ratings count, vintageCount with the wishlist
     * count and ratingCount with element 1 of SessionCounter.getCellarCounts().
     */
    public Integer tasteBandCount;
    public Integer vintageCount;
    public Integer ratingCount;
    /** The onboarding step shown in the header (1 once shown). */
    public Integer onboardingStep;

    /**
     * wineClub is the first club of the country's list; clubSubscription is set only once a
     * subscription to that club is found and its info loads.
     */
    public WineClub wineClub;
    public WineClubSubscriptionInfo clubSubscription;

    /**
     * updateAdventureLists replaces these and never leaves them null.
     */
    public List<?> activeAdventures = new ArrayList<>();
    public List<?> completedAdventures = new ArrayList<>();
    public profile.CollectionSection adventures;

    /**
     * The sheet's behavior and its views are looked up in onCreateView.
     */
    public BottomSheetBehavior<View> sheetBehavior;
    public TextView onboardingPercentText;
    public View onboardingPercentBar;
    public ViewGroup onboardingSteps;
    /**
     * Handed to ProfileOnboardingFragment as its "onboarding type" argument.
     */
    public OnboardingTips.OnboardingDisplay onboardingDisplay = OnboardingTips.OnboardingDisplay.BASIC;

    /**
     * The profile page of a user (by id, else by SEO name); private profiles show no content to
     * others, blocked ones show the blocked notice.
     */
    public static ProfileContentFragment newInstance(long userId, String seoName, boolean isPrivate, boolean isBlocked) {
        // The instance built is a ProfileFragment, so callers get that subclass.
        ProfileContentFragment fragment = new ProfileFragment();
        Bundle arguments = new Bundle();
        // With userId 0 the page is looked up by seoName.
        arguments.putLong(ARG_USER_ID, userId);
        arguments.putString(ARG_USER_SEO, seoName);
        arguments.putBoolean(ARG_USER_PRIVATE, isPrivate);
        arguments.putBoolean(ARG_USER_BLOCKED, isBlocked);
        fragment.setArguments(arguments);
        return fragment;
    }

    /** Shows the given sections below the profile header. */
    public static void showItems(ProfileContentFragment fragment, List items) {
        if (fragment.sectionsAdapter == null) {
            return;
        }
        List<SectionAdapter> sections = fragment.sectionsAdapter.sections;
        // The header and the adventures entry stay first.
        sections.subList(Math.min(2, sections.size()), sections.size()).clear();
        if (items != null) {
            for (Object item : items) {
                // Items that are not sections are dropped, and a null list leaves only the first
                // two entries.
                if (item instanceof SectionAdapter) {
                    sections.add((SectionAdapter) item);
                }
            }
        }
        fragment.sectionsAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = CoreApplication.instance.getPreferences();
        // Missing arguments act as an empty bundle: the signed-in user's page, no SEO name,
        // neither private nor blocked.
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        userId = arguments.getLong(ARG_USER_ID, CoreApplication.getAppUserId());
        userSeo = arguments.getString(ARG_USER_SEO);
        isPrivate = arguments.getBoolean(ARG_USER_PRIVATE, false);
        isBlocked = arguments.getBoolean(ARG_USER_BLOCKED, false);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_profile_content, container, false);
        list = rootView.findViewById(R.id.profile_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        sectionsAdapter = new ItemListAdapter();
        // The fragment is passed twice, once in each role the adapter takes.
        profileAdapter = new ProfileAdapter(sectionsAdapter, this, this);
        sectionsAdapter.addSection(profileAdapter);
        // Added second; showItems relies on the header and this section staying at indexes 0 and
        // 1.
        adventures = new profile.CollectionSection(sectionsAdapter, requireContext());
        sectionsAdapter.addSection(adventures);
        list.setAdapter(sectionsAdapter);
        rootView.findViewById(R.id.blocked).setVisibility(isBlocked ? View.VISIBLE : View.GONE);

        View sheet = rootView.findViewById(R.id.onboarding_sheet);
        onboardingPercentText = rootView.findViewById(R.id.onboarding_percent_text);
        onboardingPercentBar = rootView.findViewById(R.id.onboarding_percent_bar);
        onboardingSteps = rootView.findViewById(R.id.onboarding_steps);
        sheetBehavior = BottomSheetBehavior.from(sheet);
        rootView.findViewById(R.id.onboarding_header).setOnClickListener(
                new app.ui.listeners.ClickActionHandler(this, 17));
        // The onboarding sheet shows, collapsed, only on the user's own profile while onboarding
        // is enabled; otherwise it is hidden.
        if (isOwnProfile() && OnboardingTips.onboardingEnabled) {
            sheet.setVisibility(View.VISIBLE);
            sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }

        // Tied to the view's lifecycle, so no user is delivered once the view is destroyed.
        userData.observe(getViewLifecycleOwner(), new UserLiveDataObserver(new ProfileCallbacks(this), true));
        loadUser();
        loadWineClub();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // All refreshes below run on every resume, and only on the user's own profile.
        if (isOwnProfile()) {
            loadCounts();
            refreshProfileAdapter();
            AdventureRepository.getInstance().loadUserAdventures(new app.callbacks3.CallbackAdapter(this, 0));
            new app.ui.FollowRequestList(sectionsAdapter, requireContext()).load(new app.listeners2.UiEventListener(this));
            if (OnboardingTips.onboardingEnabled) {
                // A new single-thread executor is created on each such resume to run the
                // onboarding work off the main thread.
                Executors.newSingleThreadExecutor().execute(new OnboardingRunnable(this, 0));
            }
        }
    }

    public boolean isOwnProfile() {
        // An id of 0 never counts as the user's own profile, even when getAppUserId also returns
        // 0.
        return userId != 0 && userId == CoreApplication.getAppUserId();
    }

    /**
     * Shows the stored user at once, then the user as the backend has it. A user stored from a
     * list (a search hit) lacks the featured flag that the header reads: the backend's is awaited.
     */
    public void loadUser() {
        User stored = userId != 0 ? DaoProvider.getUserDao().load(userId) : null;
        // A stored user lacking the featured flag is replaced by null, so the page waits for the
        // backend's copy.
        userData.setValue(stored != null && stored.getIs_featured() != null ? stored : null);
        // The id is preferred over the SEO name; with neither there is no request and only the
        // stored value is shown.
        Call<UserBackend> call = userId != 0
                ? ApiProvider.getInstance().getApi().getUserInfo(userId, true, true)
                : (!TextUtils.isEmpty(userSeo) ? ApiProvider.getInstance().getApi().getUserInfo(userSeo, true, true) : null);
        if (call == null) {
            return;
        }
        call.enqueue(new ActivityHolder<UserBackend>() {
            @Override
            public void onResponse(Call<UserBackend> call, ApiResponse<UserBackend> response) {
                // The isAdded check stops a late answer from reaching a fragment that has left its
                // activity.
                if (response.isSuccessful() && response.body != null && isAdded()) {
                    userData.setValue(saveUser(response.body));
                }
            }

            @Override
            public void onFailure(Call<UserBackend> call, Throwable throwable) {
            }
        });
    }

    /** Stores a user with its picture, statistics and relationship; returns it as stored. */
    public User saveUser(UserBackend backend) {
        // The picture is saved and its location stored as image_id before the user row is written,
        // so the row refers to it.
        if (backend.image != null && backend.image.getLocation() != null) {
            VintageHelper.saveImage(backend.image);
            backend.setImage_id(backend.image.getLocation());
        }
        if (backend.statistics != null) {
            DaoProvider.getDaoSession().getUserStatisticsDao().insertOrReplace(backend.statistics);
            if (isOwnProfile() && backend.statistics.getFollowings_count() != null) {
                // What the engagement cards read (the find-friends card is for those who follow no one).
                prefs.edit().putInt("pref_key_following_count", backend.statistics.getFollowings_count()).apply();
            }
        }
        if (backend.relationship != null) {
            DaoProvider.getUserRelationshipDao().insertOrReplace(backend.relationship);
        }
        DaoProvider.getUserDao().insertOrReplace(backend);
        // A backend user without an id keeps the current userId.
        userId = backend.getId() != null ? backend.getId() : userId;
        if (getActivity() instanceof com.soltator.profile.UserProfileActivity) {
            // A profile opened by its SEO name learns its owner's id here (the menu's report and block use it).
            ((com.soltator.profile.UserProfileActivity) getActivity()).ownerId = userId;
        }
        // Drops the DAO's cached entities so the load below reads the row just written rather than
        // an older cached object.
        DaoProvider.getUserDao().detachAll();
        User stored = DaoProvider.getUserDao().load(userId);
        // Falls back to the backend object when the load finds no row.
        return stored != null ? stored : backend;
    }

    /** The available wine club and, for a member, their subscription. */
    public void loadWineClub() {
        // Wine clubs are loaded only for the user's own profile.
        if (!isOwnProfile()) {
            return;
        }
        ApiProvider.getInstance().getApi().getWineClubs(ApiProvider.getCountryCode(), null).enqueue(new ActivityHolder<List<WineClub>>() {
            @Override
            public void onResponse(Call<List<WineClub>> call, ApiResponse<List<WineClub>> response) {
                if (!response.isSuccessful() || response.body == null || response.body.isEmpty() || !isAdded()) {
                    return;
                }
                // Only the first club of a non-empty list is used.
                wineClub = response.body.get(0);
                refreshProfileAdapter();
                // The subscription lookup starts only after a club is known, since it matches on
                // that club's id.
                loadSubscription(wineClub.id);
            }

            @Override
            public void onFailure(Call<List<WineClub>> call, Throwable throwable) {
            }
        });
    }

    private void loadSubscription(final long clubId) {
        ApiProvider.getInstance().getApi().getWineClubUserSubscriptions().enqueue(new ActivityHolder<List<WineClubSubscription>>() {
            @Override
            public void onResponse(Call<List<WineClubSubscription>> call, ApiResponse<List<WineClubSubscription>> response) {
                if (!response.isSuccessful() || response.body == null) {
                    return;
                }
                // The first subscription to this club wins and the return stops the search; with
                // none, clubSubscription stays unset.
                for (WineClubSubscription subscription : response.body) {
                    if (subscription.wineClubId == clubId) {
                        ApiProvider.getInstance().getApi().getSubscriptionInfo(clubId, subscription.id)
                                .enqueue(new ActivityHolder<WineClubSubscriptionInfo>() {
                                    @Override
                                    public void onResponse(Call<WineClubSubscriptionInfo> call, ApiResponse<WineClubSubscriptionInfo> info) {
                                        if (info.isSuccessful() && isAdded()) {
                                            clubSubscription = info.body;
                                            refreshProfileAdapter();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<WineClubSubscriptionInfo> call, Throwable throwable) {
                                    }
                                });
                        return;
                    }
                }
            }

            @Override
            public void onFailure(Call<List<WineClubSubscription>> call, Throwable throwable) {
            }
        });
    }

    /** The signed-in user's counts, from the database. */
    public void loadCounts() {
        // Read synchronously from the database on every resume of the own profile.
        savedBandCount = SessionCounter.getUserVintages().size();
        tasteBandCount = SessionCounter.getRatingsCount();
        vintageCount = SessionCounter.getWishlistCount();
        ratingCount = SessionCounter.getCellarCounts()[1];
    }

    /** Shows the current user in the header. */
    public void bindUserProfile() {
        if (profileAdapter == null) {
            return;
        }
        profileAdapter.user = user;
        // The empty state shows only when no user is known and the profile is private.
        profileAdapter.isEmptyState = user == null && isPrivate;
        refreshProfileAdapter();
    }

    public void refreshProfileAdapter() {
        if (sectionsAdapter != null) {
            sectionsAdapter.notifyDataSetChanged();
        }
    }

    /** The user's adventures, active and completed. */
    public void updateAdventureLists(List<?> active, List<?> completed) {
        // Null lists become empty ones so the size reads below cannot fail.
        activeAdventures = active != null ? active : new ArrayList<>();
        completedAdventures = completed != null ? completed : new ArrayList<>();
        if (adventures != null) {
            adventures.activeCount = activeAdventures.size();
            adventures.completedCount = completedAdventures.size();
        }
        refreshProfileAdapter();
    }

    public String getDisplayLogoUrl() {
        // For the own profile a non-empty preference value wins over the loaded user, and the same
        // holds for alias, first name, bio and website below.
        if (isOwnProfile()) {
            String logo = prefs.getString("pref_key_logo", null);
            if (!TextUtils.isEmpty(logo)) {
                return logo;
            }
        }
        return user != null && !TextUtils.isEmpty(user.getImage_id()) ? ImageUrls.resolve(user.getImage_id()) : null;
    }

    public String getDisplayAlias() {
        if (isOwnProfile()) {
            String alias = prefs.getString("pref_key_alias", null);
            if (!TextUtils.isEmpty(alias)) {
                return alias;
            }
        }
        if (user == null) {
            return null;
        }
        if (!TextUtils.isEmpty(user.getAlias())) {
            return user.getAlias();
        }
        // First and last names joined and trimmed: "Ann" with a null last name gives "Ann"; both
        // null give "", returned as null.
        String name = ((user.getFirst_name() != null ? user.getFirst_name() : "") + " "
                + (user.getLast_name() != null ? user.getLast_name() : "")).trim();
        return name.isEmpty() ? null : name;
    }

    public String getDisplayFirstName() {
        if (isOwnProfile()) {
            String first = prefs.getString("pref_key_first_name", null);
            if (!TextUtils.isEmpty(first)) {
                return first;
            }
        }
        return user != null ? user.getFirst_name() : null;
    }

    public String getDisplayBio() {
        if (isOwnProfile()) {
            String bio = prefs.getString("pref_key_bio", null);
            if (!TextUtils.isEmpty(bio)) {
                return bio;
            }
        }
        return user != null ? user.getBio() : null;
    }

    public String getDisplayWebsite() {
        if (isOwnProfile()) {
            String website = prefs.getString("pref_key_website", null);
            if (!TextUtils.isEmpty(website)) {
                return website;
            }
        }
        return user != null ? user.getWebsite() : null;
    }

    /** Tracks that the wine club entry was shown in the profile header. */
    public void trackWineClubBand(WineClub club, boolean member) {
        // A null club is tracked with club id 0.
        Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_BAND_ACTION, "Band type", "Wine club",
                "Club ID", club != null ? club.id : 0L, "Member", member, "Action", "Show");
    }

    /** Opens the onboarding sheet with the steps of the current display and their state (ProfileOnboardingFragment). */
    public void showOnboardingFragment() {
        // Returns when called before onCreateView has found the steps container.
        if (onboardingSteps == null) {
            return;
        }
        Bundle arguments = new Bundle();
        arguments.putSerializable("onboarding type", onboardingDisplay);
        // replace keeps at most one onboarding fragment in the container across repeated calls.
        getChildFragmentManager().beginTransaction().replace(R.id.onboarding_steps,
                com.soltator.fragments.ProfileOnboardingFragment.class, arguments).commit();
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /** Collapses the onboarding sheet, or hides it for good. */
    public void collapseOnboardingSheet(boolean hide) {
        if (sheetBehavior != null) {
            // hide takes the sheet out of view entirely; otherwise it drops back to its collapsed
            // strip.
            sheetBehavior.setState(hide ? BottomSheetBehavior.STATE_HIDDEN : BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    /** Shows how much of the basic onboarding the user completed (on the UI thread). */
    public void updateOnboardingProgress() {
        // Percent rounds down: 3 of 4 steps gives 300 / 4 = 75; with no steps it is 100 rather
        // than a division by zero.
        final int total = OnboardingTips.OnboardingStep.stepsFor(OnboardingTips.OnboardingDisplay.BASIC).size();
        final int percent = total == 0 ? 100 : OnboardingTips.countCompleted(OnboardingTips.OnboardingDisplay.BASIC) * 100 / total;
        if (getActivity() != null) {
            // Posted to the UI thread, so this method may be called from any thread; with no
            // activity nothing is shown.
            getActivity().runOnUiThread(new OnboardingSyncTask(this, percent, 0));
        }
    }
}
