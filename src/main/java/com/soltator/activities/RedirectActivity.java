package com.soltator.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.checkout.activities.WineClubIntermediateActivity;
import com.soltator.marketsection.activities.WineClubSubscriptionManagementActivity;
import com.soltator.profile.UserProfileActivity;

import java.util.List;

/**
 * Hands a deep link opened while signed in to the screen that shows it: top lists, user profiles
 * and wine club pages read the link themselves. Links to the shop are shown by the main screen,
 * which is already open. Shows nothing itself.
 */
public class RedirectActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        Class<?> target = uri != null ? targetFor(uri) : null;
        if (target != null) {
            Intent intent = new Intent(this, target);
            intent.setData(uri);
            startActivity(intent);
        }
        finish();
    }

    /**
     * The screen for a link, by the link's first path segment, or null when the main screen shows it.
     */
    public static Class<?> targetFor(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.isEmpty()) {
            return null;
        }
        switch (segments.get(0)) {
            case "toplists":
                return TopListsDetailsActivity.class;
            case "users":
                return UserProfileActivity.class;
            case "wine_club":
                return segments.contains("signup") ? WineClubIntermediateActivity.class
                        : WineClubSubscriptionManagementActivity.class;
            default:
                return null;
        }
    }
}
