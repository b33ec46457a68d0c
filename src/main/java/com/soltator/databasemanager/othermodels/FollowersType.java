package com.soltator.databasemanager.othermodels;

/**
 * Which list of another user's relations is meant.
 */
public enum FollowersType {
    followers,
    followings
}
