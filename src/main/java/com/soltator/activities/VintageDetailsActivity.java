package com.soltator.activities;

import app.listeners.InjectableVintageDetailsActivity;

/**
 * The wine page. Its screen is ActivityNavigator's (it reads the extras "VINTAGE_ID",
 * "LOCAL_USER_VINTAGE_ID" and "local_label_id"); this class is the entry point that receives its
 * injected fields (InjectableVintageDetailsActivity).
 */
public class VintageDetailsActivity extends InjectableVintageDetailsActivity {
}
