package app.tasks2;

import android.view.Gravity;
import android.widget.PopupWindow;

import com.soltator.activities.SearchWineActivity;

/**
 * Shows a popup of a screen once its anchor is laid out: kind 2 is the search screen's filter
 * guide, under the basic presentation icon.
 */
public final class PopupTask implements Runnable {
    public final Object target;
    public final PopupWindow popup;
    public final int kind;

    public PopupTask(Object target, PopupWindow popup, int kind) {
        this.target = target;
        this.popup = popup;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 2: {
                SearchWineActivity activity = (SearchWineActivity) target;
                // A closing screen has no window to show the popup in.
                if (activity.isFinishing() || activity.basicSwitcher == null
                        || activity.basicSwitcher.getWindowToken() == null) {
                    return;
                }
                popup.showAsDropDown(activity.basicSwitcher, 0, 0, Gravity.START);
                return;
            }
            default:
                throw new IllegalArgumentException("No popup task of kind " + kind);
        }
    }
}
