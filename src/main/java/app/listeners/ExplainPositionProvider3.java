package app.listeners;

/**
 * Stateless position provider, shared through INSTANCE, whose getPosition always returns 5.
 */
public final class ExplainPositionProvider3 implements up.ItemPositions.PositionProvider {

    public static final ExplainPositionProvider3 INSTANCE = new ExplainPositionProvider3();

    @Override
    public final int getPosition() {
        return 5;
    }
}
