/*
 * Extends the base application so that, at startup, it restores a saved OAuth token set from the
 * "supervolley" preferences into ApiProvider.
 */
package com.soltator;

import android.content.SharedPreferences;

import com.soltator.restmanager.jsonModels.OAuth;

import app.network2.ApiProvider;

public class BaseApplication extends CoreApplication {

    /**
     * Uses the static instance set in CoreApplication.onCreate, so this is only usable after that
     * has run.
     */
    public static SharedPreferences getSupervolleyPreferences() {
        return instance.getSharedPreferences("supervolley", MODE_PRIVATE);
    }

    @Override
    public void onCreate() {
        // This must stay first: super.onCreate assigns instance, and the preference reads below go
        // through it.
        super.onCreate();
        // Keys on the access token alone. A missing refresh token becomes null, and a missing
        // expiry becomes 0.
        if (getSupervolleyPreferences().contains("oauth_token")) {
            String token = getSupervolleyPreferences().getString("oauth_token", null);
            String refresh = getSupervolleyPreferences().getString("refresh_token", null);
            long expires = getSupervolleyPreferences().getLong("token_expires", 0);
            ApiProvider.setOAuth(new OAuth(token, refresh, expires));
        }
    }

}
