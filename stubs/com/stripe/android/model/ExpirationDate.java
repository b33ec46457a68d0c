// Stand-in for the Stripe Android SDK's com.stripe.android.model.ExpirationDate (the SDK is not served by any registry).
package com.stripe.android.model;

/**
 * A card's expiry date.
 */
public abstract class ExpirationDate {
    private ExpirationDate() {
    }

    /** A month (1-12) and four-digit year that are not yet past. */
    public static final class Validated extends ExpirationDate {
        public final int month;
        public final int year;

        public Validated(int month, int year) {
            this.month = month;
            this.year = year;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Validated && ((Validated) o).month == month && ((Validated) o).year == year;
        }

        @Override
        public int hashCode() {
            return year * 100 + month;
        }

        @Override
        public String toString() {
            return "Validated(month=" + month + ", year=" + year + ")";
        }
    }
}
