package com.soltator.fragments;

import app.discovery.ReviewActionsFragmentBase;

/**
 * The review screen's share and place panel (ReviewActionsFragment2's screen), as the entry point
 * that receives its injected fields.
 */
public class ReviewActionsFragment extends ReviewActionsFragmentBase {
}
