/*
 * A compare-wines screen whose behaviour all comes from CompareWinesBaseActivity.
 */
package com.soltator.activities;

import app.listeners.CompareWinesBaseActivity;

public class CompareWinesActivity extends CompareWinesBaseActivity {
}
