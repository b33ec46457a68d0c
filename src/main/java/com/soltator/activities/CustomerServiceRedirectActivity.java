/*
 * Handles vivinocustomerservice links. A numeric article parameter is passed to
 * MentionUserAdapter.open; otherwise a numeric section parameter is passed with an extra 0.
 * Article wins when both are present, and non-numeric ids are dropped by the catch blocks.
 */
package com.soltator.activities;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.util2.MentionUserAdapter;

public class CustomerServiceRedirectActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri != null) {
            if ("vivinocustomerservice".equals(uri.getScheme())) {
                if (!TextUtils.isEmpty(uri.getQueryParameter("article"))) {
                    try {
                        MentionUserAdapter.open(CustomerServiceRedirectActivity.this, Integer.parseInt(uri.getQueryParameter("article")));
                    } catch (Exception e) {
                        // An invalid article id is ignored.
                    }
                } else if (!TextUtils.isEmpty(uri.getQueryParameter("section"))) {
                    String section = uri.getQueryParameter("section");
                    try {
                        MentionUserAdapter.open(CustomerServiceRedirectActivity.this, Integer.parseInt(section), 0);
                    } catch (Exception e) {
                        // An invalid section id is ignored.
                    }
                }
            }
        }

        // Runs on every path, including a null URI or another scheme, so no screen of this
        // activity stays open.
        supportFinishAfterTransition();
    }
}
