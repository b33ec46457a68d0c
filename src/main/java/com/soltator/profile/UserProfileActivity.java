/*
 * Routes incoming /users/ deep links and otherwise shows a user's profile in a ProfileFragment.
 * onCreate tests the link path in fixed order: purchase orders, edit, reviews, activities, then a
 * bare /users/ tail that may name a section. A matched route starts another screen and finishes
 * this one. When no route returns, it reads ownerId from the Intent, resolves an SEO name through
 * the local User table and places the profile fragment. ownerId and ownerSeo are shared with
 * openSection and with the menu's block and report actions.
 */
package com.soltator.profile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.CommentFeedActivity;
import com.soltator.activities.MainActivity;
import com.soltator.activities.MyWinesActivity;
import com.soltator.activities.OOTB;
import com.soltator.activities.RankActivity;
import com.soltator.activities.RatedWinesActivity;
import com.soltator.activities.WishListedWinesActivity;
import com.soltator.databasemanager.othermodels.UGCReportObjectType;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserDao;
import com.soltator.fragments.ProfileFragment;
import com.soltator.marketsection.activities.OrderHistoryActivity;
import com.soltator.marketsection.activities.UGCReportTypeWithBottomSheetBehaviour;
import com.soltator.restmanager.vivinomodels.ReviewBackend;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.settings.SettingsActivity;

import app.discovery.ProfileContentFragment;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util2.EngagementCardRepository;
import app.util2.FeatureFlag;
import app.util2.StoryConstants;

import userlists.UserSectionCallback;

import http.Call;
import http.ActivityHolder;
import http.ApiResponse;

import org.json.JSONObject;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.network2.ApiProvider;

import soltator.web.app.R;

import database.DaoProvider;

/**
 * Shows a user's profile and routes the /users/ deep links.
 */
public class UserProfileActivity extends BaseFragmentActivity {

    public ActionBar actionBar;
    /**
     * Stays at DEFAULT_USER_ID (0) when only an SEO name is known and no stored user resolves it.
     */
    public long ownerId;
    /**
     * Set only when the link's user part is not a number.
     */
    public String ownerSeo;
    public static final int DEFAULT_USER_ID = 0;

    public ProfileFragment profileFragment;

    /**
     * Starts MainActivity as the root of a new, cleared task with show_tab set to 1, then closes
     * this screen. It is the fallback for review and activity links that cannot be resolved.
     */
    public final void openMainActivity() {
        Intent mainIntent = new Intent(UserProfileActivity.this, MainActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mainIntent.putExtra("show_tab", 1);
        startActivity(mainIntent);
        supportFinishAfterTransition();
    }

    /**
     * "latest" and "top" both open RatedWinesActivity with the section as TAB, and any other
     * unmatched section, "wines" included, opens MyWinesActivity. Both id and SEO name are passed,
     * and either may still be 0 or null.
     */
    public final void openSection(String section) {
        Intent intent;
        if (section.equals("latest") || section.equals("top")) {
            intent = new Intent(UserProfileActivity.this, RatedWinesActivity.class);
            intent.putExtra("TAB", section);
        } else if (section.equals("wishlist")) {
            intent = new Intent(UserProfileActivity.this, WishListedWinesActivity.class);
        } else if (section.equals("rankings")) {
            intent = new Intent(UserProfileActivity.this, RankActivity.class);
        } else {
            intent = new Intent(UserProfileActivity.this, MyWinesActivity.class);
        }
        intent.putExtra("arg_user_id", ownerId);
        intent.putExtra("arg_user_seo", ownerSeo);
        startActivity(intent);
        supportFinishAfterTransition();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri data = getIntent().getData();

        if (data != null) {
            // This check comes before every pattern, so any path ending this way opens order
            // history, whatever the user part is.
            if (data.getPath().endsWith("purchase_orders")) {
                supportFinishAfterTransition();
                startActivity(new Intent(this, OrderHistoryActivity.class));
                return;
            } else if (Pattern.compile("\\/users\\/(.*)\\/edit").matcher(data.getPath()).matches()) {
                final Intent intent;
                // A positive app user id opens settings; otherwise the OOTB screen is opened.
                if (CoreApplication.getAppUserId() > 0) {
                    intent = new Intent(this, SettingsActivity.class);
                } else {
                    intent = new Intent(this, OOTB.class);
                }
                startActivity(intent);
                supportFinishAfterTransition();
                return;
            }

            // Reviews and activities are tested before the catch-all /users/(.*), which would also
            // match /users/x/reviews/5.
            Matcher matcher = Pattern.compile("\\/users\\/(.*)\\/reviews\\/(\\d+)").matcher(data.getPath());

            if (matcher.matches()) {
                long reviewId;

                try {
                    // \d+ guarantees digits, but a value too long for a long, such as 20 digits,
                    // still throws, and the screen then just finishes.
                    reviewId = Long.parseLong(matcher.group(2));
                } catch (NumberFormatException e) {
                    supportFinishAfterTransition();
                    return;
                }

                // The review is looked up in the local database first, so no request is made when
                // it is already stored.
                QueryBuilder builder = DaoProvider.getReviewDao().queryBuilder();
                builder.where(ReviewDao.Properties.Id.eq(reviewId), new WhereCondition[0]);
                builder.limit(1);

                Review review = (Review) builder.unique();

                if (review != null) {
                    Intent intent = new Intent(this, CommentFeedActivity.class);
                    intent.putExtra("activity_id", review.getActivityId());
                    startActivity(intent);
                    supportFinishAfterTransition();
                } else {
                    // Otherwise the review is fetched, and this screen stays open until the
                    // callback opens the feed or falls back to MainActivity.
                    goRestInterface.getReview(reviewId).enqueue(new ActivityHolder<ReviewBackend>() {
                        @Override public void onFailure(Call<ReviewBackend> call, Throwable t) {
                            openMainActivity();
                        }

                        @Override public void onResponse(Call<ReviewBackend> call, ApiResponse<ReviewBackend> response) {
                            // A failed response or a review without an activity falls back to
                            // MainActivity, the same as a network failure.
                            if (response.isSuccessful() && response.body.activity != null) {
                                Intent intent = new Intent(UserProfileActivity.this, CommentFeedActivity.class);

                                StoryConstants.storeActivity(response.body.activity, null);

                                intent.putExtra("activity_id", response.body.activity.id);
                                startActivity(intent);
                                supportFinishAfterTransition();
                            } else {
                                openMainActivity();
                            }
                        }
                    });

                }

                // Returning in both branches keeps onCreate from going on to profile setup while
                // the request is pending.
                return;
            }

            matcher = Pattern.compile("\\/users\\/(.*)\\/activities\\/(\\d+)").matcher(data.getPath());

            if (matcher.matches()) {
                long activityId;

                try {
                    activityId = Long.parseLong(matcher.group(2));
                } catch (NumberFormatException e) {
                    // Unlike the review route, an unparseable activity id opens MainActivity
                    // instead of just finishing.
                    openMainActivity();
                    return;
                }

                Intent intent = new Intent(this, CommentFeedActivity.class);
                intent.putExtra("activity_id", activityId);
                startActivity(intent);
                supportFinishAfterTransition();
                return;
            }

            // The catch-all for a plain user link; (.*) takes the whole rest of the path, slashes
            // included.
            matcher = Pattern.compile("\\/users\\/(.*)").matcher(data.getPath());

            if (matcher.matches()) {
                String section = null;

                try {
                    String[] parts;
                    String userString = matcher.group(1);
                    // Matches on substrings of the whole tail. For example, "123/latest" gives
                    // user "123" and section "latest". A tail that contains one of these words but
                    // has no "/" is kept whole as the user, and section stays null.
                    if (userString.contains("latest") ||
                            userString.contains("top") ||
                            userString.contains("wishlist") ||
                            userString.contains("wines") ||
                            userString.contains("rankings")) {
                        // Splitting on "/" turns "123/top/extra" into user "123" and section
                        // "top", and further segments are dropped.
                        parts = userString.split("/");
                        if (parts.length > 1) {
                            userString = parts[0];
                            section = parts[1];
                        }
                    }

                    try {
                        ownerId = Long.parseLong(userString);
                        // The numeric id is written back into the Intent so the profile setup
                        // below reads the same value when no section is given.
                        getIntent().putExtra("arg_user_id", ownerId);
                    } catch (NumberFormatException e) {
                        // A non-numeric part such as "some-name" is kept as the SEO name, and
                        // ownerId stays 0.
                        ownerSeo = userString;
                    }
                } catch (Exception ignored) {
                }

                // A section was given: open it, loading the user first if not stored locally.
                if (section != null) {
                    User user;
                    Call<UserBackend> call;
                    // The SEO name takes precedence. The request is built either way but only sent
                    // when the user is not stored locally.
                    if (!TextUtils.isEmpty(ownerSeo)) {
                        QueryBuilder builder = DaoProvider.getUserDao().queryBuilder();
                        builder.where(UserDao.Properties.Seo_name.eq(ownerSeo), new WhereCondition[0]);
                        builder.limit(1);
                        user = (User) builder.unique();
                        call = ApiProvider.getInstance().getApi().getUserInfo(ownerSeo, true, true);
                    } else {
                        user = DaoProvider.getUserDao().load(ownerId);
                        call = ApiProvider.getInstance().getApi().getUserInfo(ownerId, true, true);
                    }

                    if (user == null) {
                        // The section is handed with this activity to UserSectionCallback, which
                        // receives the fetched user.
                        call.enqueue(new UserSectionCallback(this, section));
                    } else {
                        // Both fields are taken from the stored user so openSection can pass a
                        // full id and SEO name.
                        ownerId = user.getId();
                        ownerSeo = user.getSeo_name();
                        openSection(section);
                    }
                    // Returns even while the request is pending, so the profile is not built for a
                    // section link.
                    return;
                }
            }
        }

        // For a numeric link this reads back the value stored above. For an SEO-only link without
        // the extra it gives 0.
        ownerId = getIntent().getLongExtra("arg_user_id", DEFAULT_USER_ID);
        boolean isPrivate = getIntent().getBooleanExtra("ARG_USER_PRIVATE", false);

        // The layout root must be a FragmentContainerView, or the cast below throws.
        View rootView = getLayoutInflater().inflate(R.layout.new_user_profile, null, false);
        Objects.requireNonNull(rootView, "rootView");
        setContentView((FragmentContainerView) rootView);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // A known id is only logged. An SEO name alone is resolved locally, leaving ownerId at 0
        // if not stored. With neither, the screen closes.
        if (ownerId != DEFAULT_USER_ID) {
            FirebaseCrashlytics.getInstance().setCustomKey("mOwnerId", Long.toString(ownerId));
        } else if (!TextUtils.isEmpty(ownerSeo)) {
            FirebaseCrashlytics.getInstance().setCustomKey("userSeo", ownerSeo);
            QueryBuilder builder = DaoProvider.getUserDao().queryBuilder();
            builder.where(UserDao.Properties.Seo_name.eq(ownerSeo), new WhereCondition[0]);
            builder.limit(1);
            User user = (User) builder.unique();
            if (user != null) {
                ownerId = user.getId();
            }
        } else {
            supportFinishAfterTransition();
            return;
        }

        // The blocked flag checks the string form of ownerId, so an unresolved SEO profile checks
        // "0".
        profileFragment = (ProfileFragment) ProfileContentFragment.newInstance(ownerId, ownerSeo, isPrivate,
                preferences.getStringSet("blocked_users", new HashSet<>()).contains(String.valueOf(ownerId)));
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container_view, profileFragment, null);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menus appear only on other users' profiles; report needs the ugc_reporting flag to equal
        // 1, while block is always added.
        if (ownerId != CoreApplication.getAppUserId()) {
            if (EngagementCardRepository.getInstance().getLong(FeatureFlag.ugc_reporting) == 1) {
                getMenuInflater().inflate(R.menu.report_menu, menu);
            }
            getMenuInflater().inflate(R.menu.block_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_menu_block) {
            Set<String> stringSet = preferences.getStringSet("blocked_users", new HashSet<>());
            // The set from SharedPreferences is copied before adding, because the returned
            // instance must not be modified.
            HashSet<String> blockedUsers = new HashSet<>(stringSet);
            blockedUsers.add(String.valueOf(ownerId));
            preferences.edit().putStringSet("blocked_users", blockedUsers).apply();
            try {
                // Failures while reaching the fragment's view are ignored; the blocked list is
                // already saved either way.
                profileFragment.rootView.findViewById(R.id.blocked).setVisibility(View.VISIBLE);
            } catch (Exception ignored) {
            }
        } else if (itemId == R.id.action_menu_report) {
            // The report screen receives the object type USER and the profile owner's id.
            Intent intent = new Intent(this, UGCReportTypeWithBottomSheetBehaviour.class);
            intent.putExtra("UGC_REPORT_OBJECT_TYPE", UGCReportObjectType.USER);
            intent.putExtra("UGC_REPORT_OBJECT_ID", ownerId);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Required by the base activity; unused here.
     */
    @Override public void onJsonResult(JSONObject json, boolean success) {}
}
