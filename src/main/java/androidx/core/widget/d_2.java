package androidx.core.widget;

import com.soltator.activities.CreateNewAccountActivity;

import app.auth.AuthRequests;
import app.discovery.FindFriendsFragment2;

/**
 * Small app actions passed around as Runnables (a shrinker merged them into this class, nothing
 * of androidx); kind chooses the action and target is what it acts on. Owners add their case.
 */
public final class d_2 implements Runnable {
    public final Object target;
    public final int kind;

    public d_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                // CreateNewAccountActivity (background): sign-up first tries to sign in with the
                // address and password; the outcome comes back as events (WrappedY: a 403 opens
                // the new profile, or says the address is taken; StringHolderZ: signed in).
                CreateNewAccountActivity activity = (CreateNewAccountActivity) target;
                AuthRequests.loginWithEmail(activity.pendingEmail, activity.pendingPassword, false);
                return;
            }
            case 11: {
                // FindFriendsFragment2 (main thread): the people search connection failed: the
                // running search stops and the list shows its empty state.
                FindFriendsFragment2 fragment = (FindFriendsFragment2) target;
                if (fragment.friendsAdapter == null) {
                    return;
                }
                if (fragment.pendingRequests > 0) {
                    FindFriendsFragment2.finishPendingRequest(fragment);
                }
                FindFriendsFragment2.showEmptyState(fragment);
                return;
            }
            case 15: {
                // AddressFinderClient (background): listens to the address socket; each response
                // reaches the client's listener through AddressFinderCallback.
                app.util2.AddressFinderClient client = (app.util2.AddressFinderClient) target;
                client.socket.observeResponses().start(new app.util2.AddressFinderCallback(client));
                return;
            }
            default:
                throw new IllegalArgumentException("No action " + kind + " for " + target);
        }
    }
}
