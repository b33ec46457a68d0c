package app.listeners;

/**
 * Stateless position provider, shared through INSTANCE, whose getPosition always returns 3.
 */
public final class ExplainPositionProvider implements up.ItemPositions.PositionProvider {

    public static final ExplainPositionProvider INSTANCE = new ExplainPositionProvider();

    @Override
    public final int getPosition() {
        return 3;
    }
}
