/*
 * Ties each card constant to one fixed Content record built when the enum loads; callers read
 * type.content for texts and ranking, and fromId maps a stored numeric id back to its constant.
 * Ids follow the numbers in the constant names, 3 to 11 and 16 to 24, so an id is not the ordinal:
 * THREE has id 3 but ordinal 0.
 */
package engagement;

import soltator.web.app.R;

/**
 * The engagement cards shown after a rating, each with its content: id, priority (higher shows
 * first), display limit, image and texts. The display limit says how often a card may show:
 * 0 always, 1 once, 2 until shared, a larger number that many times. The declaration order is the
 * one the card screen's button targets follow.
 */
public enum EngagementCardType {
    /**
     * Content arguments run id, priority, display limit, then title, text and button string ids;
     * the image is not passed.
     */
    THREE(new Content(3, 5, 1, R.string.engagement_style_first_title, R.string.engagement_style_first_text, R.string.engagement_style_button)),
    FOUR(new Content(4, 5, 1, R.string.engagement_style_six_title, R.string.engagement_style_six_text, R.string.engagement_style_button)),
    FIVE(new Content(5, 5, 1, R.string.engagement_style_sixteen_title, R.string.engagement_style_sixteen_text, R.string.engagement_style_button)),
    SIX(new Content(6, 5, 1, R.string.engagement_rank_26_title, R.string.engagement_rank_text, R.string.engagement_rank_button)),
    SEVEN(new Content(7, 5, 1, R.string.engagement_rank_80_title, R.string.engagement_rank_text, R.string.engagement_rank_button)),
    EIGHT(new Content(8, 5, 1, R.string.engagement_rank_100_title, R.string.engagement_rank_text, R.string.engagement_rank_button)),
    NINE(new Content(9, 4, 1, R.string.engagement_friends_title, R.string.engagement_friends_text, R.string.engagement_friends_button)),
    TEN(new Content(10, 3, 1, R.string.engagement_scans_list_title, R.string.engagement_scans_list_text, R.string.engagement_scans_list_button)),
    ELEVEN(new Content(11, 3, 1, R.string.engagement_scans_compare_title, R.string.engagement_scans_compare_text, R.string.engagement_scans_compare_button)),
    /**
     * Priority 8 ranks above the style and rank cards at 5 and below NINETEEN at 10, the highest;
     * TWENTY at 1 is the lowest.
     */
    SIXTEEN(new Content(16, 8, 1, R.string.engagement_similar_title, R.string.engagement_similar_text, R.string.engagement_similar_button)),
    SEVENTEEN(new Content(17, 7, 2, R.string.engagement_share_good_title, R.string.engagement_share_good_text, R.string.engagement_share_button)),
    EIGHTEEN(new Content(18, 7, 2, R.string.engagement_share_great_title, R.string.engagement_share_great_text, R.string.engagement_share_button)),
    NINETEEN(new Content(19, 10, 0, R.string.engagement_buy_title, R.string.engagement_buy_text, R.string.engagement_buy_button)),
    TWENTY(new Content(20, 1, 3, R.string.engagement_adventure_title, R.string.engagement_adventure_text, R.string.engagement_adventure_button)),
    /**
     * TWENTY_ONE and TWENTY_TWO show identical texts, as do TWENTY_THREE and TWENTY_FOUR; within a
     * pair only the id tells the cards apart.
     */
    TWENTY_ONE(new Content(21, 9, 3, R.string.engagement_club_title, R.string.engagement_club_text, R.string.engagement_club_button)),
    TWENTY_TWO(new Content(22, 9, 3, R.string.engagement_club_title, R.string.engagement_club_text, R.string.engagement_club_button)),
    TWENTY_THREE(new Content(23, 9, 3, R.string.engagement_club_low_title, R.string.engagement_club_low_text, R.string.engagement_club_button)),
    TWENTY_FOUR(new Content(24, 9, 3, R.string.engagement_club_low_title, R.string.engagement_club_low_text, R.string.engagement_club_button));

    /** What a card shows and how often. */
    public static final class Content {
        /**
         * Kept unique across constants, since fromId returns the first match and a duplicate would
         * never be found.
         */
        public final int id;
        public final int priority;
        public final int displayLimit;
        public final int imageRes;
        public final int titleRes;
        public final int subtitleRes;
        public final int buttonRes;

        public Content(int id, int priority, int displayLimit, int titleRes, int subtitleRes, int buttonRes) {
            this.id = id;
            this.priority = priority;
            this.displayLimit = displayLimit;
            // Every card gets the same background image; the constructor has no parameter for it.
            this.imageRes = R.drawable.engagement_background;
            this.titleRes = titleRes;
            this.subtitleRes = subtitleRes;
            this.buttonRes = buttonRes;
        }
    }

    public final Content content;

    EngagementCardType(Content content) {
        this.content = content;
    }

    /** The card with this id, or null. */
    public static EngagementCardType fromId(int id) {
        // Linear scan in declaration order; ids are unique, so at most one matches, and an id in
        // the gap such as 12 yields null instead of an exception.
        for (EngagementCardType type : values()) {
            if (type.content.id == id) {
                return type;
            }
        }
        return null;
    }
}
