package vo;

import soltator.web.app.R;

/**
 * How long after a scan the app reminds the user to rate the wine ("pref_key_rating_reminder"
 * keeps the ordinal).
 */
public enum ReminderInterval {
    NEVER(0, R.string.reminder_never),
    ONE_HOUR(1, R.string.reminder_one_hour),
    THREE_HOURS(3, R.string.reminder_three_hours),
    TWELVE_HOURS(12, R.string.reminder_twelve_hours),
    TWENTYFOUR_HOURS(24, R.string.reminder_twentyfour_hours);

    /** Hours until the reminder; 0 for none. */
    public final int hours;
    /** The name shown in the settings. */
    public final int label;

    ReminderInterval(int hours, int label) {
        this.hours = hours;
        this.label = label;
    }
}
