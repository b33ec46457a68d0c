package app.tallelia;

import com.soltator.databasemanager.othermodels.UserVisibility;
import com.soltator.databasemanager.vivinomodels.User;

/**
 * Who may follow a user directly: their visibility setting (null when unknown).
 */
public final class VisibilityResolver {
    private VisibilityResolver() {
    }

    public static UserVisibility resolveVisibility(User user) {
        return user != null ? user.getVisibility() : null;
    }
}
