/*
 * Empty subclass whose home feed behavior comes entirely from HiltHomeFeedFragmentBase.
 */
package com.soltator.fragments;

import app.discovery.HiltHomeFeedFragmentBase;

public class HomeFeedFragment extends HiltHomeFeedFragmentBase {

}
