package sections;

import android.app.Activity;
import android.view.View;

import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.listeners.ActionClickListener2;

/**
 * Where the user scanned a wine, on its page; a tap opens the place (online) or the offline
 * scan screen (ActionClickListener2 kind 7), the result coming back to the owner.
 */
public class ScannedAtSection {
    public final Activity owner;

    public ScannedAtSection(Activity owner) {
        this.owner = owner;
    }

    /** Makes the section's view open where the wine was scanned. */
    public void bind(View scannedAtView, UserVintage userVintage) {
        scannedAtView.setOnClickListener(new ActionClickListener2(this, userVintage, 7));
    }
}
