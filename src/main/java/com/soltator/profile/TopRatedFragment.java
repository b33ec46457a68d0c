package com.soltator.profile;

import userlists.UserWinesFragment;

/**
 * Top rated wines fragment
 */
public class TopRatedFragment extends UserWinesFragment {
}
