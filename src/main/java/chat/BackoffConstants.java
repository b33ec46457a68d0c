/*
 * Maps a backoff kind from 1 to 4 onto its retry parameters, with one switch per parameter, so a
 * caller reads each value for the same kind separately. An unknown kind makes every lookup throw
 * NullPointerException, because throw null raises one. Kind 1 has the longest delay and initial
 * delay, and kind 4 has the largest limit and jitter.
 */
package chat;

import logging.LogSink;

public final class BackoffConstants {

    /**
     * Covers only kinds 1 to 3, so kind 4, which every other lookup accepts, throws here.
     */
    public static int attemptsFor(int kind) {
        switch(kind) {
            case 1:
                return 1;
            case 2:
                return 2;
            case 3:
                return 4;
            default:
                throw null;
        }
    }

    public static double factorFor(int kind) {
        switch(kind) {
            case 1:
                return 1.0D;
            case 2:
                return 1.0D;
            case 3:
                return 1.0D;
            case 4:
                return 1.0D;
            default:
                throw null;
        }
    }

    public static long delayMillisFor(int kind) {
        switch(kind) {
            case 1:
                return 86400000L;
            case 2:
                return 3600000L;
            case 3:
                return 1000L;
            case 4:
                return 1000L;
            default:
                throw null;
        }
    }

    public static long initialDelayFor(int kind) {
        switch(kind) {
            case 1:
                return 120000L;
            case 2:
                return 200L;
            case 3:
                return 200L;
            case 4:
                return 1L;
            default:
                throw null;
        }
    }

    public static double jitterFor(int kind) {
        switch(kind) {
            case 1:
                return 0.5D;
            case 2:
                return 0.5D;
            case 3:
                return 0.5D;
            case 4:
                return 1.0D;
            default:
                throw null;
        }
    }

    public static int limitFor(int kind) {
        switch(kind) {
            case 1:
                return 1;
            case 2:
                return 1;
            case 3:
                return 1;
            case 4:
                return 100;
            default:
                throw null;
        }
    }

    /**
     * Logs the builder's whole contents, so text already in it before the call is logged too, and
     * the two appended strings stay in the builder afterwards.
     */
    public static void appendAndEmit(StringBuilder Evaluating, String first, String second, LogSink action) {
        Evaluating.append(first);
        Evaluating.append(second);
        action.log(Evaluating.toString());
    }

    /**
     * Copies values from index start up to, but not including, offset + count. Example: offset 2,
     * count 3 and start 1 copy indices 1 to 4. An end past the array pads the copy with 0, and a
     * start above the end throws IllegalArgumentException.
     */
    public static float[] transformPoints(int offset, int count, int start, float[] values) {
        return java.util.Arrays.copyOfRange(values, start, offset + count);
    }
}
