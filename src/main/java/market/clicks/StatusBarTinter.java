package market.clicks;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.soltator.marketsection.R;
import com.soltator.marketsection.UpsellingFragment;

import java.util.WeakHashMap;

import s2.d0_2;
import s2.z_2;

/**
 * Sets the status bar to the ruby_bold_247 color, resolved against the fragment's activity. That
 * activity must be set by the time this runs.
 */
public class StatusBarTinter implements Runnable {
    public final UpsellingFragment fragment;

    public StatusBarTinter(UpsellingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Toolbar toolbar = fragment.toolbar;
        WeakHashMap<View, d0_2> animatorMap = z_2.a;
        z_2.i_2.s(toolbar, 1.0F);
        AppCompatActivity activity = fragment.activity;
        int colorRes = R.color.ruby_bold_247;
        Object lock = i2.b_2.a;
        int tintColor = i2.b_2.d_2.a(activity, colorRes);
        fragment.activity.getWindow().setStatusBarColor(tintColor);
    }
}
