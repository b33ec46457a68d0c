/*
 * Empty subclass whose profile behavior comes entirely from HiltProfileFragmentBase.
 */
package com.soltator.fragments;

import app.discovery.HiltProfileFragmentBase;

public class ProfileFragment extends HiltProfileFragmentBase {

}
