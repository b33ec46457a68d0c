package app.listeners;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.soltator.CoreApplication;
import com.soltator.activities.MainActivity;

import app.network2.ApiProvider;

/**
 * Long press on the toolbar logo of the main screen: shows the app version, the market (country)
 * and the signed-in user id, which support asks for.
 */
public class LogoLongClickListener implements View.OnLongClickListener {
    public final MainActivity activity;

    public LogoLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        String version = "?";
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            version = info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        String text = "Version " + version + "\nMarket " + ApiProvider.getCountryCode()
                + "\nUser " + CoreApplication.getAppUserId();
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
        return true;
    }
}
