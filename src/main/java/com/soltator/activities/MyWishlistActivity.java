package com.soltator.activities;

import android.os.Bundle;

import com.soltator.CoreApplication;

/**
 * The signed-in user's own wishlist: the wishlist screen for the app user's id (opened from the
 * own profile's "My wishlist" row).
 */
public class MyWishlistActivity extends WishListedWinesActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!getIntent().hasExtra("arg_user_id") && !getIntent().hasExtra("arg_user_seo")) {
            getIntent().putExtra("arg_user_id", CoreApplication.getAppUserId());
        }
        super.onCreate(savedInstanceState);
    }
}
