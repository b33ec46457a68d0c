package com.google.android.play.core.assetpacks;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's "is this app installed" check (the share toggles ask it for Instagram and Twitter);
 * the decompiler placed it under this package.
 */
public final class y_2 {

    private y_2() {
    }

    /** True when the package is installed on the device. */
    public static boolean h(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
