package com.soltator.activities;

/**
 * The people the signed-in user follows (the profile's following count); FriendsListActivity
 * with get_following_people.
 */
public class FollowingsActivity extends FriendsListActivity {
    @Override
    public String defaultTaskName() {
        return TASK_FOLLOWING;
    }
}
