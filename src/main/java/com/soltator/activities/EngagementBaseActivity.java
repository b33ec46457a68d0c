/*
 * Shared abstract parent for the engagement card screens, adding nothing to BaseActivity.
 */
package com.soltator.activities;

import base.BaseActivity;

public abstract class EngagementBaseActivity extends BaseActivity {}
