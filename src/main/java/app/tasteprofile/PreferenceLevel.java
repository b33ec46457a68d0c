package app.tasteprofile;

/**
 * How much the user likes a wine style in the questionnaire: the preferred style, then how often
 * an alternative one. The weight sets the style's share of the wine-types signal.
 */
public enum PreferenceLevel {
    PREFERRED("Preferred", 7),
    OFTEN("Often", 4),
    SOMETIMES("Sometimes", 2),
    RARELY("Rarely", 1),
    NEVER("Never", 0);

    public final String label;
    public final int weight;

    PreferenceLevel(String label, int weight) {
        this.label = label;
        this.weight = weight;
    }
}
