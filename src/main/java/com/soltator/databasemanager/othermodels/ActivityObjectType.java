package com.soltator.databasemanager.othermodels;

/**
 * Kind of object an activity feed item shows; header, onboarding, registerNow and topStories
 * are items the app inserts itself.
 */
public enum ActivityObjectType {
    user_vintage,
    story,
    grouped,
    header,
    onboarding,
    registerNow,
    topStories
}
