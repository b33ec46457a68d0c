package notation;

import java.util.AbstractList;

/** No custom placeholders for an input mask: only the standard ones ([0] digit, [_] any character). */
public final class EmptyNotations extends AbstractList<Object> {
    public static final EmptyNotations INSTANCE = new EmptyNotations();

    private EmptyNotations() {
    }

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("No notations");
    }

    @Override
    public int size() {
        return 0;
    }
}
