/*
 * Binds the single header cell of a profile screen in a sectioned list, showing the avatar, name,
 * counters, a horizontally paged strip of follow/rank stats and bio, follow toggles, onboarding
 * and registration prompts, and a wine club status band. Each bind reads its data from the public
 * fields set on the adapter (user, isEmptyState, hideBackground, isLoadingWines) and from the
 * callbacks object, which the code always casts to ProfileContentFragment, so that object must be
 * that fragment. The bind splits into three paths: the signed-in user's own profile, another
 * user's profile, and no user at all. ExtendedInfoAdapter is rebuilt on every bind and fills the
 * inner pager, while scrollPosition, written by the pager's scroll listener, carries the current
 * page across rebinds. The expand and collapse animations are loaded once per adapter and shared
 * by the toggle button's click handler and the bind code.
 */
package app.discovery;

import android.animation.LayoutTransition;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.activities.FollowersActivity;
import com.soltator.activities.FollowingsActivity;
import com.soltator.activities.FriendsListActivity;
import com.soltator.activities.MyWinesActivity;
import com.soltator.activities.RankActivity;
import com.soltator.activities.RegisterActivity;
import com.soltator.activities.StoriesActivity;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.jsonModels.BoxStatus;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.views.OvalImageView;
import com.soltator.views.PicassoHelper;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;
import app.core.DebouncedClickListener;
import app.listeners.ActionClickListener4;
import app.listeners.ProductShowcaseClickListener;
import app.listeners2.MultiCallback;
import app.ui.ActionClickListener;
import app.ui.CircleIndicatorAdapter;
import app.ui.listeners.ClickActionHandler;
import app.util2.EngagementCardRepository;
import app.util2.CountryUtils;
import app.util2.FeatureFlag;
import sections.BinderHost;
import sections.SectionAdapter;
import tallelia.FollowHelper;
import session.SessionManager;
import types.RegionTypes;

import soltator.web.app.R;

public class ProfileAdapter extends SectionAdapter {
    public static final int DEFAULT_VALUE = 0;

    /**
     * Host fragment, used to start activities and as the context for animations and intents; it
     * must be attached to an activity when the constructor runs.
     */
    public final Fragment fragment;
    /**
     * Declared as an empty interface, but every use casts it to ProfileContentFragment, so passing
     * any other implementation fails with a ClassCastException on the first bind.
     */
    public ProfileCallbacks callbacks;

    /**
     * Profile being shown; when null the bind only toggles the privacy block based on
     * isEmptyState.
     */
    public User user;
    /**
     * Read only when user is null: true shows the privacy block and hides ratings and wishlist,
     * false does the opposite.
     */
    public boolean isEmptyState;
    public boolean hideBackground;
    /**
     * When true, the loading divider and container are shown above the profile content on every
     * bind.
     */
    public boolean isLoadingWines;

    /**
     * Created lazily on the first own-profile bind and then kept, because attaching a second snap
     * helper to the same RecyclerView throws IllegalStateException.
     */
    public androidx.recyclerview.widget.PagerSnapHelper snapHelper;

    /**
     * Page index of the stats/details pager, updated when a scroll settles and restored on the
     * next bind so a rebind does not jump back to the first page.
     */
    public int scrollPosition = 0;

    /**
     * Loads both rotation animations from the fragment's activity before storing the fragment, so
     * the fragment must already be attached or the load has no context.
     */
    public ProfileAdapter(BinderHost binderHost, Fragment fragment, ProfileCallbacks callbacks) {
        super(binderHost);
        expandAnimation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.rotate_open);
        collapseAnimation = AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.rotate_close);
        this.fragment = fragment;
        this.callbacks = callbacks;
    }

    /**
     * Returns true only when a user is set, the given visibility is null or equals authorized, and
     * the user has a relationship record that says the viewer does not follow them. Any other
     * visibility value returns false at once. Example: visibility authorized and is_followed_by_me
     * false gives true; visibility none gives false whatever the relationship.
     */
    public boolean isRelationshipHidden(UserVisibility visibility) {

        if (user != null) {
            if (visibility != null && !visibility.equals(UserVisibility.authorized)) {
                return false;
            }

            UserRelationship relationship = user.getUserRelationship();
            if (relationship != null && !relationship.getIs_followed_by_me()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Static helper that starts an activity from the adapter's fragment, using a shared-element
     * scene transition from the view with id fab named "FAB" when the activity has one, and a
     * plain fragment start otherwise.
     */
    public static void launchIntent(ProfileAdapter adapter, Intent intent) {

        // The activity lookup is repeated inside the condition, so a detached fragment (null
        // activity) takes the plain path instead of failing.
        if (adapter.fragment.getActivity() != null && adapter.fragment.getActivity().findViewById(R.id.fab) != null) {
            androidx.core.app.ActivityOptionsCompat transition = androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(adapter.fragment.getActivity(), adapter.fragment.getActivity().findViewById(R.id.fab), "FAB");
            androidx.core.content.ContextCompat.startActivity(adapter.fragment.getActivity(), intent, transition.toBundle());
        } else {
            adapter.fragment.startActivity(intent);
        }
    }

    /**
     * Turns the wine club band into a join button: the container and info text are shown with the
     * join string, a colour and a background, the member icon is hidden, and the band is tracked
     * with false as its second argument. It installs its own click listener on the container,
     * which is why callers skip installing the generic band listener after calling it.
     */
    public final void showJoinButton(ProfileViewHolder viewHolder, WineClub wineClub) {
        ((ProfileContentFragment)callbacks).trackWineClubBand(wineClub, false);
        // Has no subscription, will transform to JOIN button
        viewHolder.wineClubContainer.setVisibility(View.VISIBLE);
        viewHolder.wineClubInfo.setVisibility(View.VISIBLE);
        viewHolder.wineClubInfo.setText(R.string.join);
        viewHolder.wineClubInfo.setTextColor(androidx.core.content.ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.smoke));
        viewHolder.wineClubInfo.setBackgroundResource(R.drawable.background_join);
        viewHolder.alreadyMemberIcon.setVisibility(View.GONE);

        viewHolder.wineClubContainer.setOnClickListener(new com.stripe.android.view.a_2(this, wineClub, 10));
    }

    /**
     * Fills the only holder of this adapter. Since the holder is reused, every optional view is
     * reset to hidden first and each path below turns on only what it needs; skipping the reset
     * would leave follow toggles, prompts or badges from an earlier bind visible.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder2, int position) {

        final ProfileAdapter.ProfileViewHolder viewHolder = (ProfileAdapter.ProfileViewHolder) holder2;

        viewHolder.badge.setVisibility(View.GONE);
        viewHolder.userType.setText(null);
        viewHolder.backgroundNotPresent.setVisibility(View.GONE);
        viewHolder.privacyAuthorized.setVisibility(View.GONE);
        viewHolder.followRequestToggle.setVisibility(View.GONE);
        viewHolder.unregisteredUserView.setVisibility(View.GONE);
        viewHolder.onBoardingView.setVisibility(View.GONE);
        viewHolder.followStatusToggle.setVisibility(View.GONE);
        viewHolder.toggleExtended.clearAnimation();

        // Shows or hides the loading row on both branches so the state always follows the current
        // flag.
        if (isLoadingWines) {
            viewHolder.loadingWinesDivider.setVisibility(View.VISIBLE);
            viewHolder.loadingWinesContainer.setVisibility(View.VISIBLE);
        } else {
            viewHolder.loadingWinesDivider.setVisibility(View.GONE);
            viewHolder.loadingWinesContainer.setVisibility(View.GONE);
        }

        // Everything below this point applies only when a user is set; the else branch at the end
        // handles the null case.
        if (user != null) {
            if (user.getUserStatistics() != null) {
                // The statistics are refreshed before they are read below; any failure is
                // swallowed so the bind goes on with whatever values the statistics object already
                // holds.
                try {
                    user.getUserStatistics().refresh();
                } catch (Exception e) {
                    // Do nothing
                }
            }

            // The background placeholder was hidden in the reset and is shown again unless the
            // caller asked to hide it.
            if (!hideBackground) {
                viewHolder.backgroundNotPresent.setVisibility(View.VISIBLE);
            }

            // The logo URL comes from the fragment rather than the user object; when present it is
            // loaded with the profile transformation, scaled to fit with a center crop, then given
            // the bordered transformation, and without a URL the round placeholder is shown.
            String logo = ((ProfileContentFragment)callbacks).getDisplayLogoUrl();
            if (logo != null) {
                Picasso.get().load(logo)
                        .transform(PicassoHelper.profileImageTransformation)
                        .fit().centerCrop()
                        .transform(PicassoHelper.borderedProfileImageTransformation)
                        .into(viewHolder.profileImage, null);
            } else {
                viewHolder.profileImage.setImageResource(R.drawable.user_placeholder_round);
            }

            viewHolder.userName.setText(((ProfileContentFragment)callbacks).getDisplayAlias());

            // Featured users get the badge and the featured label; both were cleared at the top,
            // so other users show neither.
            if (user.getIs_featured()) {
                viewHolder.badge.setVisibility(View.VISIBLE);
                viewHolder.badge.setImageResource(2131231081);
                viewHolder.userType.setText(R.string.featured_user);
            }

            // A new pager adapter is built each bind so its item list matches the current user,
            // bio and website; its size decides how many indicator dots to draw.
            viewHolder.extendedInfoRecycler.setAdapter(new ExtendedInfoAdapter());
            int itemCount = viewHolder.extendedInfoRecycler.getAdapter().getItemCount();

            viewHolder.circleIndicatorRecycler.setAdapter(
                    new CircleIndicatorAdapter(
                            R.layout.extended_info_circle_indicator_item,
                            R.drawable.extended_info_selected_circle_shape,
                            R.drawable.extended_info_default_circle_shape,
                            itemCount));

            // The saved page is clamped before scrolling. Example: a user with no bio or website
            // has one page, so a saved position of 1 is reset to 0 and the indicator is moved to
            // 0; with two pages the saved 1 is kept.
            if (itemCount > 0) {
                if (scrollPosition >= itemCount) {
                    scrollPosition = 0;
                    ((CircleIndicatorAdapter) viewHolder.circleIndicatorRecycler.getAdapter()).setSelectedPosition(scrollPosition);
                }
                viewHolder.extendedInfoRecycler.scrollToPosition(scrollPosition);
            }

            // The pager's layout manager is kept so each branch can set its orientation:
            // horizontal paging for the own profile, vertical for others.
            LinearLayoutManager layoutManager = ((LinearLayoutManager)viewHolder.extendedInfoRecycler.getLayoutManager());

            // Own-profile path: shows all counters, the registration or onboarding prompts, the
            // wine club band and the paged stats.
            if (SessionManager.isCurrentUser(user)) {

                // Saved wine count from the fragment; null means not yet known and shows "-" in
                // the counter below.
                Integer winesCount = ((ProfileContentFragment)callbacks).savedBandCount;
                Integer ordersCount = user.getPurchase_order_count();

                // The stardust view is hidden only when the count is known to be exactly zero; a
                // null count keeps it visible.
                if (winesCount != null && winesCount == 0) {
                    viewHolder.stardustView.setVisibility(View.GONE);
                } else {
                    viewHolder.stardustView.setVisibility(View.VISIBLE);
                }

                SharedPreferences prefs = CoreApplication.instance.getPreferences();
                // Until the profile_modified flag is set, a registration prompt is shown in place
                // of the user type and the extended stats.
                if (!prefs.getBoolean("profile_modified", false)) {
                    viewHolder.unregisteredUserView.setVisibility(View.VISIBLE);

                    // The message grows stronger with the number of wines at risk. Example: 3
                    // wines picks the first text, 10 the second, and 20 or an unknown count the
                    // third.
                    if (winesCount != null && winesCount < 5) {
                        viewHolder.unregisteredUserView.setText(R.string.fond_of_your_soltator_wines_remember_to_create_and_account_so_that_you_never_lose_them_register_now);
                    } else if (winesCount != null && winesCount <= 15) {
                        viewHolder.unregisteredUserView.setText(R.string.remember_to_create_a_soltator_account_if_you_dont_want_to_lose_your_wines_should_you_change_or_lose_your_phone_register_now);
                    } else {
                        viewHolder.unregisteredUserView.setText(R.string.warning_without_a_soltator_account_you_have_no_way_to_access_your_wines_should_you_change_or_lose_your_phone_register_now);
                    }

                    viewHolder.userType.setVisibility(View.GONE);
                    viewHolder.toggleExtended.setVisibility(View.GONE);
                    viewHolder.extendedInfoContainer.setVisibility(View.GONE);
                } else {
                    // Turns on animation of size changes so showing or hiding the stats container
                    // resizes the header smoothly.
                    viewHolder.extendedInfoContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

                    // Select which view to show based on a variety of criteria
                    if (prefs.contains("PREF_KEY_FOLLOWERS_FOLLOWING_VISIBILITY")) {
                        // The stored value is the container visibility saved by the toggle click
                        // handler; only GONE or VISIBLE are applied, any other stored number
                        // leaves the views as they are.
                        int visibility = prefs.getInt("PREF_KEY_FOLLOWERS_FOLLOWING_VISIBILITY", Integer.MIN_VALUE);

                        if (visibility == View.GONE || visibility == View.VISIBLE) {
                            viewHolder.extendedInfoContainer.setVisibility(visibility);
                            viewHolder.toggleExtended.setVisibility(View.VISIBLE);
                            // The arrow plays the same animation the click handler plays when it
                            // moves the container into this state, so its rotation matches what is
                            // shown.
                            viewHolder.toggleExtended.startAnimation(viewHolder.extendedInfoContainer.getVisibility() == View.GONE ? expandAnimation : collapseAnimation);
                        }

                    } else if (user.getUserStatistics() == null || (user.getUserStatistics().getFollowers_count() == 0 && user.getUserStatistics().getFollowings_count() == 0)) {
                        viewHolder.extendedInfoContainer.setVisibility(View.GONE);
                        viewHolder.toggleExtended.setVisibility(View.VISIBLE);
                        viewHolder.toggleExtended.startAnimation(viewHolder.extendedInfoContainer.getVisibility() == View.GONE ? expandAnimation : collapseAnimation);
                    }
                }

                // All four counter tiles belong to the own profile; the wine club views are hidden
                // here and switched on only by the band logic that follows.
                viewHolder.myWinesContainer.setVisibility(View.VISIBLE);
                viewHolder.ratingsContainer.setVisibility(View.VISIBLE);
                viewHolder.wishlistContainer.setVisibility(View.VISIBLE);
                viewHolder.cellarContainer.setVisibility(View.VISIBLE);
                viewHolder.wineClubContainer.setVisibility(View.GONE);
                viewHolder.wineClubInfo.setVisibility(View.GONE);
                viewHolder.alreadyMemberIcon.setVisibility(View.GONE);
                // Both the club band and the subscription come from the fragment; without a band
                // nothing about the club is shown.
                WineClub wineClubBand = ((ProfileContentFragment)callbacks).wineClub;
                WineClubSubscriptionInfo clubSubscriptionStatus = ((ProfileContentFragment)callbacks).clubSubscription;

                if (wineClubBand != null) {
                    if (clubSubscriptionStatus != null) {

                        // Stays null when no status icon applies, in which case the member icon
                        // stays hidden.
                        Integer vwcSymbol = null;
                        // The join button brings its own click listener
                        boolean joinButtonShown = false;

                        ((ProfileContentFragment)callbacks).trackWineClubBand(wineClubBand, true);
                        viewHolder.wineClubContainer.setVisibility(View.VISIBLE);
                        // Decision order: payment or shipping issue first, then the states of an
                        // active subscription, then delivered or inactive for all other statuses.
                        // Example: an active subscription whose previous box is shipped gets the
                        // shipped icon; one whose previous box is delivered and next box is
                        // scheduled with a date shows that date as text instead of an icon.
                        if (SubscriptionStatus.ISSUE_PAYMENT.equals(clubSubscriptionStatus.status) || SubscriptionStatus.ISSUE_SHIPPING.equals(clubSubscriptionStatus.status)) {
                            // Problem with order -> show issue
                            vwcSymbol = R.drawable.vwc_issue;

                        } else if (SubscriptionStatus.ACTIVE.equals(clubSubscriptionStatus.status)) {

                            // Subscription in ordering process
                            if (clubSubscriptionStatus.boxPrevious != null && (BoxStatus.BUILDING.equals(clubSubscriptionStatus.boxPrevious.status) || BoxStatus.READY.equals(clubSubscriptionStatus.boxPrevious.status))) {
                                vwcSymbol = R.drawable.ic_vwc_ready;

                                // Subscription in scheduled mode
                            } else if ((clubSubscriptionStatus.boxPrevious == null || BoxStatus.DELIVERED.equals(clubSubscriptionStatus.boxPrevious.status) || BoxStatus.SKIPPED.equals(clubSubscriptionStatus.boxPrevious.status)) && clubSubscriptionStatus.boxNext != null && BoxStatus.SCHEDULED.equals(clubSubscriptionStatus.boxNext.status) && clubSubscriptionStatus.boxNext.scheduledFor != null) {
                                viewHolder.wineClubInfo.setVisibility(View.VISIBLE);
                                // The pattern comes from the platform's best pattern for an
                                // abbreviated month and day in the app locale, so the order of
                                // month and day follows the locale.
                                String dateToDisplay = new SimpleDateFormat(DateFormat.getBestDateTimePattern(CoreApplication.locale, "MMM d"), CoreApplication.locale).format(clubSubscriptionStatus.boxNext.scheduledFor);
                                viewHolder.wineClubInfo.setText(dateToDisplay);
                                viewHolder.wineClubInfo.setTextColor(androidx.core.content.ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.grapevine_bold));
                                viewHolder.wineClubInfo.setBackgroundResource(R.drawable.background_subscription_status_active);

                                // Subscription shipped
                            } else if (clubSubscriptionStatus.boxPrevious != null && BoxStatus.SHIPPED.equals(clubSubscriptionStatus.boxPrevious.status)) {
                                vwcSymbol = R.drawable.vwc_shipped;

                                // Subscription skipped
                            } else if ((clubSubscriptionStatus.boxPrevious == null || BoxStatus.DELIVERED.equals(clubSubscriptionStatus.boxPrevious.status) || BoxStatus.SKIPPED.equals(clubSubscriptionStatus.boxPrevious.status)) && clubSubscriptionStatus.boxNext != null && BoxStatus.SKIPPED.equals(clubSubscriptionStatus.boxNext.status)) {
                                vwcSymbol = R.drawable.vwc_skipped;

                            } else if (clubSubscriptionStatus.boxPrevious != null && (BoxStatus.ISSUE_GENERATION.equals(clubSubscriptionStatus.boxPrevious.status) || BoxStatus.PREVIEW_ERROR.equals(clubSubscriptionStatus.boxPrevious.status))) {
                                vwcSymbol = R.drawable.vwc_issue;
                            }
                        } else {
                            // If actually delivered
                            if (clubSubscriptionStatus.boxPrevious != null && BoxStatus.DELIVERED.equals(clubSubscriptionStatus.boxPrevious.status)) {
                                vwcSymbol = R.drawable.vwc_delivered;
                            } else if (SubscriptionStatus.INACTIVE.equals(clubSubscriptionStatus.status)) {
                                // Inactive subscriptions get the join button only when the
                                // entry-point flag reads exactly 1; otherwise the band is hidden
                                // again.
                                if (EngagementCardRepository.getInstance().getLong(FeatureFlag.wine_club_entry_points) == 1L) {
                                    showJoinButton(viewHolder, wineClubBand);
                                    joinButtonShown = true;
                                } else {
                                    viewHolder.wineClubContainer.setVisibility(View.GONE);
                                }
                            }
                        }

                        if (vwcSymbol != null) {
                            viewHolder.alreadyMemberIcon.setImageResource(vwcSymbol);
                            viewHolder.alreadyMemberIcon.setVisibility(View.VISIBLE);
                        }

                        // The generic band listener replaces the default one installed in the
                        // holder constructor for every status that did not turn into a join
                        // button.
                        if (!joinButtonShown) {
                            viewHolder.wineClubContainer.setOnClickListener(new ActionClickListener4(this, wineClubBand, clubSubscriptionStatus, 2));
                        }
                        // Has no subscription
                    } else if (EngagementCardRepository.getInstance().getLong(FeatureFlag.wine_club_entry_points) == 1L) {
                        showJoinButton(viewHolder, wineClubBand);
                    }
                }

                // Hide orders unless shopping is available or the user has purchased something
                viewHolder.ordersContainer.setVisibility(View.GONE);
                // Orders are shown in shop markets or once the user has at least one order; a null
                // count counts as none.
                if (CountryUtils.isInShopMarkets() || (ordersCount != null && ordersCount > 0)) {
                    // Make the orders container visible
                    viewHolder.ordersContainer.setVisibility(View.VISIBLE);
                }

                // Attached to the first holder's pager only, since this adapter has a single item.
                if (snapHelper == null) {
                    snapHelper = new androidx.recyclerview.widget.PagerSnapHelper();
                    snapHelper.attachToRecyclerView(viewHolder.extendedInfoRecycler);
                }
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                viewHolder.circleIndicatorRecycler.setVisibility(View.VISIBLE);

                // Each counter shows its fragment value, or "-" while that value is null.
                viewHolder.myWinesCount.setText(winesCount != null ? String.valueOf(winesCount) : "-");
                viewHolder.ratingsCount.setText(((ProfileContentFragment)callbacks).tasteBandCount != null ? String.valueOf(((ProfileContentFragment)callbacks).tasteBandCount) : "-");
                viewHolder.wishlistCount.setText(((ProfileContentFragment)callbacks).vintageCount != null ? String.valueOf(((ProfileContentFragment)callbacks).vintageCount) : "-");
                viewHolder.cellarCount.setText(((ProfileContentFragment)callbacks).ratingCount != null ? String.valueOf(((ProfileContentFragment)callbacks).ratingCount) : "-");
                UserStatistics userStatistics = user.getUserStatistics();
                TextView storiesCount = viewHolder.storiesCount;
                View storiesContainer = viewHolder.storiesContainer;
                // The stories tile is made visible only when the statistics report at least one
                // story.
                if (userStatistics != null) {
                    int experiencesCount = userStatistics.getActivity_stories_count();
                    if (experiencesCount > 0) {
                        storiesCount.setText(String.valueOf(experiencesCount));
                        storiesContainer.setVisibility(View.VISIBLE);
                    }
                }
                viewHolder.ordersCount.setText(null);
                // A null order count is shown as "0", unlike the other counters, which show "-".
                viewHolder.ordersCount.setText(ordersCount != null ? Integer.toString(ordersCount) : "0");

                // Onboarding mode: a known wine count of zero and no orders (null or zero). It
                // hides the registration prompt, the user type and the stats, and greets the user
                // instead of showing the alias.
                if ((winesCount != null && winesCount == 0 && (ordersCount == null || ordersCount == 0))) {

                    viewHolder.userType.setVisibility(View.GONE);

                    viewHolder.toggleExtended.clearAnimation();
                    viewHolder.toggleExtended.setVisibility(View.GONE);
                    viewHolder.extendedInfoContainer.setVisibility(View.GONE);

                    // Must be hidden when onboarding
                    viewHolder.unregisteredUserView.setVisibility(View.GONE);
                    viewHolder.onBoardingView.setVisibility(View.VISIBLE);

                    // Falls back to a generic welcome when the fragment has no first name,
                    // otherwise formats it into the welcome string.
                    if (TextUtils.isEmpty(((ProfileContentFragment)callbacks).getDisplayFirstName())) {
                        viewHolder.userName.setText(R.string.welcome_to_soltator);
                    } else {
                        viewHolder.userName.setText(viewHolder.itemView.getContext().getString(R.string.welcome_x, ((ProfileContentFragment)callbacks).getDisplayFirstName()));
                    }

                    ProfileContentFragment fragment = (ProfileContentFragment)callbacks;
                    final Integer onboardingStep = fragment.onboardingStep;
                    // The onboarding event is tracked unless the fragment is already on step 1;
                    // setting the step to 1 afterwards means later rebinds of the same fragment do
                    // not track it again.
                    if (onboardingStep == null || onboardingStep != 1) {
                        Analytics.getInstance().track(Analytics.AnalyticsEvent.TAB_BAR_BUTTON_MY_WINES, "Onboarding", true, "Variant", 1);
                    }

                    fragment.onboardingStep = 1;
                }


            } else {
                // Another user's profile: no stardust or stats toggle, follow buttons bound for
                // this user, and only ratings and wishlist kept among the counters.
                viewHolder.stardustView.setVisibility(View.GONE);
                viewHolder.toggleExtended.setVisibility(View.GONE);

                FollowHelper.bindFollowButtons(user, viewHolder.followStatusToggle, viewHolder.followRequestToggle);

                viewHolder.myWinesContainer.setVisibility(View.GONE);
                viewHolder.cellarContainer.setVisibility(View.GONE);
                viewHolder.ordersContainer.setVisibility(View.GONE);

                viewHolder.wineClubContainer.setVisibility(View.GONE);

                // Vertical orientation with an invisible indicator keeps the indicator's space in
                // the layout while the pages stack instead of scrolling sideways.
                layoutManager.setOrientation(RecyclerView.VERTICAL);
                viewHolder.circleIndicatorRecycler.setVisibility(View.INVISIBLE);

                // Cleared first so that a missing statistic leaves the text empty rather than a
                // value from an earlier bind.
                viewHolder.wishlistCount.setText(null);
                viewHolder.ratingsCount.setText(null);

                if (user.getUserStatistics() != null && user.getUserStatistics().getRatings_count() != null) {
                    viewHolder.ratingsCount.setText(String.valueOf(user.getUserStatistics().getRatings_count()));
                }

                if (user.getUserStatistics() != null && user.getUserStatistics().getWishlist_count() != null) {
                    viewHolder.wishlistCount.setText(String.valueOf(user.getUserStatistics().getWishlist_count()));
                }

                // When the relationship is hidden, the privacy block replaces the ratings and
                // wishlist tiles; otherwise those tiles and a positive stories count are shown.
                if (isRelationshipHidden(FollowHelper.visibilityOf(user))) {
                    viewHolder.privacyAuthorized.setVisibility(View.VISIBLE);
                    viewHolder.ratingsContainer.setVisibility(View.GONE);
                    viewHolder.wishlistContainer.setVisibility(View.GONE);

                } else {
                    viewHolder.privacyAuthorized.setVisibility(View.GONE);
                    viewHolder.ratingsContainer.setVisibility(View.VISIBLE);
                    viewHolder.wishlistContainer.setVisibility(View.VISIBLE);
                    UserStatistics userStatistics = user.getUserStatistics();
                    TextView storiesCount = viewHolder.storiesCount;
                    View storiesContainer = viewHolder.storiesContainer;
                    if (userStatistics != null) {
                        int experiencesCount = userStatistics.getActivity_stories_count();
                        if (experiencesCount > 0) {
                            storiesCount.setText(String.valueOf(experiencesCount));
                            storiesContainer.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }


            // The follow listener is bound for both own and other profiles after the branch, with
            // this adapter passed to the callback.
            FollowHelper.bindFollowListener(new MultiCallback(this, 9), user, viewHolder.followStatusToggle, viewHolder.followRequestToggle);
        } else {
            // No user was specified, if we are in an empty state, set privacy text view
            if (isEmptyState) {
                viewHolder.privacyAuthorized.setVisibility(View.VISIBLE);
                viewHolder.ratingsContainer.setVisibility(View.GONE);
                viewHolder.wishlistContainer.setVisibility(View.GONE);
            } else {
                viewHolder.privacyAuthorized.setVisibility(View.GONE);
                viewHolder.ratingsContainer.setVisibility(View.VISIBLE);
                viewHolder.wishlistContainer.setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated against the parent without attaching, so the RecyclerView adds the view itself
        // and the parent's layout params apply.
        return new ProfileAdapter.ProfileViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_binder, parent, false));
    }

    @Override
    public int getItemCount() {
        // The adapter always shows exactly one profile header cell.
        return 1;
    }

    /**
     * Shared by every holder; the toggle click handler checks whether either one is running before
     * starting another.
     */
    public final Animation expandAnimation;
    public final Animation collapseAnimation;

    /**
     * Holds the header views and installs their click handlers once, at creation; handlers read
     * the adapter's current user and fragment when clicked, so they follow later data changes
     * without being set again.
     */
    public class ProfileViewHolder extends RecyclerView.ViewHolder {
        public static final int INITIAL_VALUE = 0;
        /** The adapter this holder belongs to (click handlers reach it through the holder). */
        public final ProfileAdapter adapter = ProfileAdapter.this;

        public final View backgroundNotPresent;
        public final ViewGroup extendedInfoContainer;
        public final RecyclerView extendedInfoRecycler;
        public final RecyclerView circleIndicatorRecycler;
        public final View storiesContainer;
        public final TextView storiesCount;
        public final ToggleButton followStatusToggle;
        public final ToggleButton followRequestToggle;
        public final TextView userName;
        public final TextView userType;
        public final OvalImageView profileImage;
        public final View stardustView;
        public final ImageView badge;
        public final ImageView toggleExtended;
        public final View myWinesContainer;
        public final TextView myWinesCount;
        public final View ratingsContainer;
        public final TextView ratingsCount;
        public final View wishlistContainer;
        public final TextView wishlistCount;
        public final View cellarContainer;
        public final TextView cellarCount;

        public final View ordersContainer;
        public final TextView ordersCount;

        public final View wineClubContainer;
        public final TextView wineClubInfo;
        public final ImageView alreadyMemberIcon;

        public final TextView unregisteredUserView;
        public final View onBoardingView;
        public final View privacyAuthorized;
        public final View loadingWinesDivider;
        public final View loadingWinesContainer;

        public ProfileViewHolder(View v) {
            super(v);

            backgroundNotPresent = v.findViewById(R.id.user_background_image_not_present);
            extendedInfoContainer = v.findViewById(R.id.extended_info_container);
            extendedInfoRecycler = v.findViewById(R.id.recycler_view_extended_info);
            // Nested scrolling is turned off on both inner lists so they do not pass scroll
            // gestures up to the outer list.
            extendedInfoRecycler.setNestedScrollingEnabled(false);
            circleIndicatorRecycler = v.findViewById(R.id.recycler_view_extended_info_circle_indicator);
            circleIndicatorRecycler.setNestedScrollingEnabled(false);
            storiesContainer = v.findViewById(R.id.stories_container);
            storiesCount = v.findViewById(R.id.stories_count);

            // When a scroll of the pager settles, the last visible item is taken as the current
            // page, saved in scrollPosition for the next bind and marked in the indicator. The
            // adapter type check skips the update before the indicator adapter is first set.
            extendedInfoRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    RecyclerView.Adapter adapter = circleIndicatorRecycler.getAdapter();
                    if (adapter instanceof CircleIndicatorAdapter) {
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            scrollPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                            ((CircleIndicatorAdapter) adapter).setSelectedPosition(scrollPosition);
                        }
                    }
                }
            });
            followStatusToggle = v.findViewById(R.id.follow_status);
            followRequestToggle = v.findViewById(R.id.follow_request_status);

            userName = v.findViewById(R.id.user_name);
            userType = v.findViewById(R.id.user_type);
            profileImage = v.findViewById(R.id.profile_image);
            stardustView = v.findViewById(R.id.stardust);
            badge = v.findViewById(R.id.badge);
            toggleExtended = v.findViewById(R.id.toggle_extended);
            myWinesContainer = v.findViewById(R.id.my_wines_container);
            myWinesCount = v.findViewById(R.id.my_wines_count);
            ratingsContainer = v.findViewById(R.id.ratings_container);
            ratingsCount = v.findViewById(R.id.ratings_count);
            wishlistContainer = v.findViewById(R.id.wishlist_container);
            wishlistCount = v.findViewById(R.id.wishlist_count);
            cellarContainer = v.findViewById(R.id.cellar_container);
            cellarCount = v.findViewById(R.id.cellar_count);
            ordersContainer = v.findViewById(R.id.orders_container);
            ordersCount = v.findViewById(R.id.orders_count);
            wineClubContainer = v.findViewById(R.id.wine_club_container);
            wineClubInfo = v.findViewById(R.id.wine_club_info);
            alreadyMemberIcon = v.findViewById(R.id.already_a_member_icon);
            unregisteredUserView = v.findViewById(R.id.unregistered_user_view);
            onBoardingView = v.findViewById(R.id.on_boarding_view);
            privacyAuthorized = v.findViewById(R.id.privacy_authorized);
            loadingWinesDivider = v.findViewById(R.id.loading_wines_divider);
            loadingWinesContainer = v.findViewById(R.id.loading_wines_container);

            profileImage.setOnClickListener(new com.stripe.android.paymentsheet.ui.b_2(this, 24));

            // Opens the stories screen for the current user id; the tile is only made visible
            // while a user is set.
            storiesContainer.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    Intent intent = new Intent(fragment.getContext(), StoriesActivity.class);
                    intent.putExtra("arg_user_id", user.getId());
                    fragment.startActivity(intent);
                }
            });

            myWinesContainer.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // Ignores clicks when no user is set; otherwise tracks the saved wine count
                    // and opens the wines screen through launchIntent so the fab transition is
                    // used when available.
                    if (user != null) {
                        Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_BUTTON_LIST_ITEM,
                                "List", "My wines", "Number of wines",
                                ((ProfileContentFragment) callbacks).savedBandCount);

                        Intent intent = new Intent(fragment.getActivity(), MyWinesActivity.class);
                        launchIntent(ProfileAdapter.this, intent);
                    }
                }
            });

            ratingsContainer.setOnClickListener(new com.stripe.android.paymentsheet.f_2(this, 17));
            wishlistContainer.setOnClickListener(new ClickActionHandler(this, 16));
            cellarContainer.setOnClickListener(new com.stripe.android.paymentsheet.j_2(this, 20));
            ordersContainer.setOnClickListener(new com.stripe.android.paymentsheet.o_2(this, 23));

            // Expands or collapses the stats container, playing the arrow animation for the move
            // and, on the own profile only, saving the new visibility so the next bind restores
            // it.
            toggleExtended.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks during a running animation are ignored, so fast taps cannot start a
                    // second rotation or leave the arrow out of step with the container.
                    if ((expandAnimation.hasStarted() && !expandAnimation.hasEnded()) ||
                            (collapseAnimation.hasStarted() && !collapseAnimation.hasEnded())) {
                        return;
                    }

                    Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_BUTTON_SOCIAL,
                            "Button", extendedInfoContainer.getVisibility() == View.GONE ? "Expand" : "Collapse");

                    // The animation is picked from the visibility before the change: a hidden
                    // container plays the collapse animation as it opens, a shown one plays the
                    // expand animation as it closes.
                    v.startAnimation(extendedInfoContainer.getVisibility() == View.GONE ? collapseAnimation : expandAnimation);

                    if (extendedInfoContainer.getVisibility() == View.GONE) {
                        extendedInfoContainer.setVisibility(View.VISIBLE);
                    } else {
                        extendedInfoContainer.setVisibility(View.GONE);
                    }

                    boolean isCurrentUser = SessionManager.isCurrentUser(user);

                    if (isCurrentUser) {
                        // Only the own profile saves the choice; toggling someone else's stats
                        // leaves the stored preference untouched.
                        CoreApplication.instance.getPreferences().edit().putInt("PREF_KEY_FOLLOWERS_FOLLOWING_VISIBILITY", extendedInfoContainer.getVisibility()).apply();
                    }
                }
            });

            unregisteredUserView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tracks the saved wine count, then opens registration with the name of the
                    // calling activity class as the "from" extra.
                    Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_BUTTON_REGISTER_NOW, "Number of wines", ((ProfileContentFragment)callbacks).savedBandCount);

                    Intent myIntent = new Intent(fragment.getActivity(), RegisterActivity.class);
                    myIntent.putExtra("from", fragment.getActivity().getClass().getSimpleName());
                    fragment.startActivity(myIntent);
                }
            });

            // Default band listener; the own-profile bind replaces it whenever a wine club band is
            // shown.
            wineClubContainer.setOnClickListener(ProductShowcaseClickListener.NEXT_SLIDE);
        }
    }

    /**
     * Pages of the extended info strip: one stats page whenever a user is set, plus a details page
     * when a bio or website exists. It reads the adapter's user and the fragment's display values
     * when binding, so it must be rebuilt (as the bind does) to change its page count.
     */
    public class ExtendedInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * One optional decimal place, with no trailing zero, for counts shown in thousands.
         */
        public final DecimalFormat decimalFormat = new DecimalFormat("#.#");

        public List<InfoItem> items;

        /**
         * The list is fixed at construction: no user gives zero pages, a user gives type 1, and a
         * non-empty bio or website adds type 2.
         */
        public ExtendedInfoAdapter() {
            items = new ArrayList<>();
            if (user != null) {
                items.add(new InfoItem(1));

                if (!TextUtils.isEmpty(((ProfileContentFragment)callbacks).getDisplayBio()) || !TextUtils.isEmpty(((ProfileContentFragment)callbacks).getDisplayWebsite())) {
                    items.add(new InfoItem(2));
                }
            }
        }

        /**
         * Counts above 999 are shown in thousands with a k suffix, positive smaller counts as they
         * are, and zero or negative counts as "-". Example: 1500 gives "1.5k", 1000 gives "1k",
         * 999 gives "999", 0 gives "-".
         */
        public String formatCount(long count) {
            if (count > 999) {
                return decimalFormat.format(count/1000f)+"k";
            } else if (count > 0) {
                return String.valueOf(count);
            } else {
                return "-";
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The item's type number is mapped through RegionTypes, and onCreateViewHolder expects
            // 0 for the stats layout.
            return RegionTypes.getViewType(items.get(position).type);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View type 0 builds a stats holder; every other view type builds a details holder.
            if (viewType == 0) {
                return new StatsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.extended_info_stats_layout, parent, false));
            }
            return new DetailsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.extended_info_details_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

            // Nothing is bound without a user; the holders keep their inflated or earlier content.
            if (user != null) {
                if (viewHolder instanceof StatsViewHolder) {
                    final UserVisibility visibility = user.getVisibility();
                    boolean isHidden = isRelationshipHidden(visibility);

                    StatsViewHolder view = (StatsViewHolder) viewHolder;
                    // A hidden relationship replaces all three counters with "-"; otherwise each
                    // counter is filled on its own.
                    if (isHidden) {
                        view.followingCount.setText("-");
                        view.followersCount.setText("-");
                        view.rankCount.setText("-");
                    } else {
                        UserStatistics statistics = user.getUserStatistics();

                        if (statistics != null && statistics.getFollowings_count() > 0) {
                            view.followingCount.setText(formatCount(statistics.getFollowings_count()));
                        } else {
                            view.followingCount.setText("-");
                        }

                        // Followers show "-" when visibility is none or the count is zero or less,
                        // and also when statistics are missing, through the null check in the else
                        // branch.
                        if ((visibility != null && visibility.equals(UserVisibility.none)) || (user.getUserStatistics() != null && user.getUserStatistics().getFollowers_count() <= 0)) {
                            view.followersCount.setText("-");
                        } else {
                            view.followersCount.setText(user.getUserStatistics() != null ? formatCount(user.getUserStatistics().getFollowers_count()) : "-");

                        }

                        // Rank follows the same pattern: "-" for visibility none, a rank of zero
                        // or less, or no ranking; otherwise it is formatted like the other counts.
                        if ((visibility != null && visibility.equals(UserVisibility.none)) || (user.getRanking() != null && user.getRanking().rank <= 0)) {
                            view.rankCount.setText("-");
                        } else {
                            view.rankCount.setText(user.getRanking() != null ? formatCount(user.getRanking().rank) : "-");

                        }
                    }

                    // The country for the rank label comes from the fragment's user: the stored
                    // preference for the own profile, the address country for others, and an empty
                    // string when neither is available.
                    String user_country = null;

                    ProfileContentFragment contentFragment = ((ProfileContentFragment) callbacks);
                    if (contentFragment.user != null) {
                        if (SessionManager.isCurrentUser(contentFragment.user)) {
                            user_country = contentFragment.prefs.getString("pref_key_country", null);
                        } else if (contentFragment.user.getAddress() != null) {
                            user_country = contentFragment.user.getAddress().country;
                        }
                    }

                    if (user_country == null) {
                        user_country = "";
                    }
                    // The country is passed twice, once upper-cased and once as stored, so the
                    // string resource can use either form.
                    view.rankIn.setText(view.rankIn.getContext().getString(R.string.rank_in_, user_country.toUpperCase(), user_country));

                    // Opens the rank screen for this user, except for another user whose
                    // relationship is hidden. Visibility was captured at bind time, so the check
                    // uses that value.
                    view.rankContainer.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            boolean isCurrentUser = SessionManager.isCurrentUser(user);

                            // Hidden profiles of other users are not opened
                            if (!isCurrentUser && isRelationshipHidden(visibility)) {
                                return;
                            }

                            Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_BUTTON_SOCIAL, "Button", "Rank");

                            Intent intent = new Intent(fragment.getActivity(), RankActivity.class);
                            intent.putExtra("arg_user_id", user.getId());
                            view.rankContainer.getContext().startActivity(intent);
                        }
                    });

                    // Own profile opens the followings screen; other profiles open the shared
                    // friends list with a task name for followings. Both get the alias, the user
                    // id and the followings count, which is 0 without statistics.
                    view.followingContainer.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            boolean isCurrentUser = SessionManager.isCurrentUser(user);

                            // Hidden profiles of other users are not opened
                            if (!isCurrentUser && isRelationshipHidden(visibility)) {
                                return;
                            }

                            Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_BUTTON_SOCIAL,
                                    "Button", "Following");
                            Intent intent;
                            if (isCurrentUser) {
                                intent = new Intent(viewHolder.itemView.getContext(), FollowingsActivity.class);
                            } else {
                                intent = new Intent(viewHolder.itemView.getContext(), FriendsListActivity.class);
                                intent.putExtra("task_name", "get_following_people");
                            }
                            intent.putExtra("user_name", ((ProfileContentFragment)callbacks).getDisplayAlias());

                            intent.putExtra("userId", user.getId());
                            intent.putExtra("followings", user.getUserStatistics() != null ? user.getUserStatistics().getFollowings_count() : 0);
                            fragment.startActivity(intent);
                        }
                    });
                    view.followersContainer.setOnClickListener(new DebouncedClickListener() {
                        @Override
                        public void onDebouncedClick(View v) {
                            boolean isCurrentUser = SessionManager.isCurrentUser(user);

                            // Hidden profiles of other users are not opened
                            if (!isCurrentUser && (visibility == null ||
                                    isRelationshipHidden(visibility) ||
                                            visibility.equals(UserVisibility.none))) {
                                return;
                            }

                            Analytics.getInstance().track(Analytics.AnalyticsEvent.PROFILE_BUTTON_SOCIAL,
                                    "Button", "Followers");
                            Intent intent;
                            if (isCurrentUser) {
                                intent = new Intent(viewHolder.itemView.getContext(), FollowersActivity.class);
                            } else {
                                intent = new Intent(viewHolder.itemView.getContext(), FriendsListActivity.class);
                                intent.putExtra("task_name", "get_followers_people");
                            }
                            intent.putExtra("user_name", ((ProfileContentFragment)callbacks).getDisplayAlias());

                            intent.putExtra("userId", user.getId());
                            intent.putExtra("followers", user.getUserStatistics() != null ? user.getUserStatistics().getFollowers_count() : 0);
                            fragment.startActivity(intent);
                        }
                    });
                } else if (viewHolder instanceof DetailsViewHolder) {
                    DetailsViewHolder view = (DetailsViewHolder) viewHolder;
                    // Both fields are hidden first and shown only when their text is non-empty, so
                    // a reused holder never keeps an earlier user's bio or link.
                    view.bio.setVisibility(View.GONE);

                    String bio = ((ProfileContentFragment) callbacks).getDisplayBio();

                    if (!TextUtils.isEmpty(bio)) {
                        view.bio.setVisibility(View.VISIBLE);
                        view.bio.setText(bio);
                    }

                    view.website.setVisibility(View.GONE);

                    String website = ((ProfileContentFragment)callbacks).getDisplayWebsite();

                    if (!TextUtils.isEmpty(website)) {
                        view.website.setVisibility(View.VISIBLE);
                        // The website listener receives this adapter, the holder and the website
                        // string.
                        view.website.setOnClickListener(new ActionClickListener(this, viewHolder, website, 3));
                        view.website.setText(website);
                    }
                }
            }
        }

        /**
         * Views of the stats page: follower, following and rank counters with their tappable
         * containers, and the rank country label.
         */
        public class StatsViewHolder extends RecyclerView.ViewHolder {

            public final View followersContainer;
            public final View followingContainer;
            public final View rankContainer;
            public final TextView followersCount;
            public final TextView followingCount;
            public final TextView rankIn;
            public final TextView rankCount;

            public StatsViewHolder(View itemView) {
                super(itemView);
                followingCount = itemView.findViewById(R.id.following_count);
                followersCount = itemView.findViewById(R.id.followers_count);
                rankCount = itemView.findViewById(R.id.rank_count);
                rankIn = itemView.findViewById(R.id.rank_in);
                followersContainer = itemView.findViewById(R.id.followers);
                followingContainer = itemView.findViewById(R.id.following);
                rankContainer = itemView.findViewById(R.id.rank);
            }
        }

        /**
         * Views of the details page: the bio text and the website link.
         */
        public class DetailsViewHolder extends RecyclerView.ViewHolder {
            public final TextView bio;
            public final TextView website;

            public DetailsViewHolder(View itemView) {
                super(itemView);
                bio = itemView.findViewById(R.id.user_bio);
                website = itemView.findViewById(R.id.user_website);
            }
        }

        /**
         * One page of the strip; its type is 1 for stats or 2 for details, as set by the
         * constructor above.
         */
        public class InfoItem {
            public int type;

            public InfoItem(int type) {
                this.type = type;
            }
        }
    }

    /**
     * Declares no methods; the adapter reaches everything it needs by casting the implementation
     * to ProfileContentFragment.
     */
    public interface ProfileCallbacks {
    }
}
