/*
 * LiveData observer whose handling of each User depends on the isLoggedIn flag fixed at
 * construction. When true, it stores the user on the holder's fragment and rebinds the profile;
 * otherwise it ignores the value and refreshes the profile adapter.
 */
package app.discovery;

import androidx.lifecycle.Observer;

import com.soltator.databasemanager.vivinomodels.User;

public final class UserLiveDataObserver implements Observer
{
    public final ProfileContentFragment.ProfileCallbacks holder;
    public final boolean isLoggedIn;
    
    public UserLiveDataObserver(final ProfileContentFragment.ProfileCallbacks holder, final boolean isLoggedIn) {
        this.holder = holder;
        this.isLoggedIn = isLoggedIn;
    }
    
    @Override
    public final void onChanged(final Object o) {
        final ProfileContentFragment.ProfileCallbacks holder = this.holder;
        final boolean isLoggedIn = this.isLoggedIn;
        final User user = (User)o;
        if (isLoggedIn) {
            final ProfileContentFragment fragment = holder.fragment;
            // The field is assigned before bindUserProfile is called, and a null emission is
            // stored as null as well.
            fragment.user = user;
            fragment.bindUserProfile();
        }
        else {
            holder.fragment.refreshProfileAdapter();
        }
    }
}
