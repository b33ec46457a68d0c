package format;

/** How a date is written: SHORT as relative text ("2 days ago"), FULL with the month name. */
public enum DateStyle {
    SHORT,
    FULL
}
