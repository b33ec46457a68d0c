package com.soltator.requestbodies;

import com.soltator.databasemanager.vivinomodels.Review;

/**
 * Body of posting the user's review (stars, note, its language) of one of their wines.
 */
public class ReviewBody {
    public Float rating;
    public String note;
    public String language;

    public ReviewBody(Review review) {
        this.rating = review.getRating();
        this.note = review.getNote();
        this.language = review.getLanguage();
    }
}
