package com.soltator.fragments;

import app.discovery.HiltFindFriendsFragmentBase;

/**
 * The find-friends page (layout find_friends, SearchWineActivity's friends tab); its behaviour is
 * FindFriendsFragment2's, its injection HiltFindFriendsFragmentBase's.
 */
public class FindFriendsFragment extends HiltFindFriendsFragmentBase {
}
