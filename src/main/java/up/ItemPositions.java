package up;

/**
 * Fixed positions of items inserted into lists (explainers, tips): each provider names the row its
 * item goes to.
 */
public final class ItemPositions {

    private ItemPositions() {
    }

    /** The adapter position an inserted item takes. */
    public interface PositionProvider {
        int getPosition();
    }

    /** The provider's position, kept within a list of the given size. */
    public static int positionIn(PositionProvider provider, int itemCount) {
        return Math.max(0, Math.min(provider.getPosition(), itemCount));
    }
}
