package com.soltator.jsonModels;

/**
 * The object of a grouped feed activity: the story activity the group stands for, if any.
 */
public class GroupedActivities {
    public ActivityItemBase story;
}
