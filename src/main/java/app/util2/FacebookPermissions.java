package app.util2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;
import com.soltator.activities.VerifyAccountActivity;
import com.soltator.databasemanager.othermodels.FollowersType;
import com.soltator.databasemanager.othermodels.RequestStatusType;
import com.soltator.databasemanager.vivinomodels.OtherFollowers;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;
import com.soltator.databasemanager.vivinomodels.UsersFbFriends;
import com.soltator.restmanager.vivinomodels.ImageVariations;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import com.soltator.settings.SocialMediaDialogFragmentCompat;

import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;

import database.DaoProvider;
import soltator.web.app.R;

/**
 * Account and social helpers shared by the sign-in, sign-up and friends screens: the Facebook read
 * permissions, the keyboard, storing the signed-in user, friend-row conversions, and the steps
 * that follow a sign-in (main screen, deep link, "account already exists" dialog).
 */
public final class FacebookPermissions {
    public static final String TAG = "FacebookPermissions";

    /** Read permissions asked of Facebook at sign-in (profile, email for the account, friends for find-friends). */
    public static final String[] READ_PERMISSIONS = {"public_profile", "email", "user_friends"};

    public static final String DEFAULT_PERMISSION = "public_profile";

    /** Formats distances; MyApplication pins its symbols to English. */
    public static final DecimalFormat decimalFormat = new DecimalFormat("0.#");

    private static final String VIEWED_TOP_LISTS = "viewed_top_lists";

    private FacebookPermissions() {
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        hideKeyboard(activity, focus);
    }

    public static void hideKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    /**
     * Stores the signed-in user locally (the user row with its statistics, relationship and
     * picture), so that SessionManager finds the current user after a sign-in.
     */
    public static void updateFromUser(UserBackend user) {
        if (user == null || user.getId() == null) {
            return;
        }
        if (user.image != null && user.image.getLocation() != null) {
            VintageHelper.saveImage(user.image);
            user.setImage_id(user.image.getLocation());
        }
        if (user.statistics != null) {
            user.statistics.setId(user.getId());
            DaoProvider.getDaoSession().getUserStatisticsDao().insertOrReplace(user.statistics);
        }
        if (user.relationship != null) {
            user.relationship.setId(user.getId());
            DaoProvider.getUserRelationshipDao().insertOrReplace(user.relationship);
        }
        DaoProvider.getUserDao().insertOrReplace(user);
        DaoProvider.getUserDao().detach(user);
    }

    /**
     * A friend row for a user from the backend. userId is the signed-in user the row belongs to
     * (the current one when null); newFriend marks a friend not seen before.
     */
    public static UsersFbFriends toUsersFbFriends(UserBackend user, Long userId, Boolean newFriend) {
        UsersFbFriends friend = new UsersFbFriends();
        friend.setFriend_soltatorId(user.getId() != null ? user.getId() : 0L);
        friend.setUser_id(userId != null ? userId : CoreApplication.getAppUserId());
        friend.setAlias(user.getAlias());
        friend.setIcon_url(iconUrl(user.image));
        friend.setFeatured(Boolean.TRUE.equals(user.getIs_featured()));
        boolean following = user.relationship != null && user.relationship.getIs_followed_by_me();
        boolean requested = user.relationship != null && user.relationship.getFollow_requested();
        friend.setIs_following(following);
        friend.setFollower_request_status(requested);
        friend.setRequest_status(requested ? RequestStatusType.pending : RequestStatusType.none);
        friend.setNew_friend(Boolean.TRUE.equals(newFriend));
        if (user.statistics != null) {
            friend.setNo_of_followers(user.statistics.getFollowers_count());
            friend.setWine_rating(user.statistics.getRatings_count());
        }
        friend.setVisibility(user.getVisibility());
        return friend;
    }

    /** The backend form of a friend row (what the friend lists show). */
    public static UserBackend toUserBackend(UsersFbFriends friend) {
        UserBackend user = new UserBackend();
        user.setId(friend.getFriend_soltatorId());
        user.setAlias(friend.getAlias());
        user.setIs_featured(friend.getFeatured());
        user.setVisibility(friend.getVisibility());
        UserStatistics statistics = new UserStatistics();
        statistics.setId(friend.getFriend_soltatorId());
        statistics.setFollowers_count(friend.getNo_of_followers());
        statistics.setRatings_count(friend.getWine_rating());
        user.statistics = statistics;
        UserRelationship relationship = new UserRelationship();
        relationship.setId(friend.getFriend_soltatorId());
        relationship.setIs_followed_by_me(Boolean.TRUE.equals(friend.getIs_following()));
        relationship.setFollow_requested(Boolean.TRUE.equals(friend.getFollower_request_status())
                || RequestStatusType.pending.equals(friend.getRequest_status()));
        user.relationship = relationship;
        if (friend.getIcon_url() != null) {
            WineImageBackend image = new WineImageBackend();
            image.setLocation(friend.getIcon_url());
            image.variations = new ImageVariations();
            image.variations.small_square = Uri.parse(friend.getIcon_url());
            user.image = image;
        }
        return user;
    }

    /**
     * The follow relation between the signed-in user (userId) and the given user: for
     * followings the signed-in user follows them, for followers they follow the signed-in user.
     */
    public static OtherFollowers createFollowers(UserBackend user, long userId, FollowersType type) {
        if (FollowersType.followers.equals(type)) {
            return new OtherFollowers(null, userId, user.getId(), type);
        }
        return new OtherFollowers(null, user.getId(), userId, type);
    }

    /**
     * After a sign-in: opens the main screen. clearTask starts it in a fresh task, animate slides
     * it in, finishCaller closes the calling screen.
     */
    public static void openMainScreen(Activity activity, boolean clearTask, boolean animate, boolean finishCaller) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        activity.startActivity(intent);
        if (animate) {
            activity.overridePendingTransition(R.anim.in_from_right_animation, R.anim.out_from_left_animation);
        }
        if (finishCaller) {
            activity.finish();
        }
    }

    /** Opens the main screen and closes the calling one. */
    public static void openMainScreen(Activity activity) {
        openMainScreen(activity, false, false, true);
    }

    /**
     * After a sign-in or sign-up started from a link: opens the link inside the app (or, with
     * none and openMain set, the main screen), then closes the calling screen.
     */
    public static void continueAfterLogin(Activity activity, Uri link, boolean openMain) {
        if (link != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW, link);
            intent.setPackage(activity.getPackageName());
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.w(TAG, "No screen for " + link, e);
            }
        } else if (openMain) {
            openMainScreen(activity, false, false, false);
        }
        activity.finish();
    }

    /**
     * The social sign-in was refused because an account with the network's e-mail exists: offers
     * to sign in to that account, which then gets the network connected (VerifyAccountActivity's
     * merge). finishCaller closes the calling screen once the sign-in screen opens.
     */
    public static void showSocialMediaDialog(final Activity activity, final SocialMediaDialogFragmentCompat.Network network, final boolean finishCaller) {
        if (activity.isFinishing()) {
            return;
        }
        final SharedPreferences preferences = CoreApplication.instance.getPreferences();
        final boolean facebook = network == SocialMediaDialogFragmentCompat.Network.FB;
        final String email = facebook ? preferences.getString("facebook_email", null)
                : preferences.getString("googleplus_user_username", null);
        String networkName = activity.getString(facebook ? R.string.facebook : R.string.google);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.account_already_exists)
                .setMessage(activity.getString(R.string.account_already_exists_connect, networkName))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sign_in, (dialog, which) -> {
                    Intent intent = new Intent(activity, VerifyAccountActivity.class);
                    intent.putExtra("email", email);
                    intent.putExtra(facebook ? "mergeFromFacebook" : "mergeFromGoogle", true);
                    activity.startActivity(intent);
                    if (finishCaller) {
                        activity.finish();
                    }
                })
                .show();
    }

    /**
     * Shows the distance to a place (miles and feet when imperial, else km and m), then its address.
     */
    public static void showDistance(TextView view, long meters, String address, boolean imperial) {
        String distance;
        if (imperial) {
            double miles = meters / 1609.344;
            distance = miles < 0.1 ? Math.round(meters * 3.28084) + " ft" : decimalFormat.format(miles) + " mi";
        } else {
            distance = meters < 1000 ? meters + " m" : decimalFormat.format(meters / 1000.0) + " km";
        }
        view.setText(address == null || address.isEmpty() ? distance : distance + " \u00b7 " + address);
    }

    /** Remembers that the top list was opened (its row is then drawn as seen). */
    public static void markTopListViewed(int topListId) {
        SharedPreferences preferences = CoreApplication.instance.getPreferences();
        Set<String> viewed = new HashSet<>(preferences.getStringSet(VIEWED_TOP_LISTS, new HashSet<>()));
        viewed.add(String.valueOf(topListId));
        preferences.edit().putStringSet(VIEWED_TOP_LISTS, viewed).apply();
    }

    public static boolean isTopListViewed(int topListId) {
        return CoreApplication.instance.getPreferences().getStringSet(VIEWED_TOP_LISTS, new HashSet<>())
                .contains(String.valueOf(topListId));
    }

    /** Withdraws the permissions granted to the app on Facebook and logs out of the SDK. */
    public static void revoke(Activity activity) {
        AccessToken token = AccessToken.getCurrentAccessToken();
        if (token != null) {
            new GraphRequest(token, "/me/permissions", null, HttpMethod.DELETE,
                    response -> Log.d(TAG, "permissions revoked: " + (response.getError() == null))).executeAsync();
        }
        LoginManager.getInstance().logOut();
    }

    private static String iconUrl(WineImageBackend image) {
        if (image == null) {
            return null;
        }
        if (image.variations != null && image.variations.small_square != null) {
            return image.variations.small_square.toString();
        }
        return image.getLocation();
    }
}
