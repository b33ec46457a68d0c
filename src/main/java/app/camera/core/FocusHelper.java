package app.camera.core;

import android.content.Context;
import android.graphics.Paint;

import androidx.fragment.app.FragmentActivity;

import host.HostActivity;

/**
 * What the preview's focus ring is drawn with: the screen, its host and the ring's paint.
 */
public class FocusHelper {
    public final Context context;
    public final HostActivity host;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FocusHelper(FragmentActivity activity, HostActivity host) {
        this.context = activity;
        this.host = host;
        paint.setStrokeWidth(context.getResources().getDisplayMetrics().density * 2f);
    }
}
