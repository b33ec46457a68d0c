package com.soltator.activities;

/**
 * The signed-in user's followers (the profile's followers count); FriendsListActivity with
 * get_followers_people.
 */
public class FollowersActivity extends FriendsListActivity {
    @Override
    public String defaultTaskName() {
        return TASK_FOLLOWERS;
    }
}
