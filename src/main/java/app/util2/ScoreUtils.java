package app.util2;

import java.util.Map;

/**
 * Reads scores kept by vintage id.
 */
public final class ScoreUtils {
    private ScoreUtils() {
    }

    /** The vintage's score in the map (any number type), or null when it has none. */
    public static Float getScore(Long vintageId, Map scores) {
        if (vintageId == null || scores == null) {
            return null;
        }
        Object score = scores.get(vintageId);
        return score instanceof Number ? Float.valueOf(((Number) score).floatValue()) : null;
    }
}
