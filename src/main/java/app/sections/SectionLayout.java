package app.sections;

/**
 * How a list section is laid out: how many items it shows (short and long forms).
 */
public final class SectionLayout {
    private SectionLayout() {
    }

    /** Gives the number of items a section shows. */
    public interface ItemCountProvider {
        int getCount();
    }
}
