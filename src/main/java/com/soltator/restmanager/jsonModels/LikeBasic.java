package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.UserBackend;

/**
 * A like of a feed activity and the user who gave it.
 */
public class LikeBasic {
    public long id;
    public UserBackend user;
}
