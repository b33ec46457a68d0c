package app.util2;

/**
 * Stateless, so the single INSTANCE is shared; a() always returns null.
 */
public final class NullResultProvider implements xq.q_2 {
    public static final NullResultProvider INSTANCE = new NullResultProvider();

    @Override
    public final Object a(xq.f_2 scope, y0.e_2 state) {
        return null;
    }
}
