/*
 * Holds integer constants, one per name, with no behaviour: every field is a static final int, and
 * the private constructor keeps the class from being instantiated. Each value equals the value of
 * the same-named field in the checkout package's class of the same name. The values rise in
 * declaration order, with gaps between some of them.
 */
package com.soltator.android.camera;

/**
 * Each field is a static final int set to a literal, so javac copies the value into any class that
 * reads it. Editing a number here does not change code already compiled against the old value.
 */
public final class R$plurals {
    public static final int available_from_n_other_merchants = 2131755013;
    public static final int bottles_added_to_cart = 2131755017;
    public static final int characters_left_plural = 2131755020;
    public static final int chat_estimated_wait_time_minutes = 2131755021;
    public static final int chat_minimized_unread_message_count = 2131755022;
    public static final int comment_plural = 2131755023;
    public static final int explain_title_low_rating_count = 2131755025;
    public static final int followers_plural = 2131755026;
    public static final int like_plural = 2131755028;
    /**
     * The two market fields take consecutive values, and so do the four offer_expires fields
     * below, so keep such runs in step with the checkout class.
     */
    public static final int market_1_day_y_hours_plural = 2131755029;
    public static final int market_z_days_y_hours_plural = 2131755030;
    public static final int minutes_ago = 2131755033;
    public static final int mtrl_badge_content_description = 2131755034;
    public static final int n_hrs = 2131755037;
    public static final int n_mins = 2131755038;
    public static final int new_ratings = 2131755041;
    public static final int num_bottles = 2131755042;
    public static final int offer_expires_in_1_day_1_hour_x_mins_plural = 2131755043;
    public static final int offer_expires_in_1_day_y_hours_x_mins_plural = 2131755044;
    public static final int offer_expires_in_z_days_1_hour_x_mins_plural = 2131755045;
    public static final int offer_expires_in_z_days_y_hours_x_mins_plural = 2131755046;
    public static final int only_x_rating = 2131755048;
    public static final int only_x_rating_redesign = 2131755049;
    public static final int ratings_count = 2131755060;
    public static final int ratings_count_low = 2131755061;
    public static final int ratings_count_low_redesign = 2131755062;
    public static final int ratings_count_redesign = 2131755063;
    public static final int ratings_plural = 2131755064;
    /**
     * scans_plural is the one field here with no counterpart in the checkout package's class,
     * whose sequence skips this value.
     */
    public static final int scans_plural = 2131755067;
    public static final int see_all_wines = 2131755068;
    public static final int user_followers_plural = 2131755079;
    public static final int user_rating_plural = 2131755080;
    public static final int weeks_ago = 2131755081;
    public static final int wines_in_cart = 2131755089;
    public static final int wines_in_your_cart = 2131755090;
    public static final int wines_in_your_cart_from_merchant = 2131755091;
    public static final int wines_in_your_cart_from_merchant_location = 2131755092;
    public static final int x_challenges_remaining = 2131755093;
    public static final int x_other_seller_plural = 2131755094;
    public static final int x_reviews_of_other_wines = 2131755099;
    public static final int x_vintage_plural = 2131755100;
    public static final int x_wines = 2131755101;

    private R$plurals() {
    }
}
