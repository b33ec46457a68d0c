package com.soltator.requestbodies;

/**
 * Body of moving a user's wine to another vintage.
 */
public class ChangeVintageUserVintageBody {
    public Long vintage_id;

    public ChangeVintageUserVintageBody(Long vintageId) {
        this.vintage_id = vintageId;
    }
}
