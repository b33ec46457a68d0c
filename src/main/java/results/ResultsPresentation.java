package results;

/**
 * How search results are shown; the choice is stored by name under "presentation_type".
 */
public final class ResultsPresentation {

    private ResultsPresentation() {
    }

    public enum Type {
        BASIC,
        COLLAPSED,
        FULL
    }
}
