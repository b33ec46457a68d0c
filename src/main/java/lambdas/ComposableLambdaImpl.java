package lambdas;

/**
 * Holds the current block of a {@link ComposableLambda} under its key; update swaps in the block
 * of the latest rebuild. Tracked lambdas take part in change tracking.
 */
public class ComposableLambdaImpl implements ComposableLambda {
    public final int key;
    public final boolean tracked;
    private Object block;

    public ComposableLambdaImpl(int key, boolean tracked) {
        this.key = key;
        this.tracked = tracked;
    }

    public void update(Object block) {
        this.block = block;
    }
}
