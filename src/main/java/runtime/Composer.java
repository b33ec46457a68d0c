package runtime;

import androidx.compose.runtime.CompositionLocal;

/**
 * Builds a screen from nested groups: values remembered in a group survive rebuilds, and
 * composition locals hand values down the tree.
 */
public interface Composer {
    /** The value of the local provided nearest above the current group, or its default. */
    <T> T consume(CompositionLocal<T> key);

    void startReplaceableGroup(int key);

    void endReplaceableGroup();

    /** The value remembered at this point of the group, or {@link Companion#Empty} the first time. */
    Object rememberedValue();

    void updateRememberedValue(Object value);

    /** Holds the marker for "nothing remembered yet". */
    final class Companion {
        public static final Object Empty = new Object() {
            @Override
            public String toString() {
                return "Empty";
            }
        };

        private Companion() {
        }
    }
}
