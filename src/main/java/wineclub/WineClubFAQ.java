package wineclub;

import soltator.web.app.R;

/**
 * The wine club's FAQ entries, one pager page each, in list order: a question and its answer as
 * string resources. Entry 1 is the taste profile page, which shows the user's preferences.
 */
public enum WineClubFAQ {
    HOW_IT_WORKS(R.string.wine_club_faq_how_it_works_question, R.string.wine_club_faq_how_it_works_answer),
    TASTE_PROFILE(R.string.wine_club_faq_taste_profile_question, R.string.wine_club_faq_taste_profile_answer),
    PRICE_AND_PAYMENT(R.string.wine_club_faq_price_and_payment_question, R.string.wine_club_faq_price_and_payment_answer),
    SHIPPING(R.string.wine_club_faq_shipping_question, R.string.wine_club_faq_shipping_answer),
    SKIP_AND_CANCEL(R.string.wine_club_faq_skip_and_cancel_question, R.string.wine_club_faq_skip_and_cancel_answer);

    public final int question;
    public final int answer;

    WineClubFAQ(int question, int answer) {
        this.question = question;
        this.answer = answer;
    }
}
