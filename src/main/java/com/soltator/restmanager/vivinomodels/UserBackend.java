package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;

/**
 * A user as the backend sends it: the stored User columns plus e-mail, image, statistics and the
 * current user's relationship to them.
 */
public class UserBackend extends User {
    public String email;
    public WineImageBackend image;
    public UserStatistics statistics;
    public UserRelationship relationship;
}
