// Stand-in for Jetpack Compose UI internals (Compose is not on the class path): called members only.
package ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A chain of decorations of a UI element (drawing, layout...). */
public class UiModifier {
    public final List<Object> elements;

    public UiModifier() {
        this(Collections.emptyList());
    }

    private UiModifier(List<Object> elements) {
        this.elements = elements;
    }

    /** This chain with the element added at the end. */
    public UiModifier chain(Object element) {
        List<Object> chained = new ArrayList<>(elements);
        chained.add(element);
        return new UiModifier(Collections.unmodifiableList(chained));
    }
}
