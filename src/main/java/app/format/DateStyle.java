package app.format;

/**
 * How dates in a list are written: SHORT as relative ages ("3h", "2d"), LONG as full dates.
 */
public enum DateStyle {
    SHORT,
    LONG
}
