// Stand-in for Jetpack Compose UI's androidx.compose.ui.input.nestedscroll.NestedScrollSource (Compose is not on the class path).
package androidx.compose.ui.input.nestedscroll;

/** Where a nested scroll comes from: a drag of the user's finger or a fling after it. */
public final class NestedScrollSource {
    public static final NestedScrollSource Drag = new NestedScrollSource("Drag");
    public static final NestedScrollSource Fling = new NestedScrollSource("Fling");

    private final String name;

    private NestedScrollSource(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
