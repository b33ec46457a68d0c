package app.listeners;

/**
 * Stateless position provider, shared through INSTANCE, whose getPosition always returns 4.
 */
public final class ExplainPositionProvider2 implements up.ItemPositions.PositionProvider {

    public static final ExplainPositionProvider2 INSTANCE = new ExplainPositionProvider2();

    @Override
    public final int getPosition() {
        return 4;
    }
}
