package sections;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.listeners.ActionClickListener2;

/**
 * The "edit this wine" entry of a wine page: opens the correction screen for the user's wine
 * (ActionClickListener2 kind 10).
 */
public class WineEditSection {
    public final AppCompatActivity activity;

    public WineEditSection(AppCompatActivity activity) {
        this.activity = activity;
    }

    /** Makes the edit button open the correction screen. */
    public void bind(View editButton, UserVintage userVintage) {
        editButton.setOnClickListener(new ActionClickListener2(this, userVintage, 10));
    }
}
