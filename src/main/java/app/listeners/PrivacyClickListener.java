/*
 * Click handler that asks the profile screen to open the privacy page, passing a label along with
 * the URL.
 */
package app.listeners;

import android.view.View;

import com.soltator.activities.NewProfileActivity;

public final class PrivacyClickListener implements View.OnClickListener {
    public final NewProfileActivity activity;

    public PrivacyClickListener(NewProfileActivity newProfileActivity) {
        this.activity = newProfileActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.openWebPage("https://www.wineapp.example/privacy", "Android - Privacy");
    }
}
