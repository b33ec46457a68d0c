package uitasks;

import com.soltator.activities.FindFriendsActivity;

/**
 * A screen update posted to the main thread; kind picks what it does. Kind 2: the find-friends
 * screen searches for the debounced text.
 */
public final class UiUpdateTask implements Runnable {
    public final Object target;
    public final Object value;
    public final int kind;

    public UiUpdateTask(Object target, Object value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2:
                FindFriendsActivity activity = (FindFriendsActivity) target;
                activity.findFriendsFragment.search((String) value);
                break;
            default:
                break;
        }
    }
}
