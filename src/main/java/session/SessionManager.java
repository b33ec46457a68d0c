package session;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;

import java.util.LinkedHashMap;
import java.util.Map;

import app.network2.ApiProvider;
import database.DaoProvider;

/**
 * The signed-in user's session: the stored user record, whether someone is signed in, and the
 * session's tokens.
 */
public final class SessionManager {
    private static final SessionManager INSTANCE = new SessionManager();

    private SessionManager() {
    }

    public static SessionManager getInstance() {
        return INSTANCE;
    }

    /** The stored record of the signed-in user, or null when there is none. */
    public static User getCurrentUser() {
        long userId = CoreApplication.getAppUserId();
        return userId > 0 ? DaoProvider.getUserDao().load(userId) : null;
    }

    public static User getUser() {
        return getCurrentUser();
    }

    /**
     * Stores a user from the backend (with statistics, relationship and picture) and returns it
     * (added by W4 for app.session.SessionManager callers: friend lists, rankings).
     */
    public static User saveUser(com.soltator.restmanager.vivinomodels.UserBackend user) {
        app.util2.FacebookPermissions.updateFromUser(user);
        return user;
    }

    public static boolean isCurrentUser(User user) {
        return user != null && user.getId() != null && user.getId() == CoreApplication.getAppUserId();
    }

    /** Users get an id above 0 when they sign in or register. */
    public static boolean isLoggedIn() {
        return CoreApplication.getAppUserId() > 0;
    }

    /**
     * Whether the user has made a profile: signed up, with their user record stored (the profile
     * onboarding's CREATE_PROFILE step; added by W5).
     */
    public static boolean hasProfile() {
        return isLoggedIn() && getCurrentUser() != null;
    }

    public static String getToken() {
        return ApiProvider.getAuthToken();
    }

    /** The zip code of the signed-in user's stored address, or null. */
    public static String getZipCode() {
        User user = getCurrentUser();
        return user != null && user.getAddress() != null ? user.getAddress().zip : null;
    }

    public static String getSessionId() {
        return ApiProvider.getSessionId();
    }

    /** The signed-in user's profile visibility, or null without a stored user. */
    public UserVisibility getVisibility() {
        User user = getCurrentUser();
        return user != null ? user.getVisibility() : null;
    }

    /** The signed-in user's attributes for the session analytics, or null without a stored user. */
    public Map<String, Object> toUserAnalysis() {
        User user = getCurrentUser();
        if (user == null) {
            return null;
        }
        Map<String, Object> analysis = new LinkedHashMap<>();
        analysis.put("user_id", user.getId());
        analysis.put("alias", user.getAlias());
        analysis.put("seo_name", user.getSeo_name());
        analysis.put("visibility", user.getVisibility());
        analysis.put("featured", user.getIs_featured());
        analysis.put("purchase_order_count", user.getPurchase_order_count());
        return analysis;
    }
}
