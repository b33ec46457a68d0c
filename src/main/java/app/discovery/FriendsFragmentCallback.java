/*
 * Callback through which a caller receives the find-friends fragment once it is ready.
 */
package app.discovery;

import com.soltator.fragments.FindFriendsFragment;

public interface FriendsFragmentCallback {
    void onFragmentReady(FindFriendsFragment findFriendsFragment);
}
