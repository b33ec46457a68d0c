package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.UserBackend;

/**
 * One row of a ranking list: item_view_type 0 (the default) is a ranked user, 1 the load-more row
 * and 2 the footer.
 */
public class Rank {
    public UserBackend user;
    public int item_view_type;
}
