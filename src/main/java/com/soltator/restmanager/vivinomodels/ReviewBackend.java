package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.jsonModels.ActivityItem;

/**
 * A review as the backend sends it: the stored Review columns plus its author and the feed
 * activity it belongs to.
 */
public class ReviewBackend extends Review {
    public UserBackend user;
    public ActivityItem activity;
}
