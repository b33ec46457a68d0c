// Stand-in for an ML Kit internal (its argument check), reached by decompiled code: called members only.
package com.google.android.gms.internal.mlkit_vision_text_common;

/** Argument checks. */
public final class a_2 {
    private a_2() {
    }

    /** An enum argument passed by its ordinal must be a valid one (not negative). */
    public static void d(int ordinal, String name) {
        if (ordinal < 0) {
            throw new IllegalArgumentException("Parameter specified as non-null is null: " + name);
        }
    }
}
