/*
 * Adds no members; all of its behaviour comes from InjectableActivity.
 */
package com.soltator.activities;

import app.listeners.InjectableActivity;

public class TranslationActivity extends InjectableActivity {
}
