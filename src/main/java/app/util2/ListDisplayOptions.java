package app.util2;

/**
 * How a wine list shows its wines: all of them, and whether they have all been loaded already.
 */
public class ListDisplayOptions {
    public boolean showAll;
    public boolean loaded;

    public ListDisplayOptions(boolean showAll, boolean loaded) {
        this.showAll = showAll;
        this.loaded = loaded;
    }
}
