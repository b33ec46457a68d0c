package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;

/**
 * A user as the backend sends it: the stored User columns plus e-mail, country code, image,
 * statistics and the current user's relationship to them.
 */
public class UserBackend extends User {
    public String email;
    public String country;
    public WineImageBackend image;
    public UserStatistics statistics;
    public UserRelationship relationship;
}
