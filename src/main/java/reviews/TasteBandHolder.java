package reviews;

import java.util.ArrayList;
import java.util.List;

/**
 * Display state of the taste-characteristics band of a wine page: whether it has been shown,
 * its rows, and a pending update not applied yet.
 */
public class TasteBandHolder {
    public final TasteBandState state = new TasteBandState();

    public static class TasteBandState {
        public boolean shown;
        public final List<Object> items = new ArrayList<>();
        public Object pending;
    }
}
