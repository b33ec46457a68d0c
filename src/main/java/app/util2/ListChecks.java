package app.util2;

import java.util.List;

/** Checks of lists handed over by callbacks. */
public final class ListChecks {
    private ListChecks() {
    }

    /** The list must be there (an empty list is fine); fails with a NullPointerException. */
    public static <T> List<T> verify(List<T> list) {
        if (list == null) {
            throw new NullPointerException("list");
        }
        return list;
    }
}
