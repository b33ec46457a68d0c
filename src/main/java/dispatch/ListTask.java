/*
 * Carries a user list to MentionsFragment and, when run, hands it to the fragment's adapter; if no
 * adapter is set yet, the list is dropped, not kept for later.
 */
package dispatch;

import com.soltator.fragments.MentionsFragment;
import com.soltator.jsonModels.BasicUser;

import java.util.List;

/**
 * Shows the people that can be mentioned (run on the list's thread).
 */
public final class ListTask implements Runnable {
    public final MentionsFragment fragment;
    public final List<BasicUser> users;
    public final int kind;

    public ListTask(MentionsFragment fragment, List<BasicUser> users, int kind) {
        this.fragment = fragment;
        this.users = users;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (fragment.adapter != null) {
            fragment.adapter.setUsers(users);
        }
    }
}
