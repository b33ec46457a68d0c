package eo;

import java.util.ArrayList;
import java.util.List;

/**
 * Who rebuilds the main screen's tabs (the main screen registers itself while it is showing):
 * refreshTabs() asks them all, for instance after the tabs' content changed (sign-in, market).
 */
public final class TabsController {
    public interface Listener {
        void refreshTabs();
    }

    public static final List<Listener> listeners = new ArrayList<>();

    private TabsController() {
    }

    public static void refreshTabs() {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.refreshTabs();
        }
    }
}
