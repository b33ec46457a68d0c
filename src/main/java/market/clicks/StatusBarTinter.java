/*
 * Runs on a thread such as the UI thread and gives the upselling fragment's toolbar an elevation
 * of 1 and the status bar the ruby_bold_247 color.
 */
package market.clicks;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.soltator.marketsection.R;
import com.soltator.marketsection.UpsellingFragment;

import java.util.WeakHashMap;


public class StatusBarTinter implements Runnable {
    public final UpsellingFragment fragment;

    public StatusBarTinter(UpsellingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Toolbar toolbar = fragment.toolbar;
        androidx.core.view.ViewCompat.setElevation(toolbar, 1.0F);
        AppCompatActivity activity = fragment.activity;
        int colorRes = R.color.ruby_bold_247;
        // ContextCompat turns the color resource into an ARGB value, because setStatusBarColor
        // takes a color, not a resource id.
        int tintColor = androidx.core.content.ContextCompat.getColor(activity, colorRes);
        fragment.activity.getWindow().setStatusBarColor(tintColor);
    }
}
