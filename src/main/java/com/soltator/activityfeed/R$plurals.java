/*
 * Holds integer IDs for plural string resources; each is passed with a count to Android's
 * Resources.getQuantityString so the platform picks the quantity form that fits that count. Every
 * ID uses the packed package-type-entry layout: the top byte 0x7f is the app package, the next
 * byte 0x10 is the resource type shared by every entry here, and the low 16 bits are the entry
 * index.
 */
package com.soltator.activityfeed;

/**
 * Every field is a static final int with a constant initializer, so Java inlines the value into
 * each class that reads it, and changing a value needs those classes recompiled as well.
 */
public final class R$plurals {
    public static final int available_from_n_other_merchants = 0x7f100005;
    public static final int bottles_added_to_cart = 0x7f100009;
    public static final int characters_left_plural = 0x7f10000c;
    public static final int chat_estimated_wait_time_minutes = 0x7f10000d;
    public static final int chat_minimized_unread_message_count = 0x7f10000e;
    public static final int comment_plural = 0x7f10000f;
    public static final int explain_title_low_rating_count = 0x7f100011;
    public static final int followers_plural = 0x7f100012;
    /**
     * Worked example of the layout: 0x7f100014 splits into package 0x7f, type 0x10 and entry
     * 0x0014, which is entry 20.
     */
    public static final int like_plural = 0x7f100014;
    public static final int market_1_day_y_hours_plural = 0x7f100015;
    public static final int market_z_days_y_hours_plural = 0x7f100016;
    public static final int minutes_ago = 0x7f100019;
    public static final int mtrl_badge_content_description = 0x7f10001a;
    public static final int n_hrs = 0x7f10001d;
    public static final int n_mins = 0x7f10001e;
    public static final int new_ratings = 0x7f100021;
    public static final int num_bottles = 0x7f100022;
    public static final int offer_expires_in_1_day_1_hour_x_mins_plural = 0x7f100023;
    public static final int offer_expires_in_1_day_y_hours_x_mins_plural = 0x7f100024;
    public static final int offer_expires_in_z_days_1_hour_x_mins_plural = 0x7f100025;
    public static final int offer_expires_in_z_days_y_hours_x_mins_plural = 0x7f100026;
    public static final int only_x_rating = 0x7f100028;
    public static final int only_x_rating_redesign = 0x7f100029;
    public static final int ratings_count = 0x7f100034;
    public static final int ratings_count_low = 0x7f100035;
    public static final int ratings_count_low_redesign = 0x7f100036;
    public static final int ratings_count_redesign = 0x7f100037;
    public static final int ratings_plural = 0x7f100038;
    public static final int scans_plural = 0x7f10003b;
    public static final int see_all_wines = 0x7f10003c;
    public static final int user_followers_plural = 0x7f100047;
    public static final int user_rating_plural = 0x7f100048;
    public static final int weeks_ago = 0x7f100049;
    public static final int wines_in_cart = 0x7f100051;
    public static final int wines_in_your_cart = 0x7f100052;
    public static final int wines_in_your_cart_from_merchant = 0x7f100053;
    public static final int wines_in_your_cart_from_merchant_location = 0x7f100054;
    public static final int x_challenges_remaining = 0x7f100055;
    public static final int x_other_seller_plural = 0x7f100056;
    public static final int x_reviews_of_other_wines = 0x7f10005b;
    public static final int x_vintage_plural = 0x7f10005c;
    public static final int x_wines = 0x7f10005d;

    /**
     * The private constructor stops instantiation, so the class serves only as a namespace for the
     * constants.
     */
    private R$plurals() {
    }
}
