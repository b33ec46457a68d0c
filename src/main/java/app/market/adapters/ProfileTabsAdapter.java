/*
 * Supplies the profile pager with one fragment per tab, where updateTabs rebuilds the tab list and
 * the list stays empty until then. Item IDs are the tabs' enum ordinals, which lets the pager keep
 * each tab's fragment when the list changes, and containsItem checks the same ordinals. Every
 * access to the tab list locks on the adapter. Subclasses supply the tab titles and descriptions.
 */
package app.market.adapters;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.adapter.FragmentViewHolder;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.marketsection.fragments.AchievementsFragment;
import com.soltator.marketsection.fragments.DislikeFragment;
import com.soltator.marketsection.fragments.LikeFragment;
import com.soltator.marketsection.fragments.TriedFragment;

import java.util.ArrayList;
import java.util.List;

import session.SessionManager;

public abstract class ProfileTabsAdapter extends FragmentStateAdapter {

    public final List<ProfileTab> tabs;
    public final ObjectTypeId objectTypeId;

    public ProfileTabsAdapter(@NonNull FragmentActivity fragmentActivity, ObjectTypeId objectTypeId) {
        super(fragmentActivity);
        this.tabs = new ArrayList<>(4);
        this.objectTypeId = objectTypeId;
    }

    @Override
    public int getItemCount() {
        synchronized (this) {
            return tabs.size();
        }
    }

    @Override
    public long getItemId(int position) {
        synchronized (this) {
            // Uses the ordinal rather than the position, so LIKE keeps ID 2 whether it sits at
            // index 1 or 2.
            return tabs.get(position).ordinal();
        }
    }

    @Override
    public boolean containsItem(long itemId) {
        // Must agree with getItemId; the pager uses it to tell whether a kept fragment's ID still
        // belongs to a tab.
        synchronized (this) {
            for (ProfileTab tab : tabs) {
                if (tab.ordinal() == itemId) {
                    return true;
                }
            }
            return false;
        }
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        switch (getTab(position)){
            case TRIED:
                // The tried, liked and disliked fragments get the object type in their arguments;
                // only this tab adds the app user's ID.
                long userId = CoreApplication.getAppUserId();
                Bundle triedArgs = new Bundle();
                triedArgs.putSerializable("object_type_id", objectTypeId);
                triedArgs.putLong("arg_user_id", userId);
                Fragment triedFragment = new TriedFragment();
                triedFragment.setArguments(triedArgs);
                return triedFragment;
            case LIKE:
                Bundle likeArgs = new Bundle();
                likeArgs.putSerializable("object_type_id", objectTypeId);
                Fragment likeFragment = new LikeFragment();
                likeFragment.setArguments(likeArgs);
                return likeFragment;
            case ACHIEVEMENTS:
                String userCountryCode = null;
                // With no session user the country stays null and is passed on as such.
                if (SessionManager.getUser() != null) {
                    userCountryCode = SessionManager.getUser().getAddress().country;
                }
                return AchievementsFragment.newInstance(userCountryCode, CoreApplication.getAppUserId());
            case DISLIKE:
            // DISLIKE shares the fallback branch, so any tab without its own case gets a dislike
            // fragment.
            default:
                Bundle dislikeArgs = new Bundle();
                dislikeArgs.putSerializable("object_type_id", objectTypeId);
                Fragment dislikeFragment = new DislikeFragment();
                dislikeFragment.setArguments(dislikeArgs);
                return dislikeFragment;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull FragmentViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        holder.getItemId();
    }

    public abstract String getTabTitle(ProfileTab type);

    public abstract String getTabDescription(ProfileTab type);

    public ProfileTab getTab(int position) {
        synchronized (this) {
            return tabs.get(position);
        }
    }

    /**
     * Returns the name of the tab at the given position.
     *
     * @param id tab position
     * @return the tab name, or an empty string if there is none
     */
    public String getTabName(int id) {
        synchronized (this) {
            try {
                // Any exception, such as an index outside the list, yields an empty string instead
                // of being thrown.
                switch (tabs.get(id)) {
                    case ACHIEVEMENTS:
                        return "Achievements";
                    case TRIED:
                        return "Tried";
                    case LIKE:
                        return "Liked";
                    case DISLIKE:
                        return "Disliked";
                }
                return "";
            } catch (Exception ignore) {
                return "";
            }
        }
    }

    public void updateTabs() {
        synchronized (this) {
            // Rebuilds in a fixed order and sends no change notification itself. Example: with a
            // top-ranked style the list is ACHIEVEMENTS, TRIED, LIKE, DISLIKE, so TRIED sits at
            // index 1; without it TRIED is at 0.
            tabs.clear();
            if (StyleAdapter.hasTopRankedStyle()) {
                tabs.add(ProfileTab.ACHIEVEMENTS);
            }
            tabs.add(ProfileTab.TRIED);
            tabs.add(ProfileTab.LIKE);
            tabs.add(ProfileTab.DISLIKE);
        }
    }

    public int indexOf(ProfileTab tab) {
        synchronized (this) {
            for (int i = 0; i < tabs.size(); i++) {
                if (tab.equals(tabs.get(i))) {
                    return i;
                }
            }
            // -1 means the tab is not in the current list, for instance ACHIEVEMENTS when no
            // top-ranked style was found at the last rebuild.
            return -1;
        }
    }

    public enum ProfileTab {
        ACHIEVEMENTS,
        TRIED,
        LIKE,
        DISLIKE
    }
}
