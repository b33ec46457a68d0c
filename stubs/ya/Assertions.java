// Stand-in for Firebase Realtime Database internals (its assertion helper; firebase-database is not served by Maven
// Central).
package ya;

/** Internal consistency checks. */
public final class Assertions {
    private Assertions() {
    }

    public static void hardAssert(boolean condition, String message) {
        if (!condition) {
            throw new AssertionError("hardAssert failed: " + message);
        }
    }
}
