/*
 * Decides whether the user has done each onboarding step and counts done steps per display group.
 * countCompleted sums isCompleted over the steps that stepsFor returns for a group. isCompleted
 * checks a cached preference flag first, otherwise inspects the session, local database tables or
 * flags set elsewhere, and caches a positive answer so later calls skip the lookups. getTitle
 * supplies fixed display text per step.
 */
package app.util2;

import app.core.SessionCounter;
import database.DaoProvider;
import query.QueryConditions;
import session.SessionManager;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.TypeOf;
import com.soltator.databasemanager.vivinomodels.UserRelationshipDao;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;

import java.util.ArrayList;
import java.util.List;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Tracks which profile onboarding steps the user has completed.
 */
public class OnboardingTips {

    static public boolean onboardingEnabled = false;

    /**
     * Five steps are in BASIC and four in LEVEL_UP; declaration order is the order stepsFor
     * returns them.
     */
    static public enum OnboardingStep {
        CREATE_PROFILE(OnboardingDisplay.BASIC),
        SCAN_LABEL(OnboardingDisplay.BASIC),
        SEARCH_WINE(OnboardingDisplay.BASIC),
        RATE_WINE(OnboardingDisplay.BASIC),
        SET_PREF(OnboardingDisplay.BASIC),
        SCAN_LIST(OnboardingDisplay.LEVEL_UP),
        COMPARE_WINES(OnboardingDisplay.LEVEL_UP),
        FOLLOW_USER(OnboardingDisplay.LEVEL_UP),
        WISHLIST_WINE(OnboardingDisplay.LEVEL_UP);

        static public List<OnboardingStep> stepsFor(OnboardingDisplay display) {
            List<OnboardingStep> steps = new ArrayList<>();
            // A new constant joins a group's list, and its count, through its constructor argument
            // alone.
            for(OnboardingStep step : OnboardingStep.values()) if (step.group.equals(display)) steps.add(step);
            return steps;
        }

        public final OnboardingDisplay group;

        OnboardingStep(OnboardingDisplay group) {
            this.group = group;
        }

    }

    static public enum OnboardingDisplay {
        BASIC("Progress bar"), LEVEL_UP("Level up");
        OnboardingDisplay(String str) { label = str; }
        public final String label;
    }

    /**
     * Example: with only CREATE_PROFILE and RATE_WINE done, countCompleted(BASIC) returns 2 of the
     * group's five steps, and countCompleted(LEVEL_UP) is unaffected.
     */
    static public int countCompleted(OnboardingDisplay display){
        int count = 0;
        for(OnboardingStep track : OnboardingStep.stepsFor(display)) if (isCompleted(track)) count++;

        return count;
    }

    /**
     * An uncached call may run database count queries; once cached as done, a step stays done
     * whatever later data shows, as nothing here clears the flag.
     */
    static public boolean isCompleted(OnboardingStep step) {

        // Short circuit if cached the fact that this task has been done
        if(CoreApplication.instance.getPreferences().getBoolean("profile onboarding " + step.name(), false)) {
            return true;
        }

        boolean completed = false;
        switch(step){
            case COMPARE_WINES:     completed = CoreApplication.instance.getPreferences().getBoolean("COMPARE_MODE_USED", false); break;
            case CREATE_PROFILE:    completed = SessionManager.hasProfile(); break;
            case FOLLOW_USER: {
                // Uses the session user's following count first; if the user or statistics are
                // missing, or the count is 0, it counts local relationship rows marked as followed
                // by me.
                if (SessionManager.getUser() != null && SessionManager.getUser().getUserStatistics() != null
                        && SessionManager.getUser().getUserStatistics().getFollowings_count() > 0){
                    completed = true;
                } else {
                    QueryBuilder queryBuilder = DaoProvider.getUserRelationshipDao().queryBuilder();
                    queryBuilder.where(UserRelationshipDao.Properties.Is_followed_by_me.eq(true), new WhereCondition[0]);
                    long usersFollowedMe = queryBuilder.count();
                    if (usersFollowedMe > 0) completed = true;
                }
                break;
            }
            case RATE_WINE:         completed = SessionCounter.getRatingsCount() != 0; break;
            case SCAN_LABEL:        completed = !SessionCounter.getScans().isEmpty(); break;
            case SCAN_LIST:         completed = CoreApplication.instance.getPreferences().getBoolean("WINE_LIST_SCANNER_USED", false); break;
            // A row in either search history table is enough.
            case SEARCH_WINE:       completed = DaoProvider.getWineSearchHistoryDao().count() != 0 || DaoProvider.getWineExplorerSearchDao().count() != 0; break;
            case SET_PREF: {
                QueryBuilder queryBuilder = DaoProvider.getUserWinePreferenceDao().queryBuilder();
                // Only preferences of the current user whose TypeOf is DECLARED count, so other
                // kinds of stored preferences don't complete this step.
                queryBuilder.where(QueryConditions.forCurrentUser(UserWinePreferenceDao.Properties.UserId),
                        new WhereCondition[]{UserWinePreferenceDao.Properties.TypeOf.eq(TypeOf.DECLARED)});
                completed = queryBuilder.count() != 0;
                break;
            }
            case WISHLIST_WINE:     completed = SessionCounter.getWishlistCount() > 0; break;
            // Unreachable for the nine current constants; a step added without a case here reports
            // not completed unless its flag is already cached.
            default: break;
        }

        // Cache that the task has been done
        if (completed) {
            CoreApplication.instance.getPreferences().edit()
                    .putBoolean("profile onboarding " + step.name(), true).apply();
        }

        return completed;
    }

    /**
     * The default branch repeats the CREATE_PROFILE title.
     */
    static public String getTitle(OnboardingStep step){
        switch(step){
            case COMPARE_WINES:     return "Compare wines";
            case CREATE_PROFILE:    return "Create profile";
            case FOLLOW_USER:       return "Follow user";
            case RATE_WINE:         return "Rate wine";
            case SCAN_LABEL:        return "Scan label";
            case SCAN_LIST:         return "Scan list";
            case SEARCH_WINE:       return "Search wine";
            case SET_PREF:          return "Set preferences";
            case WISHLIST_WINE:     return "Wishlist wine";
            default:                return "Create profile";
        }
    }


}
