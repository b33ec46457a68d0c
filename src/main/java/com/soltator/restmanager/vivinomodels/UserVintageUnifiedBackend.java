package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.UserContext;
import com.soltator.restmanager.jsonModels.PriceAvailabilityBackend;

import java.util.Currency;

/**
 * A user's wine shown as a feed item: the user vintage with the feed activity's id, author, like
 * statistics and the current user's context, and the vintage's price in a currency.
 */
public class UserVintageUnifiedBackend extends UserVintageBackend {
    public long activityId;
    public UserBackend userBackend;
    public ActivityStatistics statistics;
    public UserContext userContext;
    public PriceAvailabilityBackend priceAvailabilityBackend;
    public Currency currency;
}
