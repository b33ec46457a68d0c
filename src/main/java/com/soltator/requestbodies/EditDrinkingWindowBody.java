package com.soltator.requestbodies;

/**
 * Body of setting the years a user's wine is best drunk in.
 */
public class EditDrinkingWindowBody {
    public DrikingWindow drinking_window;

    public EditDrinkingWindowBody(DrikingWindow drinkingWindow) {
        this.drinking_window = drinkingWindow;
    }

    /**
     * The first and last year of the window.
     */
    public static class DrikingWindow {
        public int start_year;
        public int end_year;

        public DrikingWindow(int startYear, int endYear) {
            this.start_year = startYear;
            this.end_year = endYear;
        }
    }
}
