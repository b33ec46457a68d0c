package androidx.appcompat.widget;

import java.util.ArrayList;

/**
 * A small list helper of the app's own code that the build placed under this name.
 */
public final class d_2 {
    private d_2() {
    }

    /**
     * The analytics name of a screen source number, as the screens report it (getSource():
     * MainActivity's pages 6 market, 7 top lists, 11 feed, 14 profile, 17 wine explorer, 27 other;
     * TopListsDetailsActivity 7). Unknown numbers read "Unknown". (Added by W2.)
     */
    public static String a(int source) {
        switch (source) {
            case 6:
                return "Market";
            case 7:
                return "Top lists";
            case 11:
                return "Activity feed";
            case 14:
                return "Profile";
            case 17:
                return "Wine explorer";
            case 27:
                return "Other";
            default:
                return "Unknown";
        }
    }

    /** A new list that starts with the given element; callers add the rest (analytics name/value pairs). */
    public static ArrayList e(Object first) {
        ArrayList list = new ArrayList();
        list.add(first);
        return list;
    }
}
